/*
 * Shows resume videos as covers half the screen wide in a 16:9 portrait box and opens
 * VideoActivity at the tapped one. On tap, items are converted into VideoListBean objects holding
 * only the video and cover URLs. The intent carries the tapped layout position, orientation flag 1
 * and the converted list. It binds the same way as ResumeVideoAdapter but has no selection toggle.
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

public class VideoResumeAdapter extends BaseQuickAdapter<VideoResumeListModel.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Kept as the same list object passed to the superclass, so the tap handler converts the
     * adapter's current items.
     */
    private List<VideoResumeListModel.DataBean> dataList;

    public VideoResumeAdapter(Context context, int layoutResId, @Nullable List<VideoResumeListModel.DataBean> data) {
        super(layoutResId, data);
        dataList = data;
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, final VideoResumeListModel.DataBean item) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.img_pic).getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
        // Height follows width: a 1440 screen gives width 720, then 720 * 16 = 11520, divided by 9
        // is 1280.
        layoutParams.height = ScreenUtil.getScreenWidth(context) / 2 * 16 / 9;
        helper.getView(R.id.img_pic).setLayoutParams(layoutParams);
        com.bumptech.glide.Glide.with(context).load(item.getPhoto_url())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.img_pic));
        // The handler is replaced on each bind and reads the list and position only when tapped.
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
                intent.putExtra("stringsFlag", helper.getLayoutPosition());
                intent.putExtra("orientation", 1);
                intent.putParcelableArrayListExtra("videoListBeans", list);
                // The context must be an Activity, since it is cast to one to build the transition
                // options.
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context,view, "VideoFlag").toBundle());
            }
        });
    }
}
