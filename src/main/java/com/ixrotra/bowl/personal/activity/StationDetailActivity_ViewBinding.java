/*
 * Connects a StationDetailActivity to its layout by finding each view by id in the given root and
 * assigning it to the activity's matching field. The back button and the tv_together button are
 * also given click listeners that call the activity's onViewClicked. A missing view, or one of the
 * wrong type, makes construction throw. unbind nulls the activity's view fields, detaches the two
 * listeners through the references kept here, and then clears target, so a second call throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class StationDetailActivity_ViewBinding<T extends StationDetailActivity> implements Unbinder {
  /**
   * This field is non-null between construction and unbind; unbind uses its null value to detect
   * that bindings were already cleared.
   */
  protected T target;

  /**
   * Both clickable views are kept here because the target's own fields are nulled before the
   * listeners are removed.
   */
  private View btnBackView;

  private View tvTogetherView;

  @UiThread
  public StationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // A single lookup supplies both the btnBack field and the view that receives the listener;
    // castView fails with the field name in its message if the type is not FrameLayout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // The debouncing wrapper ignores a second tap that arrives in quick succession, so the back
    // handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked switches on the view's id, so the same call serves both the back and
        // together buttons.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTreat = Utils.findRequiredViewAsType(source, R.id.tv_treat, "field 'tvTreat'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvRecommendName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'tvRecommendName'", TextView.class);
    // This lookup is shared by the field and the listener, as with the back button; a tap then
    // reaches the activity's tv_together case, which starts ResumeVideoActivity.
    view = Utils.findRequiredView(source, R.id.tv_together, "field 'tvTogether' and method 'onViewClicked'");
    target.tvTogether = Utils.castView(view, R.id.tv_together, "field 'tvTogether'", TextView.class);
    tvTogetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise call setOnClickListener on views
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgBack = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.tvJob = null;
    target.tvMoney = null;
    target.tvMoneyHint = null;
    target.tvNum = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvTreat = null;
    target.tvAddress = null;
    target.tvDuty = null;
    target.tvReward = null;
    target.flContent = null;
    target.tvRecommendName = null;
    target.tvTogether = null;
    target.lyBottom = null;

    // Removing the listeners stops a late tap from calling onViewClicked on an activity whose
    // fields are gone.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvTogetherView.setOnClickListener(null);
    tvTogetherView = null;

    // Cleared last, so any later unbind throws at the guard.
    this.target = null;
  }
}
