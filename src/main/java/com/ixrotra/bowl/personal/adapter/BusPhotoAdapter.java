/*
 * Backs a list-style view with one rounded thumbnail per photo bean, loaded by Glide from the
 * bean's URL. getView reuses recycled rows through a PhotoViewHolder kept in the view tag, then
 * starts a fresh image load and rebinds the click handler for the current position. A tap turns
 * every photo in the list into a LocalMedia entry and opens PictureSelector's external preview at
 * the tapped index, so the viewer can page through all photos.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.RoundCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class BusPhotoAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and the click handler read it live, so later edits
     * by the caller show once the adapter is refreshed.
     */
    List<BusMsgModel.DataBean.PhotoListBean> photos;
    private Activity activity;
    private com.bumptech.glide.request.RequestOptions options;

    public BusPhotoAdapter(Activity activity, List<BusMsgModel.DataBean.PhotoListBean> photo_list) {
        this.activity = activity;
        this.photos = photo_list;
        // Built once and shared by every row: disk-caches all image variants and applies the same
        // corner transform.
        options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundCornersTransform(activity, 6));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup vieGroup) {
        final PhotoViewHolder photoViewHolder;
        if(view == null) {
            photoViewHolder = new PhotoViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.busphoto_show_item, vieGroup, false);
            photoViewHolder.imageView = (ImageView)view.findViewById(R.id.img_pic);
            view.setTag(photoViewHolder);
        } else
            photoViewHolder = (PhotoViewHolder)view.getTag();
        com.bumptech.glide.Glide.with(activity).load(photos.get(i).getUrl())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(photoViewHolder.imageView);
        // Set on each bind, not only at inflation, so a recycled view opens the preview at its
        // current position i rather than the one it was first bound to.
        photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<LocalMedia> list = new ArrayList<>();
                for (BusMsgModel.DataBean.PhotoListBean bean : photos) {
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(1);
                    media.setPath(bean.getUrl());
                    list.add(media);
                }
                com.luck.picture.lib.PictureSelector
                        .create(activity)
                        .themeStyle(R.style.picture_default_style)
                        .externalPicturePreview(i, list);
            }
        });
        return view;
    }

    private class PhotoViewHolder {
        ImageView imageView;
    }
}
