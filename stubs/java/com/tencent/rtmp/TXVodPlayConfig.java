/*
 * Stand-in for the Tencent LiteAV player SDK (a native SDK that no reachable Maven repository
 * serves): the player's settings, kept as given; nothing is cached since nothing is fetched.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private int maxCacheItems;
    private int progressInterval;
    private String cacheFolderPath;

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }
}
