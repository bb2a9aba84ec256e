/*
 * Connects SearchActivity's fields to views in its inflated layout and routes clicks on the back
 * and search views to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. It keeps the two clickable views so that unbind can detach their listeners. unbind
 * nulls every field and listener and then its own target, so a second call throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.customview.MyGridView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    /**
     * Null after unbind; the check in unbind uses this to detect a repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view and the next.
     */
    private View imgBackView;
    private View tvSearchView;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap on back or search calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.searchLocateContentEt = Utils.findRequiredViewAsType(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        target.gridviewHistory = Utils.findRequiredViewAsType(source, R.id.gridview_history, "field 'gridviewHistory'", MyGridView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        target.gridviewHot = Utils.findRequiredViewAsType(source, R.id.gridview_hot, "field 'gridviewHot'", MyGridView.class);
        target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.searchLocateContentEt = null;
        target.tvSearch = null;
        target.tvHistory = null;
        target.gridviewHistory = null;
        target.tvHot = null;
        target.gridviewHot = null;
        target.lySearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Listeners are removed so these views no longer call into the activity after unbinding.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        this.target = null;
    }
}
