/*
 * Lets a user set a new password. When the submit view is tapped, the two text fields are read and
 * checked for emptiness and equality, then sent together with the uid from the launching intent.
 * The server reply arrives in pwdCallback. On failure it shows the server's message. On success it
 * sets result code 1000 and closes the screen. newPassword and confirmPassword carry the entered
 * text from the click handler to submitPassword.
 */
package com.ixrotra.bowl.personal.activity;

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
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.ed_new_pwd)
    EditText edNewPwd;
    @BindView(R.id.ed_next_pwd)
    EditText edNextPwd;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    String uid;
    String newPassword;
    String confirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        // getStringExtra yields null when the caller passes no "uid" extra, and submitPassword
        // puts whatever is stored here into its map.
        uid = getIntent().getStringExtra("uid");
        tvTitle.setText("重置密码");
    }

    @OnClick({R.id.btn_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_btn:
                newPassword=edNewPwd.getText().toString();
                confirmPassword=edNextPwd.getText().toString();
                // Checks run in order: an empty first field is reported before an empty second
                // one, and equality is tested only when both are filled; for example "abc" and
                // "abd" show the mismatch toast and send nothing.
                if(TextUtils.isEmpty(newPassword)){
                    Toasty.normal(this, "请输入密码").show();
                    return;
                }else if(TextUtils.isEmpty(confirmPassword)){
                    Toasty.normal(this, "请确认密码").show();
                    return;
                }
                if(newPassword.equals(confirmPassword)){
                    submitPassword();
                }else {
                    Toasty.normal(this, "两次密码输入不同").show();
                }
                break;
        }
    }

    /**
     * Only reached after the equality check, so firstPassword and secondPassword always hold the
     * same string. Request code 0 is passed along, but pwdCallback never reads requestCode.
     */
    private void submitPassword(){
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("firstPassword", newPassword);
        param.put("secondPassword", confirmPassword);
        RequestHelper.requestSetPassword(new RequestCallback<>(this, pwdCallback,0), TokenUtils.getToken(this), param, this);
    }
    ResultCallback<BaseModel> pwdCallback = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {
                // The reply is cast to SuccessModel. Code 0 means success. Any other code shows
                // the server message, or a generic failure text when that message is empty.
                SuccessModel model = (SuccessModel) result;
                if (model.getCode()!=0){
                    Toasty.normal(ResetPwdActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                }else {
                    Toasty.normal(ResetPwdActivity.this, "您的密码设置成功").show();
                    // Result code 1000 lets the launching screen tell a completed reset apart from
                    // leaving through the back button, which sets no result.
                    setResult(1000);
                    ActivityUtils.finishActivity(ResetPwdActivity.this);
                }
            } else {
                Toasty.normal(ResetPwdActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Request failures land here, and the screen stays open so the user can tap submit
            // again.
            Toasty.normal(ResetPwdActivity.this, "请求失败").show();
        }
    };
}
