/*
 * Stand-in for Umeng Share (com.umeng.umsdk:share-core is served only by Umeng's own repository,
 * and no WeChat/QQ client is installed here): the sign-in (authorise / get profile) outcome
 * listener.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
