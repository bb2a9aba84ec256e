/*
 * Binds VideoActivity's views and back-button click from a source view. Each required view is
 * looked up by id and cast into an activity field, and the lookup throws if the view is absent.
 * The back view's click calls onViewClicked. unbind reverses all of this and works only once: it
 * nulls target, so a second call throws.
 */
package com.ixrotra.bowl.personal.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    backView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener stops the view from calling into an activity whose bound fields are
    // already null.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
