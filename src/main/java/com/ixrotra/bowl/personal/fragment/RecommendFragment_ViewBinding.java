/*
 * Fills RecommendFragment's view fields from the inflated layout by id and routes clicks on the
 * search, city and reward views to the fragment's onViewClicked. Each lookup throws if the id is
 * missing or the view has another type, and the quoted text names the field in that message.
 * unbind reverses all of it, nulling fields and removing listeners, and may run only once.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.customview.CompatToolbar;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields have been nulled.
   */
  private View lySearchView;

  private View lyLocalView;

  private View tvRewardView;

  @UiThread
  public RecommendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.slidingTablayout = Utils.findRequiredViewAsType(source, R.id.slidingTablayout, "field 'slidingTablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.compatToolbar = Utils.findRequiredViewAsType(source, R.id.compatToolbar, "field 'compatToolbar'", CompatToolbar.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    // Clickable views are looked up once, then cast for the field and given a listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ly_search, "field 'lySearch' and method 'onViewClicked'");
    target.lySearch = Utils.castView(view, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    lySearchView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_local, "field 'lyLocal' and method 'onViewClicked'");
    target.lyLocal = Utils.castView(view, R.id.ly_local, "field 'lyLocal'", LinearLayout.class);
    lyLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClicked'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    tvRewardView = view;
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
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTablayout = null;
    target.viewPager = null;
    target.compatToolbar = null;
    target.tvLocal = null;
    target.lySearch = null;
    target.lyLocal = null;
    target.tvReward = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous click handlers.
    lySearchView.setOnClickListener(null);
    lySearchView = null;
    lyLocalView.setOnClickListener(null);
    lyLocalView = null;
    tvRewardView.setOnClickListener(null);
    tvRewardView = null;

    this.target = null;
  }
}
