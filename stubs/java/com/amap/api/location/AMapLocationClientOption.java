/*
 * Stand-in for the AMap location SDK (a device and cloud service that needs an AMap key, a network
 * and a device): the client's settings, accepted; the reported position does not depend on them.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }
}
