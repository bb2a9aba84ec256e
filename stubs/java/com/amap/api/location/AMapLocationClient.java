/*
 * Stand-in for the AMap location SDK (a device and cloud service that needs an AMap key, a network
 * and a device): startLocation() reports one position to the listener on the main thread, taken
 * from system property bowl.location = "latitude,longitude,city" (default
 * "39.0842,117.2010,天津"), with error code 0; a value that does not parse is reported as error
 * code 1 with the reason. stopLocation() before delivery cancels it; onDestroy() also drops the
 * listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String DEFAULT_LOCATION = "39.0842,117.2010,天津";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                started = false;
                if (listener != null) {
                    listener.onLocationChanged(current());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation current() {
        AMapLocation location = new AMapLocation("bowl.location");
        String setting = System.getProperty("bowl.location", DEFAULT_LOCATION);
        String[] parts = setting.split(",", -1);
        try {
            if (parts.length < 3) {
                throw new NumberFormatException();
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.city = parts[2].trim();
            location.setTime(System.currentTimeMillis());
        } catch (NumberFormatException e) {
            location.errorCode = 1;
            location.errorInfo = "bowl.location is not \"latitude,longitude,city\": " + setting;
        }
        return location;
    }
}
