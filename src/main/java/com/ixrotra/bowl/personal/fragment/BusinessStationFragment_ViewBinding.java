/*
 * Looks up the job list and empty placeholder of the merchant job layout and stores them in
 * BusinessStationFragment's fields, then clears them on unbind. Each lookup checks the id and the
 * type and throws if the view is missing or of another type.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class BusinessStationFragment_ViewBinding<T extends BusinessStationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessStationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'lyEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this guard makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.lyEmpty = null;

    this.target = null;
  }
}
