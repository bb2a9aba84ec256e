/*
 * Stand-in for Umeng Share (com.umeng.umsdk:share-core is served only by Umeng's own repository,
 * and no WeChat/QQ client is installed here): a share thumbnail given by its image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
