/*
 * Shows one cover image per video from a list the caller keeps, loading each with Glide into a
 * cell whose height is derived from the screen width. One RequestOptions with full disk caching is
 * built in the constructor and applied to every load. getView reuses rows through a
 * VideoViewHolder kept in the tag and rebinds the image on each call.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.EmployeeDetailModel;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private List<EmployeeDetailModel.DataBean.VideoListBean> videos;
    private com.bumptech.glide.request.RequestOptions requestOptions;

    public VideoAdapter(Context context, List<EmployeeDetailModel.DataBean.VideoListBean> videos) {
        this.context=context;
        this.videos=videos;
        // Built once here and shared by every load, rather than created per row.
        requestOptions=new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VideoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.emploee_video_item, parent, false);
            viewHolder.image=(ImageView)convertView.findViewById(R.id.img_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }

        //设置layout参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewHolder.image.getLayoutParams();
        int screeWidth = ScreenUtil.getScreenWidth(context);
        // Integer math runs left to right: with a 1080 px screen and 50 dp as 150 px, 930 / 3 =
        // 310, 310 * 16 = 4960, and 4960 / 9 = 551. Only the height is set, and the width comes
        // from the layout. This runs on every call, recycled rows included.
        params.height=(screeWidth-DensityUtil.dp2px(context,50.0F))/3*16/9;
        viewHolder.image.setLayoutParams(params);

        // Loading into the holder's image on each bind replaces whatever request a recycled view
        // still had for its earlier position.
        com.bumptech.glide.Glide.with(context).load(videos.get(position).getPhoto_url()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(viewHolder.image);
        return convertView;
    }

    private class VideoViewHolder {
        ImageView image;
    }
}
