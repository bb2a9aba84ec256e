/*
 * Runs the password login screen that LoginActivity opens for a result. The login button checks
 * phone and password, login() posts them, and loginCallback handles the reply. Result codes tell
 * the caller what happened: 1000 when the user backs out or switches to code login, and 2000 after
 * a verified login that leaves MainActivity on top. Forgot-password opens another screen, and the
 * WeChat button shows a confirmation dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class LoginPwdActivity extends BaseActivity {

    @BindView(R.id.img_top)
    ImageView imgTop;
    /**
     * Holds this for use as a Context inside the anonymous listeners and callback.
     */
    LoginPwdActivity activity;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    String phone;    //手机号
    String password;     //密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setStatusBarColor(this, R.color.white);
        ScreenUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_login_pwd);
        ButterKnife.bind(this);
        activity = this;
    }

    @OnClick({R.id.tv_login, R.id.tv_forgetPwd, R.id.tv_code_login, R.id.tv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login: //登录
                // Both fields are read on every tap, and only emptiness is checked before the
                // request is sent.
                phone = edPhone.getText().toString();
                password = edPwd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(this, "请输入手机号").show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toasty.normal(this, "请输入密码").show();
                    return;
                }
                login();
                break;
            case R.id.tv_forgetPwd: //忘记密码
                IntentUtil.startActivity(activity, new Intent(activity, ForGetPwdActivity.class));
                break;
            case R.id.tv_code_login: //验证码登录
                // Result 1000 makes LoginActivity clear its inputs; since that screen is below
                // this one, finishing returns the user to it.
                setResult(1000);
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_wx: //微信
                // Any exception thrown while building or showing the dialog is caught and ignored,
                // so the tap then has no effect.
                try {
                    new AlertDialogBuilder(activity).build().setMessage("“饭碗”想要打开“微信”")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } catch (Exception e) {

                }
                break;
        }
    }


    /**
     * Sends app_type, mobile and password with the stored token; loginCallback does not branch on
     * the tag 0.
     */
    private void login() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_type", "1");
        params.put("mobile", phone);
        params.put("password", password);
        RequestHelper.requestLogin(new RequestCallback<>(this,
                loginCallback, 0), TokenUtils.getToken(activity), params, this);
    }

    /**
     * Back reports 1000 just like switching to code login, so LoginActivity clears its inputs
     * rather than finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(1000);
        ActivityUtils.finishActivity(this);
    }

    ResultCallback<BaseModel> loginCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {
                // The cast assumes the login request always yields a LoginModel.
                LoginModel lm = (LoginModel) result;
                if (lm.getCode() == 0) {
                    registerPushAlias(lm);//别名推送
                    ScreenUtil.saveLoginInfo(activity, lm);
                    // For C_status "1", result 2000 is set before finish so that it reaches
                    // LoginActivity, which then finishes too and leaves MainActivity on top. Any
                    // other status opens AuthenticationActivity with no result set, and this
                    // screen stays in the stack.
                    if ("1".equals(lm.getData().getC_status())) {//已经认证
                        IntentUtil.startActivity(activity, new Intent(activity, MainActivity.class));
                        setResult(2000);
                        finish();
                    } else {
                        IntentUtil.startActivity(activity, new Intent(activity, AuthenticationActivity.class));
                    }
                } else {
                    String toastText = TextUtils.isEmpty(lm.getMsg()) ? "请求失败" : lm.getMsg();
                    Toasty.normal(activity, toastText).show();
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
        // Registers the push alias with the returned user id under "fanwan", the same way as the
        // code login; the callback only logs.
        PushAgent.getInstance(this).setAlias(lm.getData().getUser_id(), "fanwan",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.d("打印日志", "注册推送别名->" + s);
                    }
                });
    }
}
