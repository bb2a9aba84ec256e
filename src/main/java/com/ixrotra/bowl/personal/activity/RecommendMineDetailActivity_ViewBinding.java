/*
 * Connects RecommendMineDetailActivity's view fields and its onViewClicked method to the views
 * under a given root. The constructor looks up each view by id and assigns it to the target's
 * field. For the back button, picture and action button it also keeps the view in a field and sets
 * a listener that forwards to onViewClicked. unbind reverses all of this and may run only once,
 * after which the target holds no views.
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

public class RecommendMineDetailActivity_ViewBinding<T extends RecommendMineDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * These three fields are kept only so unbind can remove the click listeners set on these
     * views.
     */
    private View view2131230811;
    private View view2131231026;
    private View view2131231431;

    @UiThread
    public RecommendMineDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description when the id is missing from
        // the layout or the view has another type. A layout change therefore fails here at bind
        // time and not later as a null.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // One lookup serves both the field and the click listener, and castView then checks the
        // view's type.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        view2131230811 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        target.lyHint = Utils.findRequiredViewAsType(source, R.id.ly_hint, "field 'lyHint'", LinearLayout.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvText1'", TextView.class);
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvText2'", TextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text_3, "field 'tvText3'", TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
        target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
        view2131231026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        view2131231431 = view;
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
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.btnMenu = null;
        target.lyHint = null;
        target.imgHeader = null;
        target.tvText1 = null;
        target.tvText2 = null;
        target.tvText3 = null;
        target.imgStatus = null;
        target.imgPic = null;
        target.tvBtn = null;

        // Clearing the listeners means these views no longer reach the target through the
        // anonymous listener objects.
        view2131230811.setOnClickListener(null);
        view2131230811 = null;
        view2131231026.setOnClickListener(null);
        view2131231026 = null;
        view2131231431.setOnClickListener(null);
        view2131231431 = null;

        this.target = null;
    }
}
