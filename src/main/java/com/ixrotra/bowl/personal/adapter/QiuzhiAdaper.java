/*
 * Binds job application entries into rows: job title, a bracketed salary range, a status icon,
 * business title, referrer and submission time.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.QiuzhiListModel;

import java.util.List;

public class QiuzhiAdaper extends BaseQuickAdapter<QiuzhiListModel.DataBeanX.DataBean, BaseViewHolder> {
    private Context context;

    public QiuzhiAdaper(Context context, int layoutResId, @Nullable List<QiuzhiListModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QiuzhiListModel.DataBeanX.DataBean item) {
        holder.setText(R.id.tv_job, item.getJob_title());
        // Both salaries "0", or both "0.00", show "(面议)"; otherwise the raw strings form a range,
        // e.g. 3000 and 5000 give "(3000-5000)".
        if (("0".equals(item.getMin_salary()) && "0".equals(item.getMax_salary())) || ("0.00".equals(item.getMin_salary()) && "0.00".equals(item.getMax_salary()))) {
            holder.setText(R.id.tv_money, "(面议)");
        } else {
            holder.setText(R.id.tv_money, "(" + item.getMin_salary() + "-" + item.getMax_salary() + ")");
        }

        // The icon shows only for status "2". INVISIBLE keeps its space, so the row's layout does
        // not shift between statuses.
        if ("2".equals(item.getJob_status())) {
            holder.getView(R.id.img_status).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_status).setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_bus_title, item.getBusiness_title());
        holder.setText(R.id.tv_recommend, "推荐人：" + item.getReferee_realname());
        holder.setText(R.id.tv_time, "投递时间：" + item.getAdd_time());
    }
}
