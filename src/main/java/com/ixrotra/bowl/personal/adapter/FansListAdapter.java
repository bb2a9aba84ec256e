/*
 * Binds fan entries into rows with a circular avatar, the nickname and a follow button whose icon
 * and label depend on the entry's relation code. A tap on the follow button passes the row's
 * position, uid and current relation to the owning FansListActivity through followUser or
 * unfollowUser. A tap elsewhere on the row opens EmployeeDetailActivity for that user. The
 * activity reference serves Glide, those callbacks and the launch of the detail screen.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.EmployeeDetailActivity;
import com.ixrotra.bowl.personal.activity.FansListActivity;
import com.ixrotra.bowl.personal.model.FansListModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansListModel.DataBean, BaseViewHolder> {
    /**
     * Typed as FansListActivity, not Context, because the follow button calls its followUser and
     * unfollowUser.
     */
    private FansListActivity activity;

    public FansListAdapter(FansListActivity activity, int layoutResId, @Nullable List<FansListModel.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FansListModel.DataBean bean) {
        // DiskCacheStrategy.ALL keeps both the fetched and the circle-cropped image on disk;
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity).load(bean.getCover()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .into((ImageView) holder.getView(R.id.img_header));

        holder.setText(R.id.tv_content, bean.getNickname());

        // Codes "0" and "2" render alike; a code outside 0 to 3, or null, changes neither icon nor
        // label, so a reused row keeps its previous state.
        if ("0".equals(bean.getRelation())) {
            // VISIBLE is set again in each branch because a row reused after showing code "3"
            // still has the icon hidden.
            holder.getView(R.id.img_follow).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.img_follow)).setImageResource(R.mipmap.ico_follow_left);
            holder.setText(R.id.tv_follow, "关注");
        } else if ("1".equals(bean.getRelation())) {
            holder.getView(R.id.img_follow).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.img_follow)).setImageResource(R.mipmap.ico_unfollow_left);
            holder.setText(R.id.tv_follow, "已关注");
        } else if ("2".equals(bean.getRelation())) {
            holder.getView(R.id.img_follow).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.img_follow)).setImageResource(R.mipmap.ico_follow_left);
            holder.setText(R.id.tv_follow, "关注");
        } else if ("3".equals(bean.getRelation())) {
            holder.getView(R.id.img_follow).setVisibility(View.GONE);
            holder.setText(R.id.tv_follow, "互相关注");
        }

        holder.getView(R.id.ly_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relation is read when tapped, not at bind time; codes 0 and 2 go to followUser,
                // 1 and 3 to unfollowUser, and anything else does nothing.
                if ("0".equals(bean.getRelation()) || "2".equals(bean.getRelation())) {
                    // getLayoutPosition is taken at tap time so the activity gets the row's
                    // current index even if rows above it moved since binding.
                    activity.followUser(holder.getLayoutPosition(), bean.getUid(), bean.getRelation());
                } else if ("1".equals(bean.getRelation()) || "3".equals(bean.getRelation())) {
                    activity.unfollowUser(holder.getLayoutPosition(), bean.getUid(), bean.getRelation());
                }
            }
        });

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys "id" (the uid) and "cover" must match the names
                // EmployeeDetailActivity reads.
                Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                intent.putExtra("position", holder.getLayoutPosition());
                intent.putExtra("id", bean.getUid());
                intent.putExtra("cover", bean.getCover());
                IntentUtil.startActivity(activity, intent);
            }
        });
    }
}
