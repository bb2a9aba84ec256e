/*
 * Wires the reset-password screen's views into a ResetPwdActivity and sends taps on its back and
 * submit views to target.onViewClicked. The constructor binds six fields by id. unbind nulls them
 * and detaches both click listeners, which is why those two views are kept in fields of their own.
 * Every lookup is required, so binding must happen after the layout has been set.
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

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  private View backClickView;

  private View submitClickView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this field and method named in the message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btnMenu is bound as a field only and gets no click listener here.
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'edNewPwd'", EditText.class);
    target.edNextPwd = Utils.findRequiredViewAsType(source, R.id.ed_next_pwd, "field 'edNextPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    submitClickView = view;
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
    // Guards against a second unbind, which would otherwise fail on the already-null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.edNewPwd = null;
    target.edNextPwd = null;
    target.tvBtn = null;

    // Removing the listeners drops the views' references to the anonymous listeners that capture
    // target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
