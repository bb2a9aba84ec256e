/*
 * First step of changing the account's phone number: it shows the current number passed in the
 * "mobile" extra, lets the user request a verification code and then submit it for checking. Both
 * requests share one ResultCallback and are told apart by the int tag given to RequestCallback,
 * 1000 for sending and 2000 for checking. A successful check opens NotifyPhone2Activity for result
 * with request code 1000, and when that returns result code 1000 this screen finishes too. The
 * countdown on the code button is built in onCreate and cancelled in onDestroy.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IdentifyCodeTimer;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * Class Note:更换手机号第一步
 */
public class NotifyPhone1Activity extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Current number taken from the launching intent; here it is only displayed and is never put
     * into a request.
     */
    String phone;
    /**
     * Last non-empty entry read from edCode when the confirm button is pressed; verifyCode sends
     * it under the "code" key.
     */
    String code;
    /**
     * Countdown tied to the code button, built with 60000L and 1000L; started on each code request
     * and cancelled in onDestroy.
     */
    IdentifyCodeTimer codeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_phone_1);
        // Binding has to follow setContentView so the ids resolve in the inflated layout, and has
        // to precede any use of the bound fields below.
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("mobile");
        tvTitle.setText("更换手机号");
        tvPhone.setText(phone);
        codeTimer = new IdentifyCodeTimer(tvCode, 60000L, 1000L);
    }

    @OnClick({R.id.btn_back, R.id.tv_code, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(NotifyPhone1Activity.this);
                break;
            case R.id.tv_code:
                // The countdown starts before the request goes out and does not depend on whether
                // the send succeeds.
                codeTimer.start();
                sendCode();
                break;
            case R.id.tv_btn:
                code = edCode.getText().toString();
                // An empty entry only shows a prompt toast and returns, so no check request is
                // made.
                if (TextUtils.isEmpty(code)) {
                    Toasty.normal(this, "请输入验证码").show();
                    return;
                }
                verifyCode();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        HashMap<String, Object> params = new HashMap<>();
        // Tag 1000 comes back as what in onResult and selects the send-code branch; no parameters
        // are put in this map, only the token is passed alongside it.
        RequestCallback<BaseModel> subscriber = new RequestCallback<>(this, callback, 1000);
        RequestHelper.requestSendCode(subscriber, TokenUtils.getToken(this), params, this);
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        // Tag 2000 routes the reply to the check-code branch of callback.
        RequestCallback<BaseModel> subscriber = new RequestCallback<>(this, callback, 2000);
        RequestHelper.requestCheckCode(subscriber, TokenUtils.getToken(this), params, this);
    }

    /**
     * Shared by both requests; as a field initializer it exists before onCreate runs, so it is
     * ready whenever a click sends a request.
     */
    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onResult(BaseModel result, int what) {
            // A null result skips both branches and shows a generic failure toast instead.
            if (result != null) {
                SuccessModel model;
                switch (what) {
                    //获取验证码
                    case 1000:
                        model = (SuccessModel) result;
                        // A code of 0 means success; any other value shows the server's msg, or a
                        // fixed fallback text when msg is empty.
                        if (model.getCode() != 0) {
                            Toasty.normal(NotifyPhone1Activity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            Toasty.normal(NotifyPhone1Activity.this, "验证码已发送").show();
                        }
                        break;
                    //验证验证码
                    case 2000:
                        model = (SuccessModel) result;
                        if (model.getCode() != 0) {
                            Toasty.normal(NotifyPhone1Activity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            Intent intent = new Intent(NotifyPhone1Activity.this, NotifyPhone2Activity.class);
                            // Request code 1000 is matched in onActivityResult so this step can
                            // close once step two reports success.
                            IntentUtil.startActivityForResult(NotifyPhone1Activity.this, intent, 1000);
                        }
                        break;
                }
            } else {
                Toasty.normal(NotifyPhone1Activity.this, "返回数据失败").show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000, which NotifyPhone2Activity sets after a successful change; any
        // other result, such as backing out, leaves this screen open.
        if (requestCode == 1000 && resultCode == 1000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown does not outlive the activity.
        codeTimer.cancel();
        super.onDestroy();
    }
}
