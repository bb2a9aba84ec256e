/*
 * Holds a withdrawal detail screen: amount, status, nickname, two progress steps (each with an
 * icon, a label and a time) and a hint. onCreate inflates the layout and binds these views; the
 * shown code sets no values on them, so they display what the layout defines.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;

public class WithdrawDetailActivity2 extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.img_jindu_1)
    ImageView imgJindu1;
    @BindView(R.id.tv_jindu_1)
    TextView tvJindu1;
    @BindView(R.id.tv_jindu_time_1)
    TextView tvJinduTime1;
    @BindView(R.id.view_jindu)
    View viewJindu;
    @BindView(R.id.img_jindu_2)
    ImageView imgJindu2;
    @BindView(R.id.tv_jindu_2)
    TextView tvJindu2;
    @BindView(R.id.tv_jindu_time_2)
    TextView tvJinduTime2;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail_2);
        ButterKnife.bind(this);
    }

    /**
     * Takes no view parameter, so the binding class calls it directly on a back-button tap.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
    }
}
