/*
 * Binds fourteen MoneyActivity views by id and gives eight of them a click listener that calls
 * onViewClicked; unbind clears all fields and listeners. The constructor follows one pattern
 * throughout: views that are only displayed are found by type, while clickable ones are found,
 * cast, stored in a private field and given a listener. Any missing id or mismatched type throws
 * when binding, so the layout must contain every id used here.
 */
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

public class MoneyActivity_ViewBinding<T extends MoneyActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value means the bindings are
   * already gone.
   */
  protected T target;

  /**
   * This field and the seven below hold the eight clickable views, so unbind can remove their
   * listeners even after the activity's own fields have been set to null.
   */
  private View backView;


  private View menuView;


  private View chzhiView;


  private View withdrawView;

  private View djqView;


  private View jifenView;

  private View forgetPwdView;

  private View notifyPwdView;

  @UiThread
  public MoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is only stored as a field; the click listener sits on the back frame around
    // it.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Found once and then cast, so the same view becomes both the btnBack field and the owner of
    // the listener, and the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    backView = view;
    // The click reaches MoneyActivity.onViewClicked, which is the only place that acts on btn_back
    // by closing the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The title and menu texts are display-only and are set in onCreate.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    menuView = view;
    // The menu frame is clickable and reaches onViewClicked, which ignores its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The balance text is only bound and gets no listener.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chzhi, "field 'tvChzhi' and method 'onViewClicked'");
    target.tvChzhi = Utils.castView(view, R.id.tv_chzhi, "field 'tvChzhi'", TextView.class);
    chzhiView = view;
    // The click reaches onViewClicked, which falls to its default branch for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The voucher text is display-only; its surrounding row, bound next, carries the click
    // listener.
    target.tvDjq = Utils.findRequiredViewAsType(source, R.id.tv_djq, "field 'tvDjq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_djq, "field 'rlDjq' and method 'onViewClicked'");
    target.rlDjq = Utils.castView(view, R.id.rl_djq, "field 'rlDjq'", RelativeLayout.class);
    djqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Display-only text, like the voucher text, with the click handled by the row bound next.
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jifen, "field 'rlJifen' and method 'onViewClicked'");
    target.rlJifen = Utils.castView(view, R.id.rl_jifen, "field 'rlJifen'", RelativeLayout.class);
    jifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_forget_pwd, "field 'rlForgetPwd' and method 'onViewClicked'");
    target.rlForgetPwd = Utils.castView(view, R.id.rl_forget_pwd, "field 'rlForgetPwd'", RelativeLayout.class);
    forgetPwdView = view;
    // The two password rows are bound the same way, and both fall to the default branch in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_notify_pwd, "field 'rlNotifyPwd' and method 'onViewClicked'");
    target.rlNotifyPwd = Utils.castView(view, R.id.rl_notify_pwd, "field 'rlNotifyPwd'", RelativeLayout.class);
    notifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fourteen activity fields are cleared first, then the eight listeners are removed through
    // the views kept here, which stay reachable after those fields are null.
    target.imgBack = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.btnMenu = null;
    target.tvMoney = null;
    target.tvChzhi = null;
    target.tvWithdraw = null;
    target.tvDjq = null;
    target.rlDjq = null;
    target.tvJifen = null;
    target.rlJifen = null;
    target.rlForgetPwd = null;
    target.rlNotifyPwd = null;

    backView.setOnClickListener(null);
    backView = null;

    menuView.setOnClickListener(null);
    menuView = null;

    chzhiView.setOnClickListener(null);
    chzhiView = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;

    djqView.setOnClickListener(null);
    djqView = null;

    jifenView.setOnClickListener(null);
    jifenView = null;

    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    notifyPwdView.setOnClickListener(null);
    notifyPwdView = null;

    // Cleared last, so a later unbind call fails the null check above.
    this.target = null;
  }
}
