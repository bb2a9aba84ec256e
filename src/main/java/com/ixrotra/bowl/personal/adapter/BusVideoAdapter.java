/*
 * Backs a list-style view with one rounded cover image per video bean, reusing rows through a
 * VideoViewHolder kept in the view tag. Covers load with Glide from each bean's photo URL, using
 * options built once in the constructor. Tapping a cover starts VideoActivity with the tapped
 * index, an orientation flag of 0 and the full video list, animated as a shared-element transition
 * from the tapped view.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.RoundCornersTransform;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;

public class BusVideoAdapter extends BaseAdapter {

    /**
     * Typed as ArrayList because putParcelableArrayListExtra takes an ArrayList of Parcelable
     * items; the list is held by reference.
     */
    ArrayList<BusMsgModel.DataBean.VideoListBean> videos;
    private Activity activity;
    private com.bumptech.glide.request.RequestOptions options;

    public BusVideoAdapter(Activity activity, ArrayList<BusMsgModel.DataBean.VideoListBean> video_list) {
        this.activity = activity;
        this.videos = video_list;
        options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundCornersTransform(activity, 6));
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup vieGroup) {
        final VideoViewHolder videoViewHolder;
        if(view == null) {
            videoViewHolder = new VideoViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.busvideo_show_item, vieGroup, false);
            videoViewHolder.imageView = (ImageView)view.findViewById(R.id.img_pic);
            view.setTag(videoViewHolder);
        } else
            videoViewHolder = (VideoViewHolder)view.getTag();
        com.bumptech.glide.Glide.with(activity).load(videos.get(i).getPhoto_url())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(videoViewHolder.imageView);
        // Rebound on every getView call so a recycled row passes its current index i, not a stale
        // one.
        videoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoActivity.class);
                intent.putExtra("stringsFlag", i);
                intent.putExtra("orientation", 0);
                // The whole list is sent along with the tapped index, so the receiving screen gets
                // every entry, not only the tapped one.
                intent.putParcelableArrayListExtra("videoListBeans", videos);
                // The transition pairs the tapped view with the shared-element name VideoFlag.
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity,view, "VideoFlag").toBundle());
            }
        });
        return view;
    }

    private class VideoViewHolder {
        ImageView imageView;
    }
}
