/*
 * Stand-in for com.spring.selectcity (a local city-picker module that was never published): reads
 * a whole asset file (allcity.json) as UTF-8 text; "" when it cannot be read.
 */
package com.spring.selectcity.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetReader {

    private AssetReader() {
    }

    public static String read(Context context, String fileName) {
        CityDataInit.remember(context);
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
