/*
 * Wires BasicInfoHeader's fields to views found under source. It keeps the two clickable views so
 * that unbind can remove their listeners. The constructor runs on the UI thread before the target
 * uses its fields. unbind then nulls the seven view fields and both listeners, and it can be
 * called only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

/**
 * Binds BasicInfoHeader's views and routes clicks on btn_back and btn_menu to onViewClicked.
 * A missing id or a view of another type throws during construction.
 */
public class BasicInfoHeader_ViewBinding<T extends BasicInfoHeader> implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also serves as the already-unbound flag.
     */
    protected T target;

    private View viewBtnBack;

    private View viewBtnMenu;

    @UiThread
    public BasicInfoHeader_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if source has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        // Kept in a field so unbind can detach the listener later.
        viewBtnBack = view;
        // A repeated click that arrives before the first has been handled is dropped, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without listeners are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
        // The view variable is reused here, and its earlier value is already saved in viewBtnBack.
        view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onViewClicked'");
        target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        viewBtnMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyMain = Utils.findRequiredViewAsType(source, R.id.ly_main, "field 'lyMain'", LinearLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Single use: target is cleared at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields lets the views be released even if the target lives on after unbind.
        target.btnBack = null;
        target.tvTitle = null;
        target.imgMenu = null;
        target.btnMenu = null;
        target.lyMain = null;
        target.imgBack = null;
        target.imgHeader = null;

        // The anonymous listeners capture target, so they are detached as well.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnMenu.setOnClickListener(null);
        viewBtnMenu = null;

        this.target = null;
    }
}
