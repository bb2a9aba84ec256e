/*
 * Connects LoginActivity's fields and click handler to the inflated layout. The constructor looks
 * up each view by id and assigns it to the activity's field; for the six clickable views it also
 * keeps a reference and installs a listener that forwards to onViewClicked. unbind reverses this:
 * it clears the activity's fields, detaches each listener and drops the stored views. It may run
 * only once per binding.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener later, and the same holds for the other stored
   * views below.
   */
  private View tvCodeView;

  private View tvLoginView;

  private View tvAgreenmentView;

  private View tvPwdLoginView;

  private View tvWxView;

  private View imgAgreenmentView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // Clickable views are fetched as plain View first, so the same object can be cast into the
    // field and also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending in the same frame, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyCode = Utils.findRequiredViewAsType(source, R.id.ly_code, "field 'lyCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreenment, "field 'tvAgreenment' and method 'onViewClicked'");
    target.tvAgreenment = Utils.castView(view, R.id.tv_agreenment, "field 'tvAgreenment'", TextView.class);
    tvAgreenmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onViewClicked'");
    target.tvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_agreenment, "field 'imgAgreenment' and method 'onViewClicked'");
    target.imgAgreenment = Utils.castView(view, R.id.img_agreenment, "field 'imgAgreenment'", ImageView.class);
    imgAgreenmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTop = null;
    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.lyCode = null;
    target.tvLogin = null;
    target.tvAgreenment = null;
    target.tvPwdLogin = null;
    target.tvWx = null;
    target.imgAgreenment = null;

    // Removing the listeners stops these views from reaching target through the anonymous
    // listeners.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvAgreenmentView.setOnClickListener(null);
    tvAgreenmentView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    imgAgreenmentView.setOnClickListener(null);
    imgAgreenmentView = null;

    this.target = null;
  }
}
