package com.ixrotra.bowl.personal.videoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.videoeditor.utils.DialogUtil;
import com.ixrotra.bowl.personal.videoeditor.utils.PlayState;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the video in "key_video_editer_path". Stand-in for the Tencent UGC editor (TXVideoEditer,
 * an SDK that cannot run here): nothing is decoded or re-encoded and the whole range is kept.
 * "生成视频" copies the file into the app's files dir and writes a cover JPEG beside it (a frame
 * from MediaMetadataRetriever when the platform can read one, else a plain placeholder), then
 * posts MessageEvent(flag = ScreenUtil.recordSource, str1 = video path, str2 = cover path) for
 * the screen that opened the record flow, and closes.
 */
public class TCVideoCutterActivity extends BaseActivity implements View.OnClickListener {
    private String videoPath;
    private Bitmap frame;
    private int state = PlayState.STATE_NONE;
    private volatile boolean closed;
    private TextView tvBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cutter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvBtn = findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(this);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        File video = TextUtils.isEmpty(videoPath) ? null : new File(videoPath);
        if (video == null || !video.isFile()) {
            DialogUtil.showDialog(this, "视频编辑失败", "找不到视频文件", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(TCVideoCutterActivity.this);
                }
            });
            return;
        }
        long durationMs = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // not a video the platform can read: placeholder cover, unknown length
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
        }
        ((ImageView) findViewById(R.id.img_cover)).setImageBitmap(frame);
        ((TextView) findViewById(R.id.tv_info)).setText(video.getName()
                + (durationMs >= 0 ? "    时长 " + (durationMs + 500) / 1000 + " 秒" : ""));
        state = PlayState.STATE_PREVIEW_AT_TIME;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
        } else if (state == PlayState.STATE_PREVIEW_AT_TIME) {
            state = PlayState.STATE_GENERATE;
            tvBtn.setText("正在生成视频…");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    generate();
                }
            }, "TCVideoCutter").start();
        }
    }

    /** Background thread: writes the video and cover files, then reports on the main thread. */
    private void generate() {
        File dir = new File(getFilesDir(), "video");
        String name = "TXVideo_" + System.currentTimeMillis();
        String ext = videoPath.lastIndexOf('.') > videoPath.lastIndexOf('/') ? videoPath.substring(videoPath.lastIndexOf('.')) : ".mp4";
        final File video = new File(dir, name + ext);
        final File cover = new File(dir, name + "_cover.jpg");
        boolean ok = dir.isDirectory() || dir.mkdirs();
        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ok = false;
        }
        try (OutputStream out = new FileOutputStream(cover)) {
            ok &= frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            ok = false;
        }
        final boolean done = ok;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (!done) {
                    state = PlayState.STATE_PREVIEW_AT_TIME;
                    tvBtn.setText("生成视频");
                    DialogUtil.showDialog(TCVideoCutterActivity.this, "视频生成失败", "请重试", null);
                    return;
                }
                if (!TextUtils.isEmpty(ScreenUtil.recordSource)) {
                    MessageEvent event = new MessageEvent(ScreenUtil.recordSource);
                    event.setStr1(video.getAbsolutePath());
                    event.setStr2(cover.getAbsolutePath());
                    EventBus.getDefault().post(event);
                }
                ActivityUtils.finishActivity(TCVideoCutterActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        closed = true;
        super.onDestroy();
    }
}
