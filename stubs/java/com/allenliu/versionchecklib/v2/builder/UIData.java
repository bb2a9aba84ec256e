/*
 * Stand-in for versionchecklib v2 (jcenter only, not on Maven Central): the text of the update
 * dialog and the address of the file to download.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    String title;
    String content;
    String downloadUrl;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
