/*
 * Second step of changing the phone number: the user types a new number, requests a code for it,
 * then submits number and code together. As in step one, one ResultCallback serves both requests,
 * with tag 1000 for sending the code and 2000 for the change itself. On a successful change it
 * sets result code 1000 and finishes, which NotifyPhone1Activity reads to close itself as well.
 * The countdown on the code button is built in onCreate and cancelled in onDestroy.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * Class Note:更换手机号第二步
 */
public class NotifyPhone2Activity extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ly_code)
    RelativeLayout lyCode;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Entry read from edCode when confirm is pressed; changePhone sends it together with phone.
     */
    String code;
    /**
     * New number, read from edPhone only when the code button is pressed; changePhone reuses this
     * value, so edits to edPhone after requesting a code are not what gets submitted, and before
     * any code request it is still null.
     */
    String phone;

    /**
     * Countdown for the code button, built with 60000L and 1000L and cancelled in onDestroy.
     */
    IdentifyCodeTimer codeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_phone_2);
        // Must follow setContentView and precede the use of tvTitle and tvCode below.
        ButterKnife.bind(this);
        tvTitle.setText("更换手机号");
        codeTimer = new IdentifyCodeTimer(tvCode, 60000L, 1000L);
    }

    @OnClick({R.id.btn_back, R.id.tv_code, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(NotifyPhone2Activity.this);
                break;
            case R.id.tv_code:
                phone = edPhone.getText().toString();
                // An empty number stops here, before both the countdown and the request.
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(this, "请输入手机号码").show();
                    return;
                }
                // The timer starts only once the number check passes, before the send result is
                // known.
                codeTimer.start();
                sendCode();
                break;
            case R.id.tv_btn:
                code = edCode.getText().toString();
                // An empty code shows a prompt and sends nothing.
                if (TextUtils.isEmpty(code)) {
                    Toasty.normal(this, "请输入验证码").show();
                    return;
                }
                changePhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike step one, the code request carries the typed number under "mobile".
        params.put("mobile", phone);
        RequestCallback<BaseModel> subscriber = new RequestCallback<>(this, callback, 1000);
        RequestHelper.requestSendCode(subscriber, TokenUtils.getToken(this), params, this);
    }

    /**
     * 更换手机号
     */
    private void changePhone() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        // Tag 2000 routes the reply to the change branch of callback.
        RequestCallback<BaseModel> subscriber = new RequestCallback<>(this, callback, 2000);
        RequestHelper.requestChangeMobile(subscriber, TokenUtils.getToken(this), params, this);
    }

    /**
     * Field initializer, so the callback already exists when the first click sends a request.
     */
    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onResult(BaseModel result, int what) {
            if (result != null) {
                SuccessModel model;
                switch (what) {
                    //获取验证码
                    case 1000:
                        model = (SuccessModel) result;
                        // A non-zero code shows the server's msg, or a fallback text when msg is
                        // empty; the screen stays open for another try.
                        if (model.getCode() != 0) {
                            Toasty.normal(NotifyPhone2Activity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            Toasty.normal(NotifyPhone2Activity.this, "验证码已发送").show();
                        }
                        break;
                    //更换手机号
                    case 2000:
                        model = (SuccessModel) result;
                        if (model.getCode() != 0) {
                            Toasty.normal(NotifyPhone2Activity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            Toasty.normal(NotifyPhone2Activity.this, "您的手机号修改成功").show();
                            // Result code 1000 is the value NotifyPhone1Activity checks, together
                            // with its request code 1000, to finish itself too.
                            setResult(1000);
                            ActivityUtils.finishActivity(NotifyPhone2Activity.this);
                        }
                        break;
                }
            } else {
                // Reached when the reply is null for either tag; only a generic toast is shown.
                Toasty.normal(NotifyPhone2Activity.this, "返回数据失败").show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown does not run past the activity.
        codeTimer.cancel();
        super.onDestroy();
    }
}
