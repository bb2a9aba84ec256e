/*
 * Stand-in for com.spring.selectcity (a local city-picker module that was never published): shows
 * a short toast. It uses the application context of the screen that read the city list
 * (AssetReader.read), else the running application.
 */
package com.spring.selectcity.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class CityDataInit {

    private static Context appContext;

    private CityDataInit() {
    }

    public static void show(final String text) {
        final Context context = context();
        if (context == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no application yet
            }
        }
        return appContext;
    }
}
