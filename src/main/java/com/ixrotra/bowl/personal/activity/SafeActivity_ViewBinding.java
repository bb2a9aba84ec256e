/*
 * Binds SafeActivity's four views from source with ButterKnife. Debouncing click listeners forward
 * btn_back and rl_cancel_account taps to the activity's onViewClicked; btn_menu is only stored.
 * unbind clears the activity's fields, detaches the two listeners through the views kept here and
 * drops the target, and it may run only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class SafeActivity_ViewBinding<T extends SafeActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  private View viewRlCancelAccount;

  @UiThread
  public SafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field from the quoted text, if the
    // id is not in source.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btn_menu is looked up and cast in one call because it gets no listener, so no reference to
    // it is kept for unbind.
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_cancel_account, "field 'rlCancelAccount' and method 'onViewClicked'");
    target.rlCancelAccount = Utils.castView(view, R.id.rl_cancel_account, "field 'rlCancelAccount'", RelativeLayout.class);
    viewRlCancelAccount = view;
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
    // A second call fails here instead of with a NullPointerException on viewBtnBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.rlCancelAccount = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRlCancelAccount.setOnClickListener(null);
    viewRlCancelAccount = null;

    this.target = null;
  }
}
