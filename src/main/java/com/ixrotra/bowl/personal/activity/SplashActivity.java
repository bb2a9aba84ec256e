/*
 * Shows the splash layout and, after a one-second delay, opens either the main screen or the login
 * screen, then closes itself. The main screen opens only when stored user info exists and its
 * c_status is "1". A pending launch is cancelled in onDestroy, so a closed splash never starts a
 * screen.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();
    private final Runnable launch = new LaunchRunnable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it finishes right away and schedules
        // nothing.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        ScreenUtil.init(SplashActivity.this);
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread, so the runnable runs there after 1000 ms,
        // unless the screen is closed before.
        handler.postDelayed(launch,1000);
    }

    @Override
    protected void onDestroy() {
        // Without this removal, the runnable could still open the next screen after the splash has
        // been destroyed.
        handler.removeCallbacks(launch);
        super.onDestroy();
    }

    private class LaunchRunnable implements Runnable {

        @Override
        public void run() {
            // Null user info, or any status other than "1" (including a null status, since
            // "1".equals handles null), leads to LoginActivity.
            if(ScreenUtil.getUserInfo(SplashActivity.this)!=null){
                if("1".equals(ScreenUtil.getUserInfo(SplashActivity.this).getData().getC_status())){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    IntentUtil.startActivity(SplashActivity.this, intent);
                }else{
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    IntentUtil.startActivity(SplashActivity.this, intent);
                }
            }else{
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                IntentUtil.startActivity(SplashActivity.this, intent);
            }
            // Finishing means pressing back on the next screen does not return to the splash.
            finish();
        }
    }
}
