/*
 * Stand-in for PictureSelector 2.x (JitPack only, not on Maven Central): one picked media file,
 * with its local path (or URL), its type (1 = image, 2 = video, as PictureMimeType), and no
 * compressed copy (nothing is compressed here).
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;
    private boolean compressed;
    private int mimeType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
