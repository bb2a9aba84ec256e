/*
 * Binds SystemNoticeSetPwdActivity's five view fields from a layout and routes clicks on btn_back
 * and tv_btn to the activity's onViewClicked(View). It passes the clicked view so the activity can
 * branch on its id. The two clickable views are also held in fields of this binding, so unbind can
 * detach their listeners after nulling the activity's fields. A second unbind throws because
 * target is already null.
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

public class SystemNoticeSetPwdActivity_ViewBinding<T extends SystemNoticeSetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove their listeners, because the activity's own fields are nulled
   * before that happens.
   */
  private View viewBtnBack;

  private View viewTvBtn;

  @UiThread
  public SystemNoticeSetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    // Debounced, so rapid repeated taps are dropped; v is forwarded so the shared handler can tell
    // the back view from tv_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    // Reuses the local view variable, which is safe because btn_back's view is already saved in
    // viewBtnBack.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    viewTvBtn = view;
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
    // Guards against a double unbind; the steps below assume the constructor ran and nothing has
    // been cleared yet.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.edPhone = null;
    target.tvBtn = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;

    this.target = null;
  }
}
