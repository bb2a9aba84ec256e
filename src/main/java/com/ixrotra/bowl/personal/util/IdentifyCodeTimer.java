package com.ixrotra.bowl.personal.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Counts down on the "get code" view: while running the view shows the seconds left and cannot be
 * tapped; at the end it shows its former text again and can be tapped.
 */
public class IdentifyCodeTimer extends CountDownTimer {
    private final WeakReference<TextView> viewRef;
    private final CharSequence idleText;

    public IdentifyCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        viewRef = new WeakReference<>(view);
        idleText = TextUtils.isEmpty(view.getText()) ? "获取验证码" : view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView view = viewRef.get();
        if (view != null) {
            view.setEnabled(false);
            view.setClickable(false);
            view.setText((millisUntilFinished + 999) / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        TextView view = viewRef.get();
        if (view != null) {
            view.setText(idleText);
            view.setEnabled(true);
            view.setClickable(true);
        }
    }
}
