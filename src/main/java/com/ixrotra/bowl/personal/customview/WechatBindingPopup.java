/*
 * Popup that binds the user's WeChat account before a withdrawal. Tapping the button checks that
 * WeChat is installed, then asks the Umeng share SDK for the user's WeChat profile. authListener
 * stores openid, unionid, nickname and avatar in fields, and bindWechat() sends them with the
 * token from TokenUtils. When bindCallback sees code 0 it dismisses this popup and opens
 * WithdrawSuccessPopup with that avatar and nickname and the money amount given here.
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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.WithdrawActivity2;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * @Description: 微信弹窗
 */
public class WechatBindingPopup extends PopupWindow {

    View popupView;
    WithdrawActivity2 activity;
    /**
     * Carried through unchanged to WithdrawSuccessPopup after a successful bind.
     */
    String money;

    /**
     * Filled by authListener.onComplete and read by bindWechat() and bindCallback; they stay null
     * until a profile has arrived.
     */
    String openId;
    String unionId;
    String nickname;
    String avatarUrl;

    @SuppressLint("InflateParams")
    public WechatBindingPopup(final WithdrawActivity2 activity, String money) {
        super(activity);
        this.activity = activity;
        this.money = money;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_banding, null);
        popupView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // authListener is a field initializer, so it is already assigned by the time this
                // click runs; without WeChat installed only a toast appears and nothing is
                // requested.
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toasty.normal(activity, "暂未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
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

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Map.get gives null for a missing key, and such nulls are put into the request map as
            // they are.
            openId = map.get("openid");
            unionId = map.get("unionid");
            nickname = map.get("screen_name");
            avatarUrl = map.get("profile_image_url");
            bindWechat();
        }

        // Errors and cancellation are silent: the popup stays open and the user can tap again.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    private void bindWechat() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("openid", openId);
        m.put("unionid", unionId);
        m.put("wx_cover", avatarUrl);
        m.put("wx_nickname", nickname);
        RequestCallback requestCallback = new RequestCallback<BaseModel>(activity, bindCallback, 0);
        RequestHelper.requestBindWx(requestCallback, TokenUtils.getToken(activity), m, activity);
    }

    ResultCallback<BaseModel> bindCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel model, int id) {
            // A null model means no usable response, and code 0 means bound. This popup is
            // dismissed first, so its alpha reset runs before show() dims the window again.
            if (model != null) {
                // The cast requires the model delivered for this request to be a SuccessModel.
                SuccessModel successModel = (SuccessModel) model;
                if (successModel.getCode() == 0) {
                    dismiss();
                    new WithdrawSuccessPopup(activity, avatarUrl, nickname, money).show();
                } else {
                    Toasty.normal(activity,
                            (TextUtils.isEmpty(successModel.getMsg())) ?
                                    "请求失败" : successModel.getMsg()).show();
                }
            } else {
                Toasty.normal(activity,
                        "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    };
}
