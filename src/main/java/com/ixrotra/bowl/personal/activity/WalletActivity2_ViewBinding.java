/*
 * Connects WalletActivity2's view fields to the views in its layout and sends clicks on four of
 * those views to onViewClicked. The constructor looks up each view by id, with required lookups
 * that throw if the id is missing, and casts it to the field's type. For each clickable view it
 * also keeps the view in a private field so that unbind can later remove its listener. unbind
 * undoes all of this by nulling every target field, removing the four listeners and dropping the
 * target, and it can run only once.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;

public class WalletActivity2_ViewBinding<T extends WalletActivity2> implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, and unbind uses that to detect a second
     * call.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on; the three fields
     * below serve the same purpose for their views.
     */
    private View viewBtnBack;

    private View viewTvTx;

    private View viewLyDjq;

    private View viewLyJifen;

    @UiThread
    public WalletActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // A clickable view is looked up once as a plain View and then cast for the field, so one
        // lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        viewBtnBack = view;
        // DebouncingOnClickListener keeps rapid repeated taps from each running onViewClicked, so
        // a double tap on back or withdraw acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tvTx' and method 'onViewClicked'");
        target.tvTx = Utils.castView(view, R.id.tv_tx, "field 'tvTx'", TextView.class);
        viewTvTx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDjq = Utils.findRequiredViewAsType(source, R.id.tv_djq, "field 'tvDjq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_djq, "field 'lyDjq' and method 'onViewClicked'");
        target.lyDjq = Utils.castView(view, R.id.ly_djq, "field 'lyDjq'", LinearLayout.class);
        viewLyDjq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_jifen, "field 'lyJifen' and method 'onViewClicked'");
        target.lyJifen = Utils.castView(view, R.id.ly_jifen, "field 'lyJifen'", RelativeLayout.class);
        viewLyJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, which would otherwise fail on the view fields that are already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgBack = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvTx = null;
        target.tvDjq = null;
        target.lyDjq = null;
        target.tvJifen = null;
        target.imgRight = null;
        target.lyJifen = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Each listener is cleared before its reference is dropped, so the views no longer call
        // back into the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvTx.setOnClickListener(null);
        viewTvTx = null;
        viewLyDjq.setOnClickListener(null);
        viewLyDjq = null;
        viewLyJifen.setOnClickListener(null);
        viewLyJifen = null;

        this.target = null;
    }
}
