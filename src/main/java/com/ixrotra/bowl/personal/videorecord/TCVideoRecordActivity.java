/*
 * Lets the user record a video with the device's camera app and passes the file on for cutting. A
 * click on the record button first checks the camera permission and asks for it if needed. Both
 * the granted path and a granted reply end in startCapture. The capture result returns in
 * onActivityResult, where keepVideo turns the returned uri into a file path. That path goes to
 * TCVideoCutterActivity under key_video_editer_path, and this screen then finishes.
 */
package com.ixrotra.bowl.personal.videorecord;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.dmoral.toasty.Toasty;

/**
 * Records a video. Stand-in for the Tencent UGC recorder (TXUGCRecord, a camera SDK that cannot run
 * here): the camera part is the system camera app (MediaStore.ACTION_VIDEO_CAPTURE). Its video is
 * kept in the app's files and handed to TCVideoCutterActivity in "key_video_editer_path", which
 * produces the video and cover and posts the "video ready" event; this screen then closes.
 */
public class TCVideoRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Separate codes for the capture result and the permission reply, so each handler ignores
     * replies that are not its own.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            // The answer arrives later in onRequestPermissionsResult, which starts the capture if
            // the permission was granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array comes from an interrupted request, so it counts as a
            // denial, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                Toasty.normal(this, "拍摄视频，需要相机权限").show();
            }
        }
    }

    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so the camera app is asked to stop after one minute;
        // whether it obeys is up to that app.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toasty.normal(this, "未找到可用的相机").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result for any other request, leaves the screen open and shows
        // no message.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            return;
        }
        // A missing intent, a missing uri and a failed copy all lead to the same failure toast,
        // and the screen stays open so the user can try again.
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : keepVideo(uri);
        if (path == null) {
            Toasty.normal(this, "视频录制失败").show();
            return;
        }
        Intent intent = new Intent(this, TCVideoCutterActivity.class);
        intent.putExtra("key_video_editer_path", path);
        IntentUtil.startActivity(this, intent);
        finish();
    }

    /** The recorded file's path: a file: uri as it is, other uris copied into the app's files. */
    private String keepVideo(Uri uri) {
        // A file: uri already names a readable path, so it is returned as it is; other uris such
        // as content: cannot be used as paths and are copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getFilesDir(), "video");
        // Named by the current time in milliseconds, so a new recording does not reuse an earlier
        // recording's name.
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The directory is made only after the input has opened, so an unreadable uri creates
            // nothing; a null stream or a failed mkdirs returns null.
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // Copies in 64 KiB chunks. read returns -1 at the end, and the last chunk can be
                // shorter than the buffer, which is why write uses n.
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
