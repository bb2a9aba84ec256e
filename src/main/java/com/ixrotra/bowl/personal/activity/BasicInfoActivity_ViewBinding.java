/*
 * Connects BasicInfoActivity's ten annotated view fields to views in source. Clicks on the back
 * button and on the image, name and link rows go to onViewClicked. The constructor looks up each
 * view by id and fails if a required one is missing or has the wrong type. The four clickable
 * views are also kept privately so that unbind can detach their listeners after nulling every
 * target field. After that, a further unbind call throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class BasicInfoActivity_ViewBinding<T extends BasicInfoActivity> implements Unbinder {
    protected T target;

    /**
     * There is one private reference per clickable view. unbind needs these after the matching
     * target fields have been set to null.
     */
    private View viewBtnBack;

    private View viewRlImg;

    private View viewRlName;

    private View viewRlLink;

    @UiThread
    public BasicInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is not in source, so the
        // layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        viewBtnBack = view;
        // Each listener captures target and forwards the clicked view. onViewClicked then chooses
        // the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgIc = Utils.findRequiredViewAsType(source, R.id.img_ic, "field 'imgIc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_img, "field 'rlImg' and method 'onViewClicked'");
        target.rlImg = Utils.castView(view, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        viewRlImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        viewRlName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_link, "field 'rlLink' and method 'onViewClicked'");
        target.rlLink = Utils.castView(view, R.id.rl_link, "field 'rlLink'", RelativeLayout.class);
        viewRlLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnMenu and imgIc are bound but get no listener here.
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btnBack = null;
        target.tvTitle = null;
        target.imgIc = null;
        target.rlImg = null;
        target.tvName = null;
        target.rlName = null;
        target.tvLink = null;
        target.rlLink = null;
        target.btnMenu = null;
        target.imgHeader = null;

        // Each listener is removed before its reference is dropped, so none of the four views
        // keeps a listener that holds the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewRlImg.setOnClickListener(null);
        viewRlImg = null;
        viewRlName.setOnClickListener(null);
        viewRlName = null;
        viewRlLink.setOnClickListener(null);
        viewRlLink = null;

        this.target = null;
    }
}
