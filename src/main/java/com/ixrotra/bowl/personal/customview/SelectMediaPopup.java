/*
 * Bottom popup offering camera, album, save and cancel choices over the host activity. Any tap
 * passes the tapped view's id name as a string to the MessageCallback and then dismisses; the
 * caller decides what each string means. Showing dims the whole activity window to half opacity,
 * and the dismiss listener restores it, so every way of closing brings the window back.
 */
package com.ixrotra.bowl.personal.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.event.MessageCallback;

/**
 * @Description: 选择图片弹窗
 */
public class SelectMediaPopup extends PopupWindow implements View.OnClickListener {

    View popupView;
    TextView cameraText;
    TextView albumText;
    TextView saveText;
    TextView cancelText;
    Activity activity;
    /**
     * Must be set through setOnMediaSelectListener before the first tap, because onClick calls it
     * without a null check.
     */
    MessageCallback listener;

    @SuppressLint("InflateParams")
    public SelectMediaPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_select_media, null);
        cameraText = popupView.findViewById(R.id.tv_camera);
        albumText = popupView.findViewById(R.id.tv_album);
        saveText = popupView.findViewById(R.id.tv_save);
        cancelText = popupView.findViewById(R.id.tv_cancel);
        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, so the back key and taps outside
        // also dismiss the popup and reach the alpha reset.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        setOnDismissListener(new DismissAlphaReset());
    }

    public void show() {
        // The host activity must contain a view with id ly_main; the popup is anchored to that
        // view's window at the bottom edge.
        showAtLocation((View) activity.findViewById(R.id.ly_main), Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * Changes the activity window's own alpha, not the popup's, which is why the value has to be
     * put back when the popup closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    class DismissAlphaReset implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                listener.onMessage("tv_camera");
                break;
            case R.id.tv_album:
                listener.onMessage("tv_album");
                break;
            case R.id.tv_save:
                listener.onMessage("tv_save");
                break;
            case R.id.tv_cancel:
                listener.onMessage("tv_cancel");
                break;
        }
        // Runs after every tap, including cancel, which still notifies the listener with
        // "tv_cancel".
        dismiss();
    }

    public void setOnMediaSelectListener(MessageCallback listener) {
        this.listener = listener;
    }
}
