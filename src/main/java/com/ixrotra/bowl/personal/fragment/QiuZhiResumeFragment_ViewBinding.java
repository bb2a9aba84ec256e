/*
 * Fills QiuZhiResumeFragment's seven view fields from the root view, and sends clicks on the photo
 * to onViewClicked through a DebouncingOnClickListener. unbind nulls every field, removes that
 * click listener and drops its own reference to the photo view, so a tap after unbinding no longer
 * reaches the fragment. A second unbind throws IllegalStateException.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class QiuZhiResumeFragment_ViewBinding<T extends QiuZhiResumeFragment> implements Unbinder {
	protected T target;

	/**
	 * The photo view is kept here so that unbind can still remove its listener after target.imgPic
	 * has been set to null.
	 */
	private View imgPicView;

	@UiThread
	public QiuZhiResumeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.lyHint = Utils.findRequiredViewAsType(source, R.id.ly_hint, "field 'lyHint'", LinearLayout.class);
		target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
		target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvText1'", TextView.class);
		target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvText2'", TextView.class);
		target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text_3, "field 'tvText3'", TextView.class);
		target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
		// A single lookup serves both the field and the click handler. The description names both,
		// for the error raised when the id is missing.
		View view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
		// castView throws if the found view is not an ImageView.
		target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
		imgPicView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lyHint = null;
		target.imgHeader = null;
		target.tvText1 = null;
		target.tvText2 = null;
		target.tvText3 = null;
		target.imgStatus = null;
		target.imgPic = null;

		// Removing the listener stops a late tap on the detached view from calling onViewClicked
		// on a fragment whose fields are already cleared.
		imgPicView.setOnClickListener(null);
		imgPicView = null;
	}
}
