/*
 * Binds each resume video as a cover sized to half the screen width in a 16:9 portrait box, with a
 * select toggle. Tapping the cover copies every item's video and cover URL into VideoListBean
 * objects and starts VideoActivity at the tapped layout position with orientation flag 1. Tapping
 * the select icon clears the flag on all items, sets it on this one and refreshes the whole list,
 * so convert redraws every icon from isSelect, leaving this item as the only one marked.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.VideoResumeListModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ResumeVideoAdapter extends BaseQuickAdapter<VideoResumeListModel.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list object handed to the superclass, so selection flags set here are what later
     * convert calls read.
     */
    private List<VideoResumeListModel.DataBean> dataList;

    public ResumeVideoAdapter(Context context, int layoutResId, @Nullable List<VideoResumeListModel.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        dataList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, final VideoResumeListModel.DataBean item) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.img_pic).getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
        // Integer math runs left to right: a 1080-pixel-wide screen gives width 540 and height 540
        // * 16 / 9 = 960; an odd width such as 1081 also gives 540 and 960.
        layoutParams.height = ScreenUtil.getScreenWidth(context) / 2 * 16 / 9;
        helper.getView(R.id.img_pic).setLayoutParams(layoutParams);
        com.bumptech.glide.Glide.with(context).load(item.getPhoto_url())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.img_pic));
        helper.getView(R.id.img_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BusMsgModel.DataBean.VideoListBean> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    BusMsgModel.DataBean.VideoListBean bean = new BusMsgModel.DataBean.VideoListBean();
                    bean.setVideo_url(dataList.get(i).getVideo_url());
                    bean.setPhoto_url(dataList.get(i).getPhoto_url());
                    list.add(bean);
                }
                Intent intent = new Intent(context, VideoActivity.class);
                // The layout position is read at click time, not bind time, so it reflects any
                // moves since the row was bound.
                intent.putExtra("stringsFlag", helper.getLayoutPosition());
                intent.putExtra("orientation", 1);
                intent.putParcelableArrayListExtra("videoListBeans", list);
                // The cast requires the context passed to the constructor to be an Activity.
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context,view, "VideoFlag").toBundle());
            }
        });
        helper.getView(R.id.img_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one video can be selected at a time
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });
        // Set on every bind in both branches so a recycled row never keeps the previous item's
        // icon.
        if (item.isSelect()) {
         helper.setImageResource(R.id.img_select, R.mipmap.select);
        } else {
            helper.setImageResource(R.id.img_select, R.mipmap.unselect);
        }
    }
}
