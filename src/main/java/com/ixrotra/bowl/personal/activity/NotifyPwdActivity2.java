/*
 * Lets a signed-in user set a new password. A tap on the submit button reads two fields and checks
 * that each is non-empty and that they match. It then sends them with the stored token through
 * RequestHelper.requestChangePassword. The typed values are kept in fields between the tap and the
 * request, and one callback turns the reply into a toast. A reply with code 0 reports result code
 * 1000 to the caller and closes the page; any other code leaves it open so the user can try again.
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
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 修改密码页
 */
public class NotifyPwdActivity2 extends BaseActivity {

        @BindView(R.id.btn_back)
        FrameLayout btnBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ed_new_pwd)
        EditText edNewPwd;
        @BindView(R.id.ed_next_pwd)
        EditText edNextPwd;
        @BindView(R.id.tv_btn)
        TextView tvBtn;

        /**
         * Filled by the submit tap and read by submitPassword. They hold the raw text with no
         * trimming, so a password made only of spaces passes the empty checks.
         */
        String newPassword, confirmPassword;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_notify_pwd_2);
                ButterKnife.bind(this);

                tvTitle.setText("修改密码");
        }

        /**
         * Handles the change-password reply. The request id passed in is 0 and is not read here,
         * because this page makes only one kind of request.
         */
        ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel baseModel, int requestId) {
                        if (baseModel != null) {
                                // The cast relies on this request's reply being parsed as
                                // SuccessModel; any other BaseModel subtype would throw
                                // ClassCastException.
                                SuccessModel model = (SuccessModel)baseModel;
                                if (model.getCode() == 0) {
                                        Toasty.normal(NotifyPwdActivity2.this, "您的密码修改成功").show();
                                        // Set before finishing so the calling activity receives
                                        // 1000 in onActivityResult as the success signal.
                                        setResult(1000);
                                        ActivityUtils.finishActivity(NotifyPwdActivity2.this);
                                } else {
                                        // Shows the server's msg, or a fixed fallback text when
                                        // msg is null or empty.
                                        Toasty.normal(NotifyPwdActivity2.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                                }
                        } else {
                                Toasty.normal(NotifyPwdActivity2.this, "返回数据失败").show();
                        }
                }

                @Override
                public void onError(Throwable throwable) {

                }
        };

        private void submitPassword() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("password", newPassword);
                params.put("repassword", confirmPassword);
                // The token goes in the header argument. The params map carries both copies of the
                // password under the keys password and repassword.
                String header = TokenUtils.getToken(this);
                RequestCallback<BaseModel> requestCallback = new RequestCallback<>(this, callback, 0);
                RequestHelper.requestChangePassword(requestCallback, header, params, this);
        }

        @OnClick({R.id.btn_back, R.id.tv_btn})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.btn_back:
                                ActivityUtils.finishActivity(this);
                                break;
                        case R.id.tv_btn:
                                // The checks run in this order, and each failure shows its own
                                // toast and returns before anything is sent. For example, abc and
                                // abd pass both empty checks, then fail the equals test, so no
                                // request is made.
                                newPassword = edNewPwd.getText().toString();
                                if (TextUtils.isEmpty(newPassword)) {
                                        Toasty.normal(this, "请输入新密码").show();
                                        return;
                                }
                                confirmPassword = edNextPwd.getText().toString();
                                if (TextUtils.isEmpty(confirmPassword)) {
                                        Toasty.normal(this, "请再次输入新密码").show();
                                        return;
                                }
                                if (!newPassword.equals(confirmPassword)) {
                                        Toasty.normal(this, "两次新密码输入不同").show();
                                        return;
                                }
                                submitPassword();
                                break;
                }
        }
}
