/*
 * Shows one wallet record. It reads the record id passed in the launching intent, requests that
 * record once in onCreate, and fills the amount, type, time and remark views from the response.
 * The amount's sign decides how it looks: a value that already contains a minus sign is shown as
 * it is in one color, and any other value gets a plus prefix and a second color, applied to both
 * the amount and its hint. Failures show a toast, and the back button closes the screen.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.WalletDetailModel2;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class WalletDetailActivity2 extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    /**
     * Set from the id extra that WalletActivity2 supplies; it is null if the extra is absent and
     * is sent as it is in the request map.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail_2);
        ButterKnife.bind(this);
        tvTitle.setText("钱包明细");
        orderId = getIntent().getStringExtra("id");
        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        // Request code 1000 is the only case resultListener handles, and it reads the response as
        // a WalletDetailModel2.
        RequestHelper.requestWalletDetail(new RequestCallback<>(this, resultListener, 1000), TokenUtils.getToken(this), map, this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(this);
    }

    ResultCallback<BaseModel> resultListener = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (null != result) {
                switch (requestCode) {
                    case 1000:
                        WalletDetailModel2 model = (WalletDetailModel2) result;
                        // A non-zero code counts as failure: the server message, or a fallback
                        // text when that message is empty, is shown and the views keep their
                        // layout defaults.
                        if (model.getCode() != 0) {
                            Toasty.normal(WalletDetailActivity2.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                            return;
                        }
                        // The sign check is a substring test on the money string. For example,
                        // "-12.50" is shown unchanged in tab_text_u, while "12.50" becomes
                        // "+12.50" in phone_code_text.
                        if (model.getData().getMoney().contains("-")) {
                            tvMoney.setText(model.getData().getMoney());
                            tvMoney.setTextColor(getResources().getColor(R.color.tab_text_u));
                            tvMoneyHint.setTextColor(getResources().getColor(R.color.tab_text_u));
                        } else {
                            tvMoney.setText("+" + model.getData().getMoney());
                            tvMoney.setTextColor(getResources().getColor(R.color.phone_code_text));
                            tvMoneyHint.setTextColor(getResources().getColor(R.color.phone_code_text));
                        }

                        tvType.setText(model.getData().getType_title());
                        tvTime.setText(model.getData().getCreate_time());
                        tvBeizhu.setText(model.getData().getRemark());
                        break;

                }
            } else {
                // A null result shows a generic message and leaves the views unfilled.
                Toasty.normal(WalletDetailActivity2.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
        }
    };
}
