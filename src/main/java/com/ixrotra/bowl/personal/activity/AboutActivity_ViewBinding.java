/*
 * Connects AboutActivity's annotated fields and click handler to the views of its inflated layout.
 * The constructor finds each required view in source, casts it into the target's field, and gives
 * the back button, version row and agreement row debounced listeners that all call
 * target.onViewClicked. Those three views are also kept in private fields, so unbind can detach
 * their listeners after clearing the target's fields. Unbind may run only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept apart from the target's fields because unbind nulls those first; these references still
     * let it remove the listeners.
     */
    private View btnBackView;
    private View rlVersionUpdateView;
    private View rlAgreenmentView;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id fails at once, and the description string names the field and method in the
        // error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        btnBackView = view;
        // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
        // This field is declared as a plain View, so no cast is needed.
        target.viewVersionUpdate = Utils.findRequiredView(source, R.id.view_version_update, "field 'viewVersionUpdate'");
        target.lyVersionUpdate = Utils.findRequiredViewAsType(source, R.id.ly_version_update, "field 'lyVersionUpdate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_version_update, "field 'rlVersionUpdate' and method 'onViewClicked'");
        target.rlVersionUpdate = Utils.castView(view, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
        rlVersionUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAgreenment = Utils.findRequiredViewAsType(source, R.id.tv_agreenment, "field 'tvAgreenment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_agreenment, "field 'rlAgreenment' and method 'onViewClicked'");
        target.rlAgreenment = Utils.castView(view, R.id.rl_agreenment, "field 'rlAgreenment'", RelativeLayout.class);
        rlAgreenmentView = view;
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
        // This guard makes a repeated call fail with a clear message instead of a
        // NullPointerException on btnBackView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnMenu = null;
        target.imgLogo = null;
        target.tvVersion = null;
        target.tvVersionUpdate = null;
        target.viewVersionUpdate = null;
        target.lyVersionUpdate = null;
        target.rlVersionUpdate = null;
        target.tvAgreenment = null;
        target.rlAgreenment = null;

        // Clearing the listeners means the views no longer hold anonymous listeners that capture
        // the target activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        rlVersionUpdateView.setOnClickListener(null);
        rlVersionUpdateView = null;
        rlAgreenmentView.setOnClickListener(null);
        rlAgreenmentView = null;

        this.target = null;
    }
}
