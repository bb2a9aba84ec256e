/*
 * Looks up the share sheet's views in a given root view, stores them into a ShareFragment's fields
 * and routes taps on six of them to the fragment's single onViewClicked(View) handler. The
 * constructor does every lookup and listener wiring at once, so the layout must contain each id or
 * construction fails. unbind() reverses this exactly once. The private View fields are kept only
 * so unbind() can detach the listeners it installed.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
    /**
     * The fragment being bound; unbind() sets it to null, and that null value is what marks the
     * bindings as already released.
     */
    protected T target;

    /**
     * Each clickable view is also held here, apart from the target's fields, so its listener can
     * still be removed after those fields have been nulled.
     */
    private View flCloseView;
    private View tvPyqView;
    private View tvWxView;
    private View tvQqZoneView;
    private View tvQqView;
    private View tvSaveView;

    /**
     * Each required lookup throws if the id is missing from source, with the quoted description
     * naming the field in the message; castView also throws if the view is not of the declared
     * type.
     */
    @UiThread
    public ShareFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_close, "field 'flClose' and method 'onViewClicked'");
        target.flClose = Utils.castView(view, R.id.fl_close, "field 'flClose'", FrameLayout.class);
        flCloseView = view;
        // The listener captures target, so every debounced tap lands in target.onViewClicked,
        // which has to tell the six views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // frTop is only stored and gets no click listener, so unbind() has nothing to detach for
        // it and no private View is kept for it.
        target.frTop = Utils.findRequiredViewAsType(source, R.id.fr_top, "field 'frTop'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pyq, "field 'tvPyq' and method 'onViewClicked'");
        target.tvPyq = Utils.castView(view, R.id.tv_pyq, "field 'tvPyq'", TextView.class);
        tvPyqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
        target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
        tvWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq_zone, "field 'tvQqZone' and method 'onViewClicked'");
        target.tvQqZone = Utils.castView(view, R.id.tv_qq_zone, "field 'tvQqZone'", TextView.class);
        tvQqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
        tvQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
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
        // A second unbind() call fails here instead of dereferencing the view fields below, which
        // the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flClose = null;
        target.frTop = null;
        target.tvPyq = null;
        target.tvWx = null;
        target.tvQqZone = null;
        target.tvQq = null;
        target.tvSave = null;

        // Each listener holds the target through its captured reference, so clearing the listeners
        // lets the fragment be collected even if the views outlive it.
        flCloseView.setOnClickListener(null);
        flCloseView = null;
        tvPyqView.setOnClickListener(null);
        tvPyqView = null;
        tvWxView.setOnClickListener(null);
        tvWxView = null;
        tvQqZoneView.setOnClickListener(null);
        tvQqZoneView = null;
        tvQqView.setOnClickListener(null);
        tvQqView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

        this.target = null;
    }
}
