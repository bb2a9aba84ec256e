/*
 * Binds MainActivity's six views by id and routes clicks on its four tab texts to onViewClicked;
 * unbind reverses this. onCreate relies on this binding being in place before it calls
 * performClick on the recommend tab, since that click reaches onViewClicked only through the
 * listener set here.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is set back to null once unbinding is done.
   */
  protected T target;

  /**
   * Each clickable view is kept here so its listener can be removed in unbind.
   */
  private View recommendView;


  private View followView;

  private View messageView;

  private View mineView;


  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws at bind time, and
    // the text names the field involved.
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    recommendView = view;
    // The debouncing listener collapses clicks that arrive before the main thread gets to its next
    // message into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyContent = null;
    target.tvRecommend = null;
    target.tvFollow = null;
    target.tvMessage = null;
    target.tvMine = null;
    target.lyBottom = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click handlers.
    recommendView.setOnClickListener(null);
    recommendView = null;

    followView.setOnClickListener(null);
    followView = null;

    messageView.setOnClickListener(null);
    messageView = null;

    mineView.setOnClickListener(null);
    mineView = null;

    this.target = null;
  }
}
