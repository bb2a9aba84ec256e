/*
 * Looks up the four views of the merchant info layout and stores them in the fragment's fields,
 * then clears them again on unbind. Each lookup checks both the id and the type and throws when
 * the view is missing or of another type; the quoted field name appears in that error. Once unbind
 * has run, a repeated call throws IllegalStateException.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

import it.sephiroth.android.library.widget.HListView;

/**
 * 商家信息
 */

public class BusinessInfoFragment_ViewBinding<T extends BusinessInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.hListviewAlbum = Utils.findRequiredViewAsType(source, R.id.h_listview_album, "field 'hListviewAlbum'", HListView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.hListviewVideo = Utils.findRequiredViewAsType(source, R.id.h_listview_video, "field 'hListviewVideo'", HListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this guard reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAlbum = null;
    target.hListviewAlbum = null;
    target.tvVideo = null;
    target.hListviewVideo = null;

    this.target = null;
  }
}
