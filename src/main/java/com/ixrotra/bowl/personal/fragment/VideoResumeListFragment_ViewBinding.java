/*
 * Looks up the resume-list fragment's grid, empty layout and two buttons in a root view, stores
 * them into its fields and forwards taps on both buttons to its onViewClicked(View). unbind()
 * undoes this once and detaches the two listeners it kept.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class VideoResumeListFragment_ViewBinding<T extends VideoResumeListFragment> implements Unbinder {
    protected T target;

    private View tvBtnView;
    private View btnRecordView;

    /**
     * Each lookup throws if source lacks the id or the view is of another type, so the layout has
     * to provide all four ids.
     */
    @UiThread
    public VideoResumeListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        // Both listeners forward to the one onViewClicked, which tells the buttons apart by id;
        // recyclerView and lyEmpty are only stored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'lyEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
        target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
        btnRecordView = view;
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
        // Calling unbind() a second time throws here rather than touching view fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.tvBtn = null;
        target.lyEmpty = null;
        target.btnRecord = null;

        // Clearing each listener releases its captured reference to the fragment.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        btnRecordView.setOnClickListener(null);
        btnRecordView = null;

        this.target = null;
    }
}
