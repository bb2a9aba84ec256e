/*
 * Looks up the RecyclerView and SmartRefreshLayout of the follow layout and stores them in
 * FollowFragment's fields, then clears them on unbind. Each lookup checks the id and the type and
 * throws if the view is missing or of another type.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this guard makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
