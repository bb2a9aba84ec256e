/*
 * Takes a name and an ID number, sends them when tv_btn is tapped, and handles the reply in
 * submitCallback. On a code-0 reply, markVerified rewrites the stored LoginModel through a Gson
 * JSON tree. Only after that is the task cleared and MainActivity started. A failure reply or an
 * error leaves the screen open for another try.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * Real-name verification, opened after a login whose c_status is not "1": name and ID card
 * number go to certificateuserinfo; on success the saved session is marked verified (c_status
 * "1") and MainActivity opens in place of the login screens.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private EditText edName;
    private EditText edIdCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        edName = findViewById(R.id.ed_name);
        edIdCard = findViewById(R.id.ed_id_card);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only btn_back and tv_btn have this listener, so any click other than back is a submit.
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
            return;
        }
        String name = edName.getText().toString().trim();
        String idCard = edIdCard.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input counts as empty. The name is
        // checked before the ID, and only the first problem is shown.
        if (TextUtils.isEmpty(name)) {
            Toasty.normal(this, "请输入真实姓名").show();
        } else if (TextUtils.isEmpty(idCard)) {
            Toasty.normal(this, "请输入身份证号码").show();
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("id_card", idCard);
            // Request id 0 is not read by submitCallback. A null token sends no token header.
            RequestHelper.submitCertificateInfo(new RequestCallback<>(this, submitCallback, 0),
                    TokenUtils.getToken(this), map, this);
        }
    }

    ResultCallback<BaseModel> submitCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestId) {
            if (result == null) {
                Toasty.normal(AuthenticationActivity.this, "返回数据失败").show();
            } else if (result.getCode() != 0) {
                Toasty.normal(AuthenticationActivity.this, TextUtils.isEmpty(result.getMsg()) ? "请求失败" : result.getMsg()).show();
            } else {
                // This runs before MainActivity starts, so the saved session already reads as
                // verified when the new task begins.
                markVerified();
                Toasty.normal(AuthenticationActivity.this, "认证成功").show();
                Intent intent = new Intent(AuthenticationActivity.this, MainActivity.class);
                // CLEAR_TASK with NEW_TASK drops every activity in the current task, so Back from
                // MainActivity cannot return here or to earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                IntentUtil.startActivity(AuthenticationActivity.this, intent);
                finish();
            }
        }

        // Errors show nothing, and the form keeps what was typed.
        @Override
        public void onError(Throwable e) {

        }
    };

    /** Saves the session again with data.c_status "1" (LoginModel has no setters). */
    private void markVerified() {
        // With no saved session there is nothing to mark, but the success path still goes on to
        // MainActivity.
        LoginModel user = ScreenUtil.getUserInfo(this);
        if (user == null) {
            return;
        }
        Gson gson = new Gson();
        // The object becomes a JSON tree, is edited and is parsed back, so every other field keeps
        // the value Gson serialised.
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        // Gson leaves null fields out of the tree by default, so a session whose data is null
        // fails this test and is not rewritten.
        if (json.has("data") && json.get("data").isJsonObject()) {
            json.getAsJsonObject("data").addProperty("c_status", "1");
            ScreenUtil.saveLoginInfo(this, gson.fromJson(json, LoginModel.class));
        }
    }
}
