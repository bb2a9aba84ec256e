package com.ixrotra.bowl.personal.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrotra.bowl.personal.model.LoginModel;

import java.util.regex.Pattern;

/**
 * Screen and window helpers, the saved login session, and the shared flag of the record flow.
 * Nothing here depends on init having run.
 */
public final class ScreenUtil {
    static final String KEY_TOKEN = "token";
    private static final String SESSION_PREFS = "bowl_session";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Gson GSON = new Gson();

    private static Context appContext;

    /**
     * Set by the screen that opens the record/cut flow (its simple class name) before it opens it;
     * the flow tags its "video ready" event with it.
     */
    public static String recordSource;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    //--------------------------
    //登录信息
    //--------------------------
    static SharedPreferences session(Context context) {
        Context base = context != null ? context.getApplicationContext() : appContext;
        return base.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves the login reply and its token (read back by TokenUtils.getToken).
     */
    public static void saveLoginInfo(Context context, LoginModel loginModel) {
        String token = loginModel.getData() != null ? loginModel.getData().getToken() : null;
        session(context).edit()
                .putString(KEY_LOGIN_INFO, GSON.toJson(loginModel))
                .putString(KEY_TOKEN, token)
                .apply();
    }

    /**
     * The login reply saved at login, or null when logged out.
     */
    public static LoginModel getUserInfo(Context context) {
        String json = session(context).getString(KEY_LOGIN_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, LoginModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Drops the saved login reply and token.
     */
    public static void logout(Context context) {
        session(context).edit().remove(KEY_LOGIN_INFO).remove(KEY_TOKEN).apply();
    }

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * Closes every screen of the app's task.
     */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    //--------------------------
    //状态栏、窗口
    //--------------------------
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * light true: dark status bar icons (for light backgrounds).
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * For full-screen video screens, before setContentView: content under a transparent status
     * bar, a translucent window format for the video surface, the screen kept on.
     */
    public static void initWindow(Activity activity) {
        setTranslucentStatusBar(activity);
        Window window = activity.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Puts item position at the top of the list.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (position < 0) {
            return;
        }
        recyclerView.stopScroll();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    //--------------------------
    //页面切换
    //--------------------------
    /**
     * Closing transition, right after finish().
     */
    public static void exitAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opening transition, right after startActivity.
     */
    public static void afterStartActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the dialer with the number filled in (the user places the call).
     */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no dialer on this device
        }
    }
}
