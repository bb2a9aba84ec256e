/*
 * Screen with a phone-number field and a button. ButterKnife.bind fills the annotated fields and
 * links btn_back and tv_btn to onViewClicked, which tells the two apart by view id.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.ActivityUtils;

public class SystemNoticeSetPwdActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  FrameLayout btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_menu)
  FrameLayout btnMenu;
  @BindView(R.id.ed_phone)
  EditText edPhone;
  @BindView(R.id.tv_btn)
  TextView tvBtn;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notice_set_pwd);
    // Must follow setContentView, since binding looks the ids up in the inflated layout; tvTitle
    // is still null before this call.
    ButterKnife.bind(this);
    tvTitle.setText("设置密码");
  }

  /**
   * Both bound views share this handler, so the switch on getId picks the action; the back button
   * closes the screen through ActivityUtils.
   */
  @OnClick({ R.id.btn_back, R.id.tv_btn }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
          ActivityUtils.finishActivity(this);
        break;
      case R.id.tv_btn:
        break;
    }
  }
}
