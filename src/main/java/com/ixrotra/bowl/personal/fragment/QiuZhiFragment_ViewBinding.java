/*
 * Fills QiuZhiFragment's recyclerView and refreshLayout from the given root view, and clears them
 * again when unbind is called. The constructor must run before the fragment touches either field.
 * unbind works once only: a second call finds target null and throws IllegalStateException.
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

public class QiuZhiFragment_ViewBinding<T extends QiuZhiFragment> implements Unbinder {
	protected T target;

	@UiThread
	public QiuZhiFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from the layout or if the view is not
		// of the given class. The quoted text names the field in that error.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
