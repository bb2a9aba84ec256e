/*
 * Binds the business center screen's views into fields of a BusinessCenterActivity, wires its
 * click handlers, and undoes both on unbind. The constructor looks up each view by id under the
 * given source view, casts it to the field's declared type and stores it on the target. The back,
 * menu and two bottom text-button views also get a debouncing listener that passes the clicked
 * view to target.onViewClicked. unbind may run only once after construction: it nulls every bound
 * field on the target and then detaches the four listeners.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.customview.MyGridView;
import com.ixrotra.bowl.personal.customview.RoundImageView;

public class BusinessCenterActivity_ViewBinding<T extends BusinessCenterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a second unbind call detects
   * that.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on it. The menu view and the two text-button
   * views each have a field like this too.
   */
  private View viewBtnBack;

  private View viewBtnMenu;

  private View viewTvBtn1;

  private View viewTvBtn2;

  @UiThread
  public BusinessCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener, because the
    // listener is attached to the raw View.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rzhBtnAlready = Utils.findRequiredViewAsType(source, R.id.rzh_btn_already, "field 'rzhBtnAlready'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_top_info, "field 'rlTopInfo'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.centerTopLine = Utils.findRequiredView(source, R.id.center_top_line, "field 'centerTopLine'");
    target.slidingTablayout = Utils.findRequiredViewAsType(source, R.id.slidingTablayout, "field 'slidingTablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_1, "field 'tvBtn1' and method 'onViewClicked'");
    target.tvBtn1 = Utils.castView(view, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    viewTvBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "field 'tvBtn2' and method 'onViewClicked'");
    target.tvBtn2 = Utils.castView(view, R.id.tv_btn_2, "field 'tvBtn2'", TextView.class);
    viewTvBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnMenu = null;
    target.imgHeader = null;
    target.tvName = null;
    target.rzhBtnAlready = null;
    target.gridview = null;
    target.tvAddress = null;
    target.rlTopInfo = null;
    target.centerTopLine = null;
    target.slidingTablayout = null;
    target.viewPager = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.lyBottom = null;

    // Listeners are removed through the saved views because the target's fields were just nulled.
    // This also drops each listener's reference to the target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewTvBtn1.setOnClickListener(null);
    viewTvBtn1 = null;
    viewTvBtn2.setOnClickListener(null);
    viewTvBtn2 = null;
  }
}
