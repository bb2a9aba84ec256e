/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector v2.2.3, served only by
 * JitPack, not by Maven Central): opens the device's own gallery / document picker / camera for the
 * caller's request code (no picker Activity of its own, as the manifest cannot gain one), and turns
 * the returned Uris (getClipData()/getData(), file:// or content://, or a camera thumbnail) into
 * LocalMedia with a readable local path: a content Uri is resolved through the MediaStore DATA
 * column, else copied into the app's cache dir.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The last request: what was asked for, where a full-size photo goes, which context resolves Uris.
    private static Context sAppContext;
    private static int sMimeType;
    private static int sMaxSelectNum = Integer.MAX_VALUE;
    private static Uri sCameraOutput;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (activity != null) {
            sAppContext = activity.getApplicationContext();
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The preview opens in the device's viewer, so the style has nothing to apply to. */
    public PictureSelector themeStyle(int themeStyleId) {
        // The id is ignored here, unlike PictureSelector, which applies it to its own picker and
        // preview screens.
        return this;
    }

    /** Shows the media at {@code position} in the device's viewer (browser for URLs). */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Activity a = getActivity();
        if (a == null || medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        String path = medias.get(position).getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        // A bare file path cannot be handed to another app without a FileProvider.
        if (scheme == null || "file".equals(scheme)) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            a.startActivity(view);
        } catch (ActivityNotFoundException ignored) {
            // nothing can show it
        }
    }

    /**
     * The answer is rebuilt from the Intent's Uris and the static state of the most recent
     * forResult. A result for an older request is therefore read with the newest request's limit
     * and camera Uri, and the camera Uri is cleared once read. PictureSelector instead reads the
     * selected list from an Intent extra that its own screen put there.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri cameraOutput = sCameraOutput;
        sCameraOutput = null;
        Context context = sAppContext;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && cameraOutput != null) {
            uris.add(cameraOutput);
        }
        for (Uri uri : uris) {
            // The limit is applied here by dropping any Uris past it, in the order they came,
            // because the system picker takes no maximum; PictureSelector stops the choice inside
            // its own screen.
            if (result.size() >= sMaxSelectNum) {
                break;
            }
            LocalMedia media = toLocalMedia(context, uri);
            if (media != null) {
                result.add(media);
            }
        }
        if (result.isEmpty() && data != null && context != null) {
            // ACTION_IMAGE_CAPTURE without an output Uri answers with a thumbnail only.
            Bundle extras = data.getExtras();
            Object thumb = extras == null ? null : extras.get("data");
            if (thumb instanceof Bitmap) {
                File file = new File(cacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    result.add(media(file.getAbsolutePath(), 1));
                } catch (IOException ignored) {
                    // nothing usable came back
                }
            }
        }
        return result;
    }

    static void beginRequest(Activity activity, int mimeType, int maxSelectNum, Uri cameraOutput) {
        if (sCameraOutput != null && sAppContext != null && !sCameraOutput.equals(cameraOutput)) {
            // an earlier photo that never came back (cancelled): drop its empty MediaStore entry
            try {
                sAppContext.getContentResolver().delete(sCameraOutput, null, null);
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        sAppContext = activity.getApplicationContext();
        sMimeType = mimeType;
        sMaxSelectNum = maxSelectNum;
        sCameraOutput = cameraOutput;
    }

    Activity getActivity() {
        return activity.get();
    }

    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        String scheme = uri.getScheme();
        String path = null;
        String mime = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme) && context != null) {
            ContentResolver resolver = context.getContentResolver();
            mime = resolver.getType(uri);
            String data = queryString(resolver, uri, MediaStore.MediaColumns.DATA);
            if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                path = data;
            } else {
                path = copyToCache(context, resolver, uri, mime);
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        }
        int type;
        if (mime != null && mime.startsWith("video/")) {
            type = 2;
        } else if (mime != null && mime.startsWith("image/")) {
            type = 1;
        } else {
            type = sMimeType == 2 ? 2 : 1;
        }
        return media(path, type);
    }

    private static LocalMedia media(String path, int type) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setMimeType(type);
        return media;
    }

    private static String queryString(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // provider without that column
        }
        return null;
    }

    private static String copyToCache(Context context, ContentResolver resolver, Uri uri, String mime) {
        String name = queryString(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = "media" + (ext == null ? "" : "." + ext);
        }
        File file = new File(cacheDir(context), System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }
}
