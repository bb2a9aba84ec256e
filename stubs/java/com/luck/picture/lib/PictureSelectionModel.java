/*
 * Stand-in for PictureSelector 2.x (JitPack only, not on Maven Central): the picker's option chain.
 * forResult starts the system's own picker (ACTION_GET_CONTENT, else ACTION_PICK) or camera for
 * the caller's request code; PictureSelector.obtainMultipleResult turns the answer into LocalMedia.
 * No crop and no compression happen here, so results carry the original file's path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean compress;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        int max = camera ? 1 : Math.max(1, maxSelectNum);
        PictureSelector.beginRequest(activity, mimeType, max, null);
        if (camera) {
            startCamera(activity, requestCode);
            return;
        }
        Intent get = new Intent(Intent.ACTION_GET_CONTENT);
        get.setType(mimeType == 2 ? "video/*" : "image/*");
        get.addCategory(Intent.CATEGORY_OPENABLE);
        if (max > 1) {
            get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(get, requestCode);
            return;
        } catch (ActivityNotFoundException ignored) {
            // no document picker: try the gallery below
        }
        Uri collection = mimeType == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, collection), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCamera(Activity activity, int requestCode) {
        Intent intent;
        if (mimeType == 2) {
            // The camera app answers with the recorded video's content Uri in getData().
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A full-size photo needs a writable Uri; a MediaStore entry needs no FileProvider.
            // Without one the camera app returns only a thumbnail Bitmap (extra "data").
            Uri output = null;
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException ignored) {
                // no permission or no external storage: thumbnail only
            }
            if (output != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                PictureSelector.beginRequest(activity, mimeType, 1, output);
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机应用", Toast.LENGTH_SHORT).show();
        }
    }
}
