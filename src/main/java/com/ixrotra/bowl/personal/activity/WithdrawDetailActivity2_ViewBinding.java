/*
 * Binds WithdrawDetailActivity2's fourteen annotated fields to views found by id in source, and
 * attaches a click listener only to btn_back. That listener calls the parameterless onViewClicked.
 * unbind nulls every field, removes the back listener and clears target; a second unbind throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class WithdrawDetailActivity2_ViewBinding<T extends WithdrawDetailActivity2> implements Unbinder {
  protected T target;

  /**
   * The only view stored here, since it is the only one with a listener to remove later.
   */
  private View btnBackView;

  @UiThread
  public WithdrawDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // The view is looked up untyped first so it can receive the listener, then cast for the typed
    // field; a view of the wrong type throws.
    View btnBackViewLocal = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(btnBackViewLocal, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = btnBackViewLocal;
    btnBackViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.imgJindu1 = Utils.findRequiredViewAsType(source, R.id.img_jindu_1, "field 'imgJindu1'", ImageView.class);
    target.tvJindu1 = Utils.findRequiredViewAsType(source, R.id.tv_jindu_1, "field 'tvJindu1'", TextView.class);
    target.tvJinduTime1 = Utils.findRequiredViewAsType(source, R.id.tv_jindu_time_1, "field 'tvJinduTime1'", TextView.class);
    // The field is a plain View, so the untyped lookup is enough and no cast is needed.
    target.viewJindu = Utils.findRequiredView(source, R.id.view_jindu, "field 'viewJindu'");
    target.imgJindu2 = Utils.findRequiredViewAsType(source, R.id.img_jindu_2, "field 'imgJindu2'", ImageView.class);
    target.tvJindu2 = Utils.findRequiredViewAsType(source, R.id.tv_jindu_2, "field 'tvJindu2'", TextView.class);
    target.tvJinduTime2 = Utils.findRequiredViewAsType(source, R.id.tv_jindu_time_2, "field 'tvJinduTime2'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.tvMoney = null;
    target.tvStatus = null;
    target.tvNickname = null;
    target.imgJindu1 = null;
    target.tvJindu1 = null;
    target.tvJinduTime1 = null;
    target.viewJindu = null;
    target.imgJindu2 = null;
    target.tvJindu2 = null;
    target.tvJinduTime2 = null;
    target.tvHint = null;

    // Detaches the listener so the back view no longer references the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
