/*
 * Wires a SystemNoticeActivty's views from an inflated layout: the constructor finds each required
 * view by id, casts it and stores it in the activity's field, and routes debounced back-button
 * clicks to the activity's no-argument onViewClicked. unbind clears those fields and detaches the
 * listener, and can run only once per binding.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class SystemNoticeActivty_ViewBinding<T extends SystemNoticeActivty> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  @UiThread
  public SystemNoticeActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the quoted text names the field and method in
    // that error, so a layout without btn_back fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    // Kept only so unbind can remove the click listener later, after target.btnBack has been
    // nulled.
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws, so callers must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.recyclerView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
