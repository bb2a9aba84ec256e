/*
 * Fills the feedback activity's view fields from its layout and attaches debouncing click
 * listeners to the back button and the submit button. Both listeners call the same onViewClicked
 * with the clicked view, and the target tells them apart by id. unbind nulls the fields, removes
 * both listeners and drops the target; calling it again throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * Raw views that carry listeners, kept so unbind can detach them after the typed fields are
     * nulled.
     */
    private View btnBackView;
    private View tvBtnView;

    @UiThread
    public FeedBackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed so the target's switch on its id can choose between leaving
                // the screen and submitting.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        // The submit button is looked up as a plain View first because it both fills tvBtn and
        // takes a listener.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same handler as the back button; the debouncing listener keeps a double tap from
                // submitting twice in one frame.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnBack = null;
        target.tvTitle = null;
        target.btnMenu = null;
        target.edText = null;
        target.edPhone = null;
        target.tvBtn = null;

        // Removing the listeners releases the anonymous classes that capture the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;

        this.target = null;
    }
}
