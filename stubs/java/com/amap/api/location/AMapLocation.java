/*
 * Stand-in for the AMap location SDK (a device and cloud service that needs an AMap key, a network
 * and a device): one reported position (an android.location.Location, as the SDK's is) with error
 * code (0 = success) and text, city name and codes. getCityCode() is the city's telephone area code
 * in the SDK; the setting does not give one, so it is "".
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo;
    String city = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return "";
    }
}
