/*
 * Drives a grid of picked photos plus an add tile, which is a PhotoModel whose isAdd flag is set.
 * getView sizes each newly inflated cell as a square quarter of the usable screen width and hands
 * binding to PhotoViewHolder. The holder either shows the add tile with a photo count or loads the
 * photo with Glide and shows its delete button. The delete listener edits the shared photos list
 * in place and calls notifyDataSetChanged, so the grid rebuilds from the changed list.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.PhotoModel;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PhotoModel> photos;

    public PhotoAdapter(Context context, ArrayList<PhotoModel> photos) {
        this.context = context;
        this.photos = photos;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgview);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.imagview_del);
            viewHolder.num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.addLayout = (LinearLayout) convertView.findViewById(R.id.ly_add);
            //设置自适应
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) viewHolder.image.getLayoutParams();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            // On a 1080 px wide screen where 60 dp is 180 px, (1080 - 180) / 4 gives a 225 px
            // square; sizing happens only at inflation, so recycled cells keep it.
            params.width = (screenWidth - DensityUtil.dp2px(context, 60.0F)) / 4;
            params.height = params.width;
            viewHolder.image.setLayoutParams(params);
            // The image and the add tile share this one params object, so both get the same square
            // size.
            viewHolder.addLayout.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }
        viewHolder.bind(position);
        return convertView;
    }

    class PhotoViewHolder {

        ImageView image;
        ImageView delete;
        TextView num;
        LinearLayout addLayout;


        private void bind(int position) {

            if (photos.get(position).isAdd()) {
                // The count skips add tiles, so with three photos and one add tile the tile reads
                // "3/4".
                int count = 0;
                for (PhotoModel photoModel : photos) {
                    if (!photoModel.isAdd()) {
                        count++;
                    }
                }
                num.setText(count + "/4");
                addLayout.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            } else {
                com.bumptech.glide.Glide.with(context).load(photos.get(position).getPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(image);
                addLayout.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
            }
            // The listener is set in both branches, but the delete button is hidden on the add
            // tile, so it can only be tapped on photos.
            delete.setOnClickListener(new PhotoRemoveListener(position));
        }
    }

    class PhotoRemoveListener implements View.OnClickListener {
        int position;

        PhotoRemoveListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
           // When the list ends in a photo, an add tile is appended before the removal, so the
           // grid gets its add tile back after a delete. For example, with four photos and no
           // tile, a delete at index 1 first makes five entries, and removing index 1 leaves three
           // photos and the tile. Appending first keeps the position valid, because the new entry
           // goes after it.
           if (!photos.get(photos.size()-1).isAdd()){
               PhotoModel photoModel=new PhotoModel();
               photoModel.setAdd(true);
               photos.add(photoModel);
           }
            photos.remove(position);
            notifyDataSetChanged();
        }
    }
}
