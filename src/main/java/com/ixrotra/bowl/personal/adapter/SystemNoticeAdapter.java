/*
 * Binds each system message's time, text and heading into a row and shows an extra tv_empty view
 * only on the last row.
 */
package com.ixrotra.bowl.personal.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.SystemNoticeActivty;
import com.ixrotra.bowl.personal.model.SystemMessageModel;

import java.util.List;

public class SystemNoticeAdapter extends BaseQuickAdapter<SystemMessageModel.DataBean, BaseViewHolder> {

    private SystemNoticeActivty activity;
    public SystemNoticeAdapter(SystemNoticeActivty activity, int layoutResId, @Nullable List<SystemMessageModel.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageModel.DataBean item) {
        // Compares against getItemCount() - 1: with a count of 3, only layout position 2 shows
        // tv_empty. Both branches set visibility because rows are recycled.
        if(helper.getLayoutPosition() == getItemCount() - 1){
            helper.getView(R.id.tv_empty).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_empty).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getMessage());
        helper.setText(R.id.tv_hint, item.getHead());
        helper.getView(R.id.ly_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }
}
