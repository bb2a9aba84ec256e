/*
 * Popup shown after WeChat binding that displays the bound avatar and nickname and submits the
 * withdrawal. Tapping the action button sends the money string with the token to the WeChat
 * withdrawal request. On code 0 the callback posts a MessageEvent on the default EventBus,
 * dismisses and shows a success toast. Showing dims the activity window, and dismissal restores
 * full opacity.
 */
package com.ixrotra.bowl.personal.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.WithdrawActivity2;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.TokenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * @Description: 微信弹窗
 */
public class WithdrawSuccessPopup extends PopupWindow {

    View popupView;
    WithdrawActivity2 activity;
    /**
     * Sent unchanged as the "money" parameter; no parsing or checking happens here.
     */
    String money;
    ImageView headerImage;
    TextView nicknameText;
    TextView actionButton;
    String nickname;
    String avatarUrl;

    @SuppressLint("InflateParams")
    public WithdrawSuccessPopup(final WithdrawActivity2 activity, String avatarUrl, String nickname, String money) {
        super(activity);
        this.activity = activity;
        this.money = money;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_banding_2, null);
        actionButton = popupView.findViewById(R.id.tv_btn_2);
        headerImage = popupView.findViewById(R.id.img_header);
        nicknameText = popupView.findViewById(R.id.tv_nickname);
        nicknameText.setText(nickname);
        // Glide loads the avatar cropped to a circle with a cross-fade and caches both source and
        // transformed images on disk; the request is tied to the activity's lifecycle.
        Glide.with(activity).load(avatarUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(headerImage);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new request, and the popup stays open until a success code
                // arrives.
                submitWithdraw();
            }
        });
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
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

    private void submitWithdraw() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("money", money);
        RequestCallback customCallback = new RequestCallback<BaseModel>(activity, withdrawCallback, 0);
        RequestHelper.requestWithdrawWx(customCallback, TokenUtils.getToken(activity), m, activity);
    }

    ResultCallback<BaseModel> withdrawCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel model, int id) {
            if (model != null) {
                SuccessModel successModel = (SuccessModel) model;
                if (successModel.getCode() == 0) {
                    // Posted before dismissing, with this class's simple name as the event text
                    // for subscribers to match.
                    EventBus.getDefault().post(new MessageEvent(WithdrawSuccessPopup.class.getSimpleName()));//提现成功消息
                    dismiss();
                    Toasty.normal(activity, "提现成功").show();
                } else {
                    Toasty.normal(activity,
                            (TextUtils.isEmpty(successModel.getMsg())) ?
                                    "请求失败" : successModel.getMsg()).show();
                }
            } else {
                // Reached when the request layer hands back no model; only a toast is shown and
                // the popup stays open.
                Toasty.normal(activity,
                        "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    };
}
