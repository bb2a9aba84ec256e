/*
 * Shows a screen with a titled header and a vertical list driven by DjqAdaper. onCreate inflates
 * the layout, binds the views with ButterKnife, fills the list with fourteen default-constructed
 * DjqModel items, and attaches the adapter with its load animation turned on. The back button
 * closes the activity.
 */
package com.ixrotra.bowl.personal.activity;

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
import com.ixrotra.bowl.personal.adapter.DjqAdaper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.model.DjqModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DjqActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  FrameLayout btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_menu)
  FrameLayout btnMenu;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  DjqAdaper adapter;
  List<DjqModel> dataList;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_djq);
    // Must come after setContentView, because binding looks the views up in the inflated layout.
    // The tvTitle call below depends on it.
    ButterKnife.bind(this);

    tvTitle.setText("钱包");

    dataList = new ArrayList<>();
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    dataList.add(new DjqModel());
    // A RecyclerView lays out nothing without a layout manager, so one is set before the adapter.
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    adapter = new DjqAdaper(this, R.layout.activity_djq_item, dataList);
    // The animation settings are applied before setAdapter so they are in place for the first rows
    // shown.
    adapter.isFirstOnly(false);
    adapter.openLoadAnimation();
    adapter.openLoadAnimation(3);
    recyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.btn_back)
  public void onViewClicked() {
    ActivityUtils.finishActivity(this);
  }
}
