/*
 * Fills each row of a BaseQuickAdapter list from one RecommendMineModel entry: the deliverer's
 * avatar, name, job title, reward and submission time. The caller passes in the row layout, which
 * must contain every id that convert uses.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.RecommendMineModel;

import java.util.List;

public class RecommendMineAdapter extends BaseQuickAdapter<RecommendMineModel.DataBeanX.DataBean, BaseViewHolder> {

    private Context context;

    public RecommendMineAdapter(Context context , int layoutResId, @Nullable List<RecommendMineModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendMineModel.DataBeanX.DataBean dataBean) {
        com.bumptech.glide.Glide.with(context).load(dataBean.getDeliverer_cover()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into((ImageView) holder.getView(R.id.img_header));
        holder.setText(R.id.tv_name, dataBean.getDeliverer_realname());
        holder.setText(R.id.tv_job , dataBean.getJob_title());
        holder.setText(R.id.tv_reward , "赏金：" + dataBean.getReward() + "元");
        holder.setText(R.id.tv_time , "投递时间：" + dataBean.getAdd_time());
    }
}
