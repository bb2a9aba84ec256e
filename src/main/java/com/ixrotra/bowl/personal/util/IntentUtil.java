package com.ixrotra.bowl.personal.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens, with the app's opening transition.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        ScreenUtil.afterStartActivity(activity);
    }

    /**
     * The result comes back to activity's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        ScreenUtil.afterStartActivity(activity);
    }
}
