/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector v2.2.3, served only by JitPack,
 * not by Maven Central): the media-type codes the picker takes and LocalMedia.getMimeType() returns.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Images (1). */
    public static int ofImage() {
        return 1;
    }

    /** Videos (2); callers treat LocalMedia.getMimeType() == 2 as a video. */
    public static int ofVideo() {
        return 2;
    }
}
