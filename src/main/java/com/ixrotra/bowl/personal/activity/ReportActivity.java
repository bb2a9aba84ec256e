/*
 * Lists a fixed set of report reasons in a vertical RecyclerView with thin dividers. Handling a
 * tap on a reason is left to ReportAdapter, which gets this activity and the list. The screen
 * closes itself when a result arrives with request and result code 1000.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.ReportAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.RecycleViewDivider;

import java.util.Arrays;
import java.util.List;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The list order is the display order. Arrays.asList gives a fixed-size list, so adding to it
     * or removing from it throws.
     */
    List<String> reasons = Arrays.asList("虚假商户（冒名，中介等）", "岗位信息描述不实", "乱收费", "违法", "其他");


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        tvTitle.setText("举报");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider is 0.5dp thick, converted to pixels for the device, and uses the main
        // divider colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL,
                DensityUtil.dp2px(this, 0.5f), getResources().getColor(R.color.main_divider_bg)));
        ReportAdapter reportAdapter = new ReportAdapter(this, reasons);
        recyclerView.setAdapter(reportAdapter);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 is the one ReportDetailActivity sets after a successful report, and the
        // request code must also be the one used to start that screen. Finishing here takes the
        // user back past the reason list as well.
        if (requestCode == 1000 && resultCode == 1000) {
            finish();
        }
    }
}
