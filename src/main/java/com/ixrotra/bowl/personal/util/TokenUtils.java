package com.ixrotra.bowl.personal.util;

import android.content.Context;

/**
 * The login token, as saved by ScreenUtil.saveLoginInfo. RequestHelper sends it as a header.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    /**
     * Returns the saved token, or null when nobody is logged in.
     */
    public static String getToken(Context context) {
        return ScreenUtil.session(context).getString(ScreenUtil.KEY_TOKEN, null);
    }
}
