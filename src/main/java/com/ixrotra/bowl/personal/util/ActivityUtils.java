package com.ixrotra.bowl.personal.util;

import android.app.Activity;

/**
 * Closes screens, with the app's closing transition.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * A plain finish, so a result set before it is delivered.
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
        ScreenUtil.exitAnimation(activity);
    }
}
