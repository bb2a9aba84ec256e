/*
 * Stand-in for Umeng Push (com.umeng.umsdk:push needs Umeng's cloud, native libraries and SDKs
 * that are not served; no push service is reachable here): setAlias answers its callback with
 * failure (false and the reason) on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String aliasType, final UTrack.ICallBack callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, "推送服务在此不可用，别名未注册");
            }
        });
    }
}
