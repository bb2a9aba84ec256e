package com.ixrotra.bowl.personal.util;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Empties the app's cache folder on a background thread. When done, the folder is flagged as
 * cleared in CacheDirUtils.
 */
public final class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the files are deleted in the background.
     */
    public void clean(Context context) {
        final String dirPath = FileSizeUtil.getCacheDirPath(context);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File[] children = new File(dirPath).listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
                CacheDirUtils.setDirCleared(dirPath, true);
            }
        });
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
