/*
 * Stand-in for the Tencent VOD upload SDK (TXUGCPublish; Tencent's cloud and SDK are not reachable
 * here): publishVideo uploads the video file, then the cover file if given, on a background thread
 * as raw HTTP POST bodies to the server replacement at <bowl.api.url>stub/vod/upload?name=<file name>
 * (system property bowl.api.url, default http://127.0.0.1:8080/), which stores each file and answers
 * {"code":0,"data":{"file_id":..,"file_url":..}}. Progress and a TXPublishResult (retCode 0 with
 * videoId/videoURL/coverURL, or a non-zero retCode) reach the listener on the main thread.
 */
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TXUGCPublish {

    // The callers only tell retCode 0 (done) from any other value.
    private static final int UPLOAD_FAILED = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean publishing;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * 0 when the upload started (its outcome goes to the listener); -1 when param is null or an
     * upload is still running.
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || publishing) {
            return -1;
        }
        publishing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result;
                try {
                    result = upload(param);
                } catch (RuntimeException e) {
                    result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = UPLOAD_FAILED;
                } finally {
                    publishing = false;
                }
                final TXUGCPublishTypeDef.TXPublishResult done = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPublishComplete(done);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    private TXUGCPublishTypeDef.TXPublishResult upload(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File video = TextUtils.isEmpty(param.videoPath) ? null : new File(param.videoPath);
        // The signature is only checked for being non-empty here, and the ApiServer upload target
        // never reads the header it travels in, so any non-empty value uploads; Tencent VOD
        // refuses an upload whose signature does not verify.
        if (TextUtils.isEmpty(param.signature) || video == null || !video.isFile()) {
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_PUBLISH_PREPARE_ERROR;
            return result;
        }
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        if (cover != null && !cover.isFile()) {
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_PUBLISH_PREPARE_ERROR;
            return result;
        }
        long total = video.length() + (cover == null ? 0 : cover.length());
        try {
            JSONObject videoData = post(video, param.signature, 0, total);
            result.videoId = videoData.optString("file_id", null);
            result.videoURL = videoData.optString("file_url", null);
        } catch (IOException | JSONException e) {
            result.retCode = UPLOAD_FAILED;
            return result;
        }
        if (cover != null) {
            try {
                JSONObject coverData = post(cover, param.signature, video.length(), total);
                result.coverURL = coverData.optString("file_url", null);
            } catch (IOException | JSONException e) {
                result.retCode = UPLOAD_FAILED;
                return result;
            }
        }
        result.retCode = 0;
        return result;
    }

    /** Sends one file; returns the reply's "data" object. */
    private JSONObject post(File file, String signature, long before, long total) throws IOException, JSONException {
        String base = System.getProperty("bowl.api.url", "http://127.0.0.1:8080/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        URL url = new URL(base + "stub/vod/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("signature", signature);
            connection.setFixedLengthStreamingMode(file.length());
            long sent = 0;
            long lastReport = -1;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // at most about a hundred progress reports per publish
                    if (lastReport < 0 || (sent - lastReport) * 100 >= total || sent == file.length()) {
                        lastReport = sent;
                        progress(before + sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : readAll(body);
            if (status / 100 != 2) {
                throw new IOException();
            }
            JSONObject reply = new JSONObject(text);
            if (reply.optInt("code", -1) != 0) {
                throw new IOException();
            }
            return reply.getJSONObject("data");
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final long uploaded, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishProgress(uploaded, total);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
