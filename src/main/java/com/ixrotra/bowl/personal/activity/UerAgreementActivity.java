/*
 * Shows a user-agreement page. After binding views it sets the title, enables JavaScript on the
 * PluginWebView and loads a fixed protocol page. Leaving has three paths: the back view and
 * onBackPressed both go through ActivityUtils.finishActivity, while onKeyDown catches the hardware
 * back key itself and finishes with its own transition.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.customview.PluginWebView;
import com.ixrotra.bowl.personal.util.ActivityUtils;

public class UerAgreementActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  FrameLayout btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_menu)
  FrameLayout btnMenu;
  @BindView(R.id.webview)
  PluginWebView webview;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_agreement);
    ButterKnife.bind(this);
    tvTitle.setText("用户协议");
    // Set before loadUrl so that scripts on the first page load can run.
    webview.getSettings().setJavaScriptEnabled(true);
    webview.loadUrl("http://www.app.example/index/common/protocol.html");
  }

  @OnClick(R.id.btn_back) public void onViewClicked() {
    ActivityUtils.finishActivity(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 监听到返回按钮点击事件
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      finish();

      // Called right after finish, so the exit uses these two animations instead of the default.
      overridePendingTransition(R.anim.push_left_in_,R.anim.push_left_out_);
      // Returning true without calling super consumes the key, so the default back handling in
      // super is skipped for this key.
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override public void onBackPressed() {
    ActivityUtils.finishActivity(this);
  }
}
