/*
 * Binds job notice messages into rows showing creation time, message text and a header line, for
 * JobNoticeActivty.
 */
package com.ixrotra.bowl.personal.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.JobNoticeActivty;
import com.ixrotra.bowl.personal.model.JobMessageModel;

import java.util.List;

public class JobNoticeAdapter extends BaseQuickAdapter<JobMessageModel.DataBean, BaseViewHolder> {
    private JobNoticeActivty activity;

    public JobNoticeAdapter(JobNoticeActivty activity, int layoutResId, @Nullable List<JobMessageModel.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, JobMessageModel.DataBean dataBean) {
        // Only the last row shows tv_empty, and every other row hides it, which also resets
        // recycled rows. Example: with five rows, position 4 shows it and 0 to 3 hide it.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.getView(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_empty).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_time, dataBean.getCreate_time());
        holder.setText(R.id.tv_content, dataBean.getMessage());
        holder.setText(R.id.tv_hint, dataBean.getHead());

        holder.getView(R.id.ly_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
