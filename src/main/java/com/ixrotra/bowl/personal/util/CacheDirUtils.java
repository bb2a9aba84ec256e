package com.ixrotra.bowl.personal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per cache folder, whether it has been cleared since the flag was last reset.
 */
public final class CacheDirUtils {
    private static final Map<String, Boolean> CLEARED = new HashMap<>();

    private CacheDirUtils() {
    }

    public static synchronized void setDirCleared(String dirPath, boolean cleared) {
        CLEARED.put(dirPath, cleared);
    }
}
