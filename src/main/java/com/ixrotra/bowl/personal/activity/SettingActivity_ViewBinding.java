package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here as well, so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View btnBackView;
  private View rlPwdView;
  private View rlPhoneView;
  private View rlCacheView;
  private View tvBtnView;
  private View rlSafeView;
  private View rlAboutView;
  private View rlFeedbackView;
  private View rlNotifyView;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The message names the field
    // and method to make that error traceable.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and no separate reference is
    // kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd' and method 'onViewClicked'");
    target.rlPwd = Utils.castView(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    rlPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
    target.rlCache = Utils.castView(view, R.id.rl_cache, "field 'rlCache'", RelativeLayout.class);
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_safe, "field 'rlSafe' and method 'onViewClicked'");
    target.rlSafe = Utils.castView(view, R.id.rl_safe, "field 'rlSafe'", RelativeLayout.class);
    rlSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "field 'rlNotify' and method 'onViewClicked'");
    target.rlNotify = Utils.castView(view, R.id.rl_notify, "field 'rlNotify'", RelativeLayout.class);
    rlNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.rlPwd = null;
    target.rlPhone = null;
    target.rlCache = null;
    target.tvBtn = null;
    target.tvCache = null;
    target.rlSafe = null;
    target.imgBack = null;
    target.imgMenu = null;
    target.rlAbout = null;
    target.rlFeedback = null;
    target.rlNotify = null;
    target.tvPhone = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rlPwdView.setOnClickListener(null);
    rlPwdView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    rlSafeView.setOnClickListener(null);
    rlSafeView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
