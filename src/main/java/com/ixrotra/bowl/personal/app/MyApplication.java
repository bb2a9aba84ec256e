package com.ixrotra.bowl.personal.app;

import android.app.Application;

/**
 * The application. Holds itself as a static instance from onCreate; MainActivity clears it when
 * it is destroyed.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static void setInstance(MyApplication application) {
        instance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
    }
}
