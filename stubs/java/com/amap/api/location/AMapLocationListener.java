/*
 * Stand-in for the AMap location SDK (a device and cloud service that needs an AMap key, a network
 * and a device): receives the positions the client reports.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
