/*
 * Binds followed users into rows: a circular avatar, the nickname and a follow button whose icon
 * and label follow the entry's relation code. A tap on the button reports the row position, uid
 * and relation to the owning FollowListActivity via follow or unfollow. A tap on the rest of the
 * row opens EmployeeDetailActivity for that user.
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
import com.ixrotra.bowl.personal.activity.FollowListActivity;
import com.ixrotra.bowl.personal.model.FollowListModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.List;

public class FollowListAdapter extends BaseQuickAdapter<FollowListModel.DataBean, BaseViewHolder> {
    /**
     * Held as FollowListActivity so the follow button can call its follow and unfollow methods; it
     * also scopes Glide loads and starts the detail screen.
     */
    private FollowListActivity activity;

    public FollowListAdapter(FollowListActivity activity, int layoutResId, @Nullable List<FollowListModel.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FollowListModel.DataBean bean) {
        // Avatars are circle-cropped, cross-faded in and cached on disk both as fetched and as
        // transformed.
        Glide.with(activity).load(bean.getCover()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .into((ImageView) holder.getView(R.id.img_header));

        holder.setText(R.id.tv_content, bean.getNickname());

        // Both "0" and "2" show the follow icon with "关注", "1" shows the unfollow icon with "已关注",
        // and "3" hides the icon and shows "互相关注". Other codes leave the reused row's icon and
        // label untouched.
        if ("0".equals(bean.getRelation())) {
            // Each branch but the last re-shows the icon, since a recycled row may have hidden it
            // for code "3".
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
                // The bean's relation at tap time picks the call: 0 or 2 go to follow, 1 or 3 to
                // unfollow, and other codes are ignored.
                if ("0".equals(bean.getRelation()) || "2".equals(bean.getRelation())) {
                    activity.follow(holder.getLayoutPosition(), bean.getUid(), bean.getRelation());
                } else if ("1".equals(bean.getRelation()) || "3".equals(bean.getRelation())) {
                    activity.unfollow(holder.getLayoutPosition(), bean.getUid(), bean.getRelation());
                }
            }
        });

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys "id" and "cover" must match those read by
                // EmployeeDetailActivity.
                Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                // Position is read at click time, so it reflects the row's current place in the
                // list.
                intent.putExtra("position", holder.getLayoutPosition());
                intent.putExtra("id", bean.getUid());
                intent.putExtra("cover", bean.getCover());
                IntentUtil.startActivity(activity, intent);
            }
        });
    }
}
