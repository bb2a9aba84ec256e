/*
 * Connects a ShurenActivity to its layout by looking up each view by id in the given root and
 * storing it in the matching field on the activity. The back button and the two text buttons also
 * get click listeners, and all three forward to the activity's single onViewClicked handler. Any
 * id that is missing, or a view of the wrong type, throws during construction. The three clickable
 * views are also kept here, so unbind can detach their listeners after it has nulled the
 * activity's fields. Each binding can be unbound only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;

public class ShurenActivity_ViewBinding<T extends ShurenActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null value is what the guard in
   * unbind checks.
   */
  protected T target;

  /**
   * Kept apart from target.btnBack because unbind nulls the target fields before it removes the
   * listeners.
   */
  private View btnBackView;

  private View tvBtnView;

  private View tvBtnTopView;

  @UiThread
  public ShurenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The view is looked up once and then used both as the field value and as the click source.
    // The description string only appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // Debouncing filters rapid repeat taps, so a quick double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this handler, so onViewClicked must tell them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'lyEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_top, "field 'tvBtnTop' and method 'onViewClicked'");
    target.tvBtnTop = Utils.castView(view, R.id.tv_btn_top, "field 'tvBtnTop'", TextView.class);
    tvBtnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of being a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgBack = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.btnMenu = null;
    target.recyclerView = null;
    target.tvBtn = null;
    target.lyEmpty = null;
    target.tvBtnTop = null;
    target.rlTop = null;
    target.refreshLayout = null;

    // Listeners are cleared through the kept views, since the target fields are already null at
    // this point.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvBtnTopView.setOnClickListener(null);
    tvBtnTopView = null;

    // Clearing target last makes every later unbind hit the guard above.
    this.target = null;
  }
}
