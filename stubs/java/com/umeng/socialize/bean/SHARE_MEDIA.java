/*
 * Stand-in for Umeng Share (com.umeng.umsdk:share-core is served only by Umeng's own repository,
 * and no WeChat/QQ client is installed here): the share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
