/*
 * Stand-in for the zbar QR scanner (cn.bertsir.zbarLibary:zbarlibary, jcenter only, and a camera
 * scanner cannot run here): startScan delivers the text of system property bowl.scan.text to the
 * callback on the main thread when it is non-empty; otherwise nothing is scanned and nothing is called.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class QrManager {

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;

    private QrManager() {
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String text = System.getProperty("bowl.scan.text", "");
        if (TextUtils.isEmpty(text) || callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanSuccess(text);
            }
        });
    }
}
