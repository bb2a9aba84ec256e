/*
 * Runs the SMS-code login screen: the user enters a phone number, requests a code, then submits
 * the phone and the code. onViewClicked checks the input and calls requestSmsCode or
 * loginWithCode, and both replies come back through loginCallback, which tells them apart by the
 * tags 1000 and 2000. The fields phone, code and agreed carry state between clicks, so a code
 * login needs a code request first. Other buttons open the password screen for a result, or ask
 * before starting a WeChat platform-info request; onActivityResult reacts to that screen's result
 * codes, and two back presses within two seconds exit the app.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.IdentifyCodeTimer;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_agreenment)
    ImageView imgAgreenment;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ly_code)
    RelativeLayout lyCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_agreenment)
    TextView tvAgreenment;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * Holds this so the anonymous listeners and callbacks below can pass the activity as a Context
     * without writing LoginActivity.this.
     */
    LoginActivity activity;
    IdentifyCodeTimer countDownTimer;
    /**
     * Assigned only in the code-request branch and reused by the login branch, so a login checks
     * and sends the number read when a code was last requested.
     */
    String phone;    //手机号
    String code;     //验证码
    /**
     * Sent as the type parameter with every code request.
     */
    String smsType = "1";//验证码
    /**
     * Starts true, so the agreement counts as accepted until the user taps the image to turn it
     * off.
     */
    boolean agreed = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setStatusBarColor(this, R.color.white);
        ScreenUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        activity = this;
        // The timer gets tvCode and the values 60000 and 1000; it is started from the code button
        // and cancelled in onDestroy.
        countDownTimer = new IdentifyCodeTimer(tvCode, 60000, 1000);
    }

    @OnClick({R.id.img_agreenment, R.id.tv_code, R.id.tv_login, R.id.tv_pwd_login, R.id.tv_agreenment, R.id.tv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_agreenment: {//用户协议
                // Flips agreed and swaps the icon so the picture always matches the flag:
                // ic_agree_ed while true, ic_agree while false.
                if (agreed) {
                    agreed = false;
                    imgAgreenment.setImageResource(R.mipmap.ic_agree);
                } else {
                    agreed = true;
                    imgAgreenment.setImageResource(R.mipmap.ic_agree_ed);
                }
                break;
            }
            case R.id.tv_agreenment: {//用户协议
                IntentUtil.startActivity(LoginActivity.this, new Intent(LoginActivity.this, UerAgreementActivity.class));
                break;
            }
            case R.id.tv_code: { //验证码
                // The number is read fresh from the field here, and both the empty check and the
                // format check must pass before the countdown starts.
                phone = edPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(this, "请输入手机号码").show();
                    return;
                }
                if (!ScreenUtil.isMobileNumber(phone)) {
                    Toasty.normal(activity, "请填写正确的手机号码").show();
                    return;
                }
                // The countdown starts before the request is sent, and loginCallback does not stop
                // it when the reply reports a failure.
                countDownTimer.start();
                //请求验证码
                requestSmsCode();
                break;
            }
            case R.id.tv_login: { //快速登录
                // If no code was ever requested, phone is still null; TextUtils.isEmpty treats
                // null as empty, so the user is asked for a number.
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(this, "请输入手机号码").show();
                    return;
                }
                if (!ScreenUtil.isMobileNumber(phone)) {
                    Toasty.normal(activity, "请填写正确的手机号码").show();
                    return;
                }
                code = edCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toasty.normal(this, "请输入验证码").show();
                    return;
                }
                // The agreement is checked last, so messages about missing input take precedence
                // over it.
                if (!agreed) {
                    Toasty.normal(this, "请同意用户协议").show();
                    return;
                }
                loginWithCode();
                break;
            }
            case R.id.tv_pwd_login: {//账号密码登录页
                // Request code 1000 is what onActivityResult matches to read the password screen's
                // outcome.
                IntentUtil.startActivityForResult(activity, new Intent(activity, LoginPwdActivity.class), 1000);
                break;
            }
            case R.id.tv_wx: {
                // Only the positive button starts the WeChat request, and its outcome is delivered
                // to authListener.
                new AlertDialogBuilder(activity).build().setMessage("“饭碗”想要打开“微信”")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            }
        }
    }

    /**
     * Sends type and mobile with the stored token; tag 1000 routes the reply to the SuccessModel
     * branch of loginCallback.
     */
    private void requestSmsCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", smsType);
        params.put("mobile", phone);
        RequestHelper.requestSendMessage(new RequestCallback<>(this,
                loginCallback, 1000), TokenUtils.getToken(activity), params, this);
    }

    /**
     * Sends app_type, code and mobile with the stored token; tag 2000 routes the reply to the
     * LoginModel branch of loginCallback.
     */
    private void loginWithCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_type", "1");
        params.put("code", code);
        params.put("mobile", phone);
        RequestHelper.requestLoginWithCode(new RequestCallback<>(this,
                loginCallback, 2000), TokenUtils.getToken(activity), params, this);
    }

    //第三方登录回调
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to UMShareAPI first, so the share SDK's own auth flow can
        // complete before this screen checks its own request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The password screen returns 1000 when the user backs out or switches to code login, so
        // the inputs are cleared. It returns 2000 after a verified login, so this screen finishes
        // as well.
        if (requestCode == 1000) {
            if (resultCode == 1000) {
                edPhone.setText("");
                edCode.setText("");
            } else if (resultCode == 2000) {
                finish();
            }
        }
    }


    /**
     * Window in milliseconds within which a second back press exits.
     */
    private static final int exitInterval = 2000;
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // second press 1500 ms later gives 1500 ≤ 2000 and exits; one 2500 ms later only restarts
        // the window.
        if (System.currentTimeMillis() - lastBackPressTime > exitInterval) {
            lastBackPressTime = System.currentTimeMillis();
            Toasty.normal(this, "再按一次退出应用").show();
        } else {
            finish();
            ScreenUtil.exitApp(this);
        }
    }

    /**
     * 回调
     */
    ResultCallback<BaseModel> loginCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            // A null result ends in a generic failure toast, whichever request it answers.
            if (result != null) {
                switch (requestCode) {
                    case 1000: {
                        // The cast relies on the tag-1000 request producing a SuccessModel. Code 0
                        // means the code was sent; otherwise the server message is shown, or
                        // "请求失败" when it is empty.
                        SuccessModel sm = (SuccessModel) result;
                        if (sm.getCode() == 0) {
                            Toasty.normal(LoginActivity.this, "验证码已发送").show();
                        } else {
                            String toastText = TextUtils.isEmpty(sm.getMsg()) ? "请求失败" : sm.getMsg();
                            Toasty.normal(activity, toastText).show();
                        }
                        break;
                    }
                    case 2000: { //登录请求
                        LoginModel lm = (LoginModel) result;
                        // On code 0 the push alias is registered and the login info saved before
                        // navigating. C_status "1" opens MainActivity and finishes this screen;
                        // any other value opens AuthenticationActivity and leaves this screen in
                        // the back stack.
                        if (lm.getCode() == 0) {
                            registerPushAlias(lm);//别名推送
                            ScreenUtil.saveLoginInfo(activity, lm);
                            if ("1".equals(lm.getData().getC_status())) {//已经认证
                                IntentUtil.startActivity(activity, new Intent(activity, MainActivity.class));
                                finish();
                            } else {
                                IntentUtil.startActivity(activity, new Intent(activity, AuthenticationActivity.class));
                            }
                        } else {
                            String toastText = TextUtils.isEmpty(lm.getMsg()) ? "请求失败" : lm.getMsg();
                            Toasty.normal(activity, toastText).show();
                        }
                        break;
                    }
                }
            } else {
                Toasty.normal(activity, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * 注册别名
     */
    private void registerPushAlias(LoginModel lm) {
        // Binds the push alias to the returned user id under the alias type "fanwan"; the callback
        // only logs the SDK's message.
        PushAgent.getInstance(this).setAlias(lm.getData().getUser_id(), "fanwan",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.d("打印日志", "注册推送别名->" + s);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so the countdown started from the code button stops when the
        // screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
