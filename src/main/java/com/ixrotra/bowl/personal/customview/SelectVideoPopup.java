/*
 * Bottom popup for choosing a video: record a new one in TCVideoRecordActivity, pick one from the
 * gallery through PictureSelector, or cancel. show() halves the activity window's alpha and the
 * dismiss listener sets it back to 1, so the window is restored however the popup closes. The
 * choices are handled here directly rather than passed to a callback.
 */
package com.ixrotra.bowl.personal.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.videorecord.TCVideoRecordActivity;

/**
 * @Description: 选择视频弹窗
 */
public class SelectVideoPopup extends PopupWindow implements View.OnClickListener {

    View popupView;
    TextView cameraText;
    TextView albumText;
    TextView cancelText;
    Activity activity;

    @SuppressLint("InflateParams")
    public SelectVideoPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_select_video, null);
        cameraText = popupView.findViewById(R.id.tv_camera);
        albumText = popupView.findViewById(R.id.tv_album);
        cancelText = popupView.findViewById(R.id.tv_cancel);
        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        // The only place the dimming is undone, so closing by back key, outside tap or any choice
        // restores the window.
        setOnDismissListener(new DismissAlphaReset());
    }

    public void show() {
        showAtLocation((View) activity.findViewById(R.id.ly_main), Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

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
            // Each branch dismisses on its own; the popup closes right after starting the recorder
            // or picker, leaving any result to the activity.
            case R.id.tv_camera:
                Intent intent = new Intent(activity, TCVideoRecordActivity.class);
                IntentUtil.startActivity(activity, intent);
                dismiss();
                break;
            case R.id.tv_album:
                // Opens a video-only gallery allowing at most one selection; forResult starts it
                // with request code 188, so the chosen video comes back to the activity's result
                // callback under that code.
                PictureSelector.create(activity)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .forResult(188);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
