/*
 * Connects WithdrawActivity2's annotated fields to views found by id in source, and forwards
 * clicks on five of them to onViewClicked. The constructor does every lookup in one pass and
 * throws if a view is missing or has the wrong type. unbind reverses the work: it nulls the
 * fields, detaches the listeners and clears target, and calling it a second time throws.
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

public class WithdrawActivity2_ViewBinding<T extends WithdrawActivity2> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared and is what the guard in unbind tests.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after target's fields
   * have been nulled.
   */
  private View btnBackView;

  private View tvBtn1View;

  private View tvBtn2View;

  private View tvAllBtnView;

  private View tvBtnView;

  /**
   * Must run on the UI thread; source is the view tree that is searched by id.
   */
  @UiThread
  public WithdrawActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string goes into the error message when the view is missing, naming both the
    // field and the method that need it.
    View btnBackViewLocal = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(btnBackViewLocal, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = btnBackViewLocal;
    // DebouncingOnClickListener merges rapid repeat taps into one call. Every listener passes the
    // clicked view, so onViewClicked can switch on its id.
    btnBackViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views without a click handler only need a typed lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    View tvBtn1ViewLocal = Utils.findRequiredView(source, R.id.tv_btn_1, "field 'tvBtn1' and method 'onViewClicked'");
    target.tvBtn1 = Utils.castView(tvBtn1ViewLocal, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    tvBtn1View = tvBtn1ViewLocal;
    tvBtn1ViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tvBtn2ViewLocal = Utils.findRequiredView(source, R.id.tv_btn_2, "field 'tvBtn2' and method 'onViewClicked'");
    target.tvBtn2 = Utils.castView(tvBtn2ViewLocal, R.id.tv_btn_2, "field 'tvBtn2'", TextView.class);
    tvBtn2View = tvBtn2ViewLocal;
    tvBtn2ViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View tvAllBtnViewLocal = Utils.findRequiredView(source, R.id.tv_all_btn, "field 'tvAllBtn' and method 'onViewClicked'");
    target.tvAllBtn = Utils.castView(tvAllBtnViewLocal, R.id.tv_all_btn, "field 'tvAllBtn'", TextView.class);
    tvAllBtnView = tvAllBtnViewLocal;
    tvAllBtnViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View tvBtnViewLocal = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(tvBtnViewLocal, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = tvBtnViewLocal;
    tvBtnViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of running the cleanup on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.edMoney = null;
    target.tvMoney = null;
    target.tvAllBtn = null;
    target.tvBtn = null;
    target.tvGuize = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listeners.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
    tvAllBtnView.setOnClickListener(null);
    tvAllBtnView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;

    this.target = null;
  }
}
