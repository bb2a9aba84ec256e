package com.ixrotra.bowl.personal.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folder (the video player caches under it) and sizes in readable form.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Total size of the file or folder at path, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getFileSizeText(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
