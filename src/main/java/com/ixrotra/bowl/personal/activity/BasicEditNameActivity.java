/*
 * Lets the user edit their nickname and save it to the server. onCreate fills the edit box from
 * the "nickname" extra, and the menu button runs the validation chain before requestUpdate sends
 * the text with the stored token. On a zero result code, updateCallback posts an
 * "UpdateBasicInfoNickname" MessageEvent carrying the new name and closes the screen. The nickname
 * field is shared between these steps as the baseline for the no-change check.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BasicEditNameActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.ed_name)
    EditText edName;
    String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        // btnMenu is the save trigger handled in onViewClicked, so it has to be made visible for
        // this screen.
        btnMenu.setVisibility(View.VISIBLE);
        tvTitle.setText("昵称");
        // Kept as the baseline for the "no change" check. It is replaced by the edited text only
        // once the server has saved it.
        nickname = getIntent().getStringExtra("nickname");
        edName.setText(nickname);
    }

    @OnClick({R.id.btn_back, R.id.btn_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.btn_menu:
                // The second test rejects names made only of spaces: "   " becomes "" after
                // replace. Only the plain space character is stripped, so other whitespace is not
                // caught by this test.
                if (TextUtils.isEmpty(edName.getText().toString()) || TextUtils.isEmpty(edName.getText().toString().replace(" ", ""))) {
                    Toasty.normal(BasicEditNameActivity.this, "昵称不能为空").show();
                } else {
                    // The comparison is exact and case-sensitive, so adding a trailing space to
                    // the old name counts as a change and passes this check.
                    if (nickname.equals(edName.getText().toString())) {
                        Toasty.normal(BasicEditNameActivity.this, "你未做任何改动").show();
                    } else {
                        // length counts UTF-16 chars, spaces included. For example, "a " has
                        // length 2 and is sent, while "a" alone is rejected.
                        if (edName.getText().toString().length() < 2) {
                            Toasty.normal(BasicEditNameActivity.this, "昵称至少2个字符").show();
                        } else {
                            requestUpdate();
                        }
                    }
                }
                break;
        }
    }

    private void requestUpdate() {
        try {
            // Only the "nickname" key goes into the request body. The helper also gets the token
            // and this activity as context.
            HashMap<String, Object> map = new HashMap<>();
            map.put("nickname", edName.getText().toString());

            RequestHelper.requestSaveMineInfo(new RequestCallback<>(this, updateCallback, 0), TokenUtils.getToken(this), map, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request id 0. The result is cast to SuccessModel, so the save request must produce
     * that model type.
     */
    ResultCallback<BaseModel> updateCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel t, int id) {
            if (t != null) {
                SuccessModel successModel = (SuccessModel) t;
                if (successModel.getCode() == 0) {
                    // The baseline is updated before the event is posted. The event's str1 carries
                    // the saved text, so a subscriber such as BasicInfoActivity can update its
                    // label without asking the server again.
                    nickname = edName.getText().toString();
                    MessageEvent messageEvent = new MessageEvent("UpdateBasicInfoNickname");
                    messageEvent.setStr1(nickname);
                    EventBus.getDefault().post(messageEvent);
                    Toasty.normal(BasicEditNameActivity.this, "昵称保存成功").show();
                    ActivityUtils.finishActivity(BasicEditNameActivity.this);
                } else {
                    // When the server gives a non-zero code and no message, a generic failure text
                    // is shown instead.
                    Toasty.normal(BasicEditNameActivity.this, TextUtils.isEmpty(successModel.getMsg())?"请求失败":successModel.getMsg()).show();
                }
            } else {
                Toasty.normal(BasicEditNameActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {

        }
    };
}
