/*
 * Looks up each view of the employee detail layout in source, casts it to the widget type its
 * field expects and stores it on the target activity. The back button and the follow area are also
 * given click listeners that forward the clicked view to the target's onViewClicked. Every lookup
 * requires the id to be present in source. unbind undoes all of this in reverse: it nulls the
 * fields, removes the two listeners and drops the target, so a second unbind fails.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class EmployeeDetailActivity_ViewBinding<T extends EmployeeDetailActivity> implements Unbinder {
    /**
     * The activity being filled; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Raw views that carry click listeners, kept apart from the typed fields so unbind can still
     * reach them after those fields are nulled.
     */
    private View btnBackView;
    private View lyFollowView;

    @UiThread
    public EmployeeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first because the same view both fills btnBack and receives a
        // listener; the description string names both uses and is shown if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        btnBackView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap reaches onViewClicked once; the view is passed on so the target
        // can tell back from follow by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views below need no listener, so a single call finds and casts each one.
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
        target.imgTopBg = Utils.findRequiredViewAsType(source, R.id.img_top_bg, "field 'imgTopBg'", ImageView.class);
        target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
        target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
        // The follow area follows the same two-step pattern as the back button because it also
        // needs a listener.
        view = Utils.findRequiredView(source, R.id.ly_follow, "field 'lyFollow' and method 'onViewClicked'");
        target.lyFollow = Utils.castView(view, R.id.ly_follow, "field 'lyFollow'", LinearLayout.class);
        lyFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'lyEmpty'", FrameLayout.class);
        target.lyList = Utils.findRequiredViewAsType(source, R.id.ly_list, "field 'lyList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so the call fails here rather
        // than touching listener views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnBack = null;
        target.imgHeader = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvZan = null;
        target.tvFollow = null;
        target.tvFans = null;
        target.gridview = null;
        target.imgTop = null;
        target.imgTopBg = null;
        target.imgFollow = null;
        target.btnFollow = null;
        target.lyFollow = null;
        target.lyEmpty = null;
        target.lyList = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding a
        // reference to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        lyFollowView.setOnClickListener(null);
        lyFollowView = null;

        this.target = null;
    }
}
