/*
 * Wallet screen that sets its title and menu texts, shows the menu button and reads a "mobile"
 * string from the launching intent. Only the back button acts when clicked; it closes the screen.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.ActivityUtils;

public class MoneyActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_chzhi)
    TextView tvChzhi;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_djq)
    TextView tvDjq;
    @BindView(R.id.rl_djq)
    RelativeLayout rlDjq;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @BindView(R.id.rl_forget_pwd)
    RelativeLayout rlForgetPwd;
    @BindView(R.id.rl_notify_pwd)
    RelativeLayout rlNotifyPwd;
    /**
     * Taken from the intent extra "mobile" in onCreate; it is null when the extra is absent, and
     * no other code here reads it.
     */
    String  mobile;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        tvTitle.setText("钱包");
        tvMenu.setText("明细");
        // The menu button is made visible here, so the layout's default visibility no longer
        // applies to it.
        btnMenu.setVisibility(View.VISIBLE);
        mobile=getIntent().getStringExtra("mobile");
    }

    /**
     * Eight ids are routed here, but only btn_back is handled; the other seven fall to default and
     * do nothing.
     */
    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.tv_chzhi, R.id.tv_withdraw, R.id.rl_djq, R.id.rl_jifen, R.id.rl_forget_pwd, R.id.rl_notify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            default:
                break;
        }
    }
}
