/*
 * Connects WalletDetailActivity2's view fields to its layout and sends clicks on the back button
 * to onViewClicked. The constructor looks up each field's view by id and casts it. It keeps the
 * back button view so unbind can later remove its listener. unbind nulls every field and the
 * target, and it can run only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class WalletDetailActivity2_ViewBinding<T extends WalletDetailActivity2> implements Unbinder {
    /**
     * Becomes null after unbind; the check in unbind uses that to reject a second call.
     */
    protected T target;

    private View viewBtnBack;

    @UiThread
    public WalletDetailActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        viewBtnBack = view;
        // Debounced so rapid repeated taps do not each run onViewClicked. onViewClicked takes no
        // view because only this button calls it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", FrameLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
        target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind would otherwise fail on viewBtnBack, which is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgBack = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.imgMenu = null;
        target.btnMenu = null;
        target.tvMoney = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvBeizhu = null;
        target.tvMoneyHint = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;

        this.target = null;
    }
}
