/*
 * Shows the number passed in, and when btn_menu is tapped it checks the typed number and posts it
 * as the mobile field. The checks run in order (empty, unchanged, then format) and stop at the
 * first failure. The typed number waits in newMobile while the request runs. It is copied into
 * mobile only on a code-0 reply, after which the event is posted and the screen closes.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

/**
 * Edits the contact phone (extra "mobile"): saved through mine/infosave as "mobile", then
 * MessageEvent "UpdateBasicInfoLinkway" with str1 = the new number tells BasicInfoActivity and
 * MineFragment.
 */
public class BasicEditLinkActivity extends BaseActivity implements View.OnClickListener {
    private EditText edPhone;
    /**
     * Holds the last saved number: the extra at start, replaced only after a successful save. The
     * unchanged check compares against it.
     */
    private String mobile;
    private String newMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_link);
        edPhone = findViewById(R.id.ed_phone);
        // This is null when the caller passes no extra. setText then shows an empty field, and any
        // valid number counts as a change.
        mobile = getIntent().getStringExtra("mobile");
        edPhone.setText(mobile);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
            return;
        }
        String phone = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toasty.normal(this, "联系电话不能为空").show();
        } else if (phone.equals(mobile)) {
            Toasty.normal(this, "你未做任何改动").show();
        } else if (!ScreenUtil.isMobileNumber(phone)) {
            Toasty.normal(this, "请填写正确的手机号码").show();
        } else {
            // Held aside so that a failed or errored request leaves mobile at the last saved
            // value.
            newMobile = phone;
            HashMap<String, Object> map = new HashMap<>();
            map.put("mobile", newMobile);
            RequestHelper.requestSaveMineInfo(new RequestCallback<>(this, updateCallback, 0),
                    TokenUtils.getToken(this), map, this);
        }
    }

    ResultCallback<BaseModel> updateCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestId) {
            if (result == null) {
                Toasty.normal(BasicEditLinkActivity.this, "返回数据失败").show();
            } else if (result.getCode() != 0) {
                Toasty.normal(BasicEditLinkActivity.this, TextUtils.isEmpty(result.getMsg()) ? "请求失败" : result.getMsg()).show();
            } else {
                MessageEvent event = new MessageEvent("UpdateBasicInfoLinkway");
                mobile = newMobile;
                event.setStr1(mobile);
                // Posted on the default EventBus, and str1 carries the number just saved.
                EventBus.getDefault().post(event);
                Toasty.normal(BasicEditLinkActivity.this, "联系电话保存成功").show();
                ActivityUtils.finishActivity(BasicEditLinkActivity.this);
            }
        }

        // Errors show nothing and mobile keeps its old value, so the same number can be submitted
        // again.
        @Override
        public void onError(Throwable e) {

        }
    };
}
