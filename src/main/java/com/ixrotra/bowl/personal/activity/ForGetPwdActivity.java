/*
 * One listener handles back, sending the code and confirming. The last two share the phone check
 * and build the same map, then split by request id: 1000 for the SMS and 2000 for the code check.
 * The single callback branches on that id. ResetPwdActivity is opened for a result, and onDestroy
 * stops the countdown.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.ForgetPwdModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IdentifyCodeTimer;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * Forgotten password, step 1: an SMS code to the phone (sendMsg, id 1000), checked by
 * api/common/checkcode (id 2000) whose data.uid opens ResetPwdActivity; its result 1000 (password
 * set) closes this screen too.
 */
public class ForGetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for ResetPwdActivity. It equals the SMS request id only in value, because the
     * two are checked in different places.
     */
    private static final int REQUEST_RESET = 1000;
    private EditText edPhone;
    private EditText edCode;
    private IdentifyCodeTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        edPhone = findViewById(R.id.ed_phone);
        edCode = findViewById(R.id.ed_code);
        TextView tvCode = findViewById(R.id.tv_code);
        // Built over tv_code with a 60 000 ms span and a 1 000 ms step, which gives 60 steps in
        // all.
        countDownTimer = new IdentifyCodeTimer(tvCode, 60000, 1000);
        tvCode.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
            return;
        }
        // Both the send path and the confirm path need a valid phone, so it is checked before they
        // split.
        String phone = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toasty.normal(this, "请输入手机号码").show();
            return;
        }
        if (!ScreenUtil.isMobileNumber(phone)) {
            Toasty.normal(this, "请填写正确的手机号码").show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        if (view.getId() == R.id.tv_code) {
            // The countdown starts on the tap itself, before any reply arrives.
            countDownTimer.start();
            // type "1" is sent only with the SMS request.
            map.put("type", "1");
            RequestHelper.requestSendMessage(new RequestCallback<>(this, callback, 1000),
                    TokenUtils.getToken(this), map, this);
        } else {
            // The code is checked only on confirm, and only after the phone has passed.
            String code = edCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toasty.normal(this, "请输入验证码").show();
                return;
            }
            map.put("code", code);
            RequestHelper.checkForgetPwdCode(new RequestCallback<>(this, callback, 2000),
                    TokenUtils.getToken(this), map, this);
        }
    }

    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestId) {
            if (result == null) {
                Toasty.normal(ForGetPwdActivity.this, "返回数据失败").show();
            } else if (result.getCode() != 0) {
                Toasty.normal(ForGetPwdActivity.this, TextUtils.isEmpty(result.getMsg()) ? "请求失败" : result.getMsg()).show();
            } else if (requestId == 1000) {
                Toasty.normal(ForGetPwdActivity.this, "验证码已发送").show();
            } else {
                // Only the 2000 request reaches this branch, and it goes through
                // checkForgetPwdCode, whose observer is typed on ForgetPwdModel.
                ForgetPwdModel model = (ForgetPwdModel) result;
                Intent intent = new Intent(ForGetPwdActivity.this, ResetPwdActivity.class);
                // A reply without data passes a null uid extra.
                intent.putExtra("uid", model.getData() == null ? null : model.getData().getUid());
                IntentUtil.startActivityForResult(ForGetPwdActivity.this, intent, REQUEST_RESET);
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving ResetPwdActivity with Back, keeps this screen open so
        // the user can try again.
        if (requestCode == REQUEST_RESET && resultCode == 1000) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that it does not outlive the screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
