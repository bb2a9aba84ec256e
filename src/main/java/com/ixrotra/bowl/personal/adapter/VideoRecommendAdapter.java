/*
 * Binds each recommended video as a cover image sized to half the screen width in a 16:9 portrait
 * box, loaded with Glide from the item's photo URL. A tap rebuilds the whole data list as
 * VideoListBean objects that carry only video and cover URLs. It then starts VideoActivity at the
 * tapped position with orientation flag 1 and a shared-element transition named VideoFlag. The
 * other video adapters also send VideoListBean lists to VideoActivity, which is why recommended
 * items are converted first.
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
import com.ixrotra.bowl.personal.model.VideoRecommendListModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendAdapter extends BaseQuickAdapter<VideoRecommendListModel.DataBean, BaseViewHolder> {

    /**
     * The same list given to the superclass, so the click handler sees the adapter's current data.
     */
    private List<VideoRecommendListModel.DataBean> dataList;
    private Context context;

    public VideoRecommendAdapter(Context context, int layoutResId, @Nullable List<VideoRecommendListModel.DataBean> data) {
        super(layoutResId, data);
        dataList = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoRecommendListModel.DataBean item) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.img_pic).getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
        // With a 720-pixel screen: width 360 and height 360 * 16 / 9 = 640, using integer math
        // throughout.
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
                // Read when tapped, so it matches this item's index in the list built above as
                // long as positions equal list indexes.
                intent.putExtra("stringsFlag", helper.getLayoutPosition());
                intent.putExtra("orientation", 1);
                intent.putParcelableArrayListExtra("videoListBeans", list);
                // Requires the constructor's context to be an Activity for the cast.
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context,view, "VideoFlag").toBundle());
            }
        });
    }
}
