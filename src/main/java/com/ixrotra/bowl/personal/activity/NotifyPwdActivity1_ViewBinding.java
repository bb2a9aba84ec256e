/*
 * Connects NotifyPwdActivity1 to its layout: the constructor finds each required view by id in
 * source, stores it in the matching target field, and gives the back, code and confirm views a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three views are kept here so
 * unbind can detach their listeners. unbind then nulls every bound field and the target, and a
 * second call throws IllegalStateException.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class NotifyPwdActivity1_ViewBinding<T extends NotifyPwdActivity1> implements Unbinder {
  /**
   * Activity being bound; null once unbind has run, which is how a repeated call is detected.
   */
  protected T target;

  private View btnBackView;

  private View tvCodeView;

  private View tvBtnView;

  @UiThread
  public NotifyPwdActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method needing this id, so a missing view fails
    // with a message pointing at them.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // Debounced, so rapid repeat taps are dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.tvBtn = null;

    // Listeners are removed before dropping the views so the views no longer hold the target
    // through them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;

    this.target = null;
  }
}
