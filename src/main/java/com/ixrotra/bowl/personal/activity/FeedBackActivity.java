/*
 * Collects feedback text and a contact phone number and submits them. The phone field is filled in
 * from the intent's "mobile" extra. One text watcher serves both inputs: it copies their text into
 * content and phone and enables the submit button only while both are non-empty. On a zero
 * response code the screen shows a confirmation and closes; otherwise it shows the server message.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

public class FeedBackActivity extends BaseActivity implements TextWatcher {
    /**
     * Copies of the two inputs, refreshed on every change by onTextChanged; submitFeedback sends
     * these values, not the views' text.
     */
    String content, phone;

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * The single request uses type 0, so the callback does not branch on requestType.
     */
    ResultCallback<BaseModel> responseCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestType) {
            if (result != null) {
                SuccessModel successModel = (SuccessModel) result;
                if (successModel.getCode() != 0) {//失败
                    Toasty.normal(FeedBackActivity.this, TextUtils.isEmpty(successModel.getMsg()) ? "请求失败" : successModel.getMsg()).show();
                } else {//成功
                    Toasty.normal(FeedBackActivity.this, "您的反馈已经提交").show();
                    ActivityUtils.finishActivity(FeedBackActivity.this);
                }
            } else {
                Toasty.normal(FeedBackActivity.this, "返回数据失败").show();
            }
        }

        // A failed request leaves the form open and shows no message.
        @Override
        public void onError(Throwable t) {

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tvTitle.setText("反馈");
        phone = getIntent().getStringExtra("mobile");
        edPhone.setText(phone);
        // Must come after ButterKnife.bind, because setting a click listener makes a view
        // clickable again.
        tvBtn.setClickable(false);
        // The watchers are added after setText, so filling in the phone does not run
        // onTextChanged; the button stays disabled until the user edits a field.
        edPhone.addTextChangedListener(this);
        edText.addTextChangedListener(this);
    }

    private void submitFeedback() {
        HashMap<String, Object> params = new HashMap<>();//key,value
        params.put("content", content);//反馈内容
        params.put("mobile", phone);
        // Request type 0 is ignored by the callback, which handles only this request.
        RequestHelper.requestFeedback(new RequestCallback<BaseModel>(this, responseCallback, 0), TokenUtils.getToken(this), params, this);
    }

    @OnClick({R.id.btn_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_btn:
                submitFeedback();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Both fields are read again on a change to either one, since a single watcher serves
        // both.
        phone = edPhone.getText().toString();
        content = edText.getText().toString();
        // Example: with the phone filled in from the intent and the text empty, the button stays
        // off; typing one character into the text field turns it on, and clearing the phone turns
        // it off again.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(content)) {
            tvBtn.setClickable(true);
            tvBtn.setBackgroundResource(R.drawable.login_bg);
        } else {
            tvBtn.setClickable(false);
            tvBtn.setBackgroundResource(R.drawable.btn_bg_no_click);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
