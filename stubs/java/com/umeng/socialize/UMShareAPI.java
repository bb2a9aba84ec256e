/*
 * Stand-in for Umeng Share (com.umeng.umsdk:share-core is served only by Umeng's own repository,
 * and no WeChat/QQ client is installed here): isInstall is false and getPlatformInfo (WeChat
 * sign-in) answers onStart, then onError with a Throwable saying so, on the main thread; no user data
 * is ever made up. onActivityResult has nothing to finish.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, notAvailable());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** ShareFragment shows the message after its "分享失败". */
    static Throwable notAvailable() {
        return new IllegalStateException("此环境不可用");
    }
}
