/*
 * Connects UerAgreementActivity to its layout. The constructor looks up btn_back, tv_title,
 * btn_menu and webview by id, casts each to its declared type, stores it in the activity, and
 * sends debounced clicks on btn_back to the activity's onViewClicked. unbind nulls those four
 * fields, removes the listener it set and drops target, so a second call throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.customview.PluginWebView;

public class UerAgreementActivity_ViewBinding<T extends UerAgreementActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  @UiThread
  public UerAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    // Cast to PluginWebView, so the element under this id must be that view or a subclass, or
    // binding fails.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PluginWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.webview = null;

    // Uses the saved view rather than target.btnBack, which was nulled just above.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
