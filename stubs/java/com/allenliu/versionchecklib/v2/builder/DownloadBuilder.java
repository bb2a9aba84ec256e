/*
 * Stand-in for versionchecklib v2 (com.allenliu.versionchecklib:library 2.x, jcenter only, not on
 * Maven Central): executeMission shows an AlertDialog with the UIData title and content; on confirm
 * (or at once with setDirectDownload(true)) it downloads the file from the download URL with
 * HttpURLConnection on a background thread into the app's external files dir (Download), else its
 * cache dir, with a progress dialog and a retry dialog on failure when those are switched on.
 * Installing needs a FileProvider the manifest lacks, so a finished download is announced with its
 * path. Turning down a forced update (ForceUpdateListener set) calls onShouldForceUpdate().
 * No notification is posted.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean directDownload;
    /**
     * The library shows download progress in a notification when this is on; here the flag is
     * stored and never read.
     */
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private ForceUpdateListener forceUpdateListener;
    private Context context;
    private AlertDialog progressDialog;
    private ProgressBar progressBar;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData == null ? UIData.create() : uiData;
    }

    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(Context context) {
        this.context = context;
        if (directDownload) {
            startDownload();
            return;
        }
        if (!canShowDialog()) {
            return;
        }
        ask(uiData.title, uiData.content, "确定");
    }

    /** Asks to download (again): the positive button downloads, the negative one declines. */
    private void ask(String title, String message, String download) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton(download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declined();
                    }
                })
                .show();
    }

    private boolean canShowDialog() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void declined() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void startDownload() {
        final String url = uiData.downloadUrl;
        final File target = targetFile(url);
        if (showDownloadingDialog && canShowDialog()) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            progressBar.setPadding(pad, pad, pad, pad);
            progressDialog = new AlertDialog.Builder(context)
                    .setTitle("正在下载")
                    .setView(progressBar)
                    .setCancelable(false)
                    .show();
        } else {
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, target);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finished(ok, target);
                    }
                });
            }
        }).start();
    }

    private File targetFile(String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
    }

    private boolean download(String url, File target) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            long total = connection.getContentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar != null) {
                                    progressBar.setProgress(percent);
                                }
                            }
                        });
                    }
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finished(boolean ok, File target) {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && canShowDialog()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressBar = null;
        }
        if (ok) {
            Toast.makeText(context, "下载完成：" + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
            return;
        }
        if (showDownloadFailDialog && canShowDialog()) {
            ask("下载失败", null, "重试");
        } else {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            declined();
        }
    }
}
