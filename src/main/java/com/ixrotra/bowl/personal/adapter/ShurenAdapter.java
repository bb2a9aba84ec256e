/*
 * Feeds a RecyclerView with one row per person bean: a circle-cropped avatar from the cover URL
 * and the nickname. onCreateViewHolder delegates to inflateViewHolder, and onBindViewHolder
 * delegates to bindItem. Tapping a row's content area opens EmployeeDetailActivity with that
 * person's id and cover through IntentUtil.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.EmployeeDetailActivity;
import com.ixrotra.bowl.personal.model.ShurenModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.ArrayList;

public class ShurenAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Held by reference; getItemCount and the click handlers read it directly.
     */
    ArrayList<ShurenModel.DataBeanX.DataBean> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because inflateViewHolder is the only place this adapter creates holders.
        bindItem((ShurenAdapter.ViewHolder)viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public ShurenAdapter(Activity activity, ArrayList<ShurenModel.DataBeanX.DataBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    public ShurenAdapter.ViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      android.view.View v  = LayoutInflater.from(activity).inflate(R.layout.shuren_item, viewGroup, false);
        return new ShurenAdapter.ViewHolder(v);
    }

    public void bindItem(@NonNull ShurenAdapter.ViewHolder holder, final int position) {
        // Glide clears any earlier load on a recycled holder's ImageView before starting this one,
        // so a fast scroll does not leave a wrong avatar.
        com.bumptech.glide.Glide.with(activity).load(items.get(position).getCover()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.headerImage);
        holder.titleText.setText(items.get(position).getNickname());
        // The click reads items at tap time using the position fixed at bind time, so the list
        // must be rebound after items are added or removed for ids to line up.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("cover",items.get(position).getCover());
                IntentUtil.startActivity(activity, intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView titleText, timeText, actionButton;
        LinearLayout contentLayout;
        /**
         * Views are looked up once here and kept, so binding makes no findViewById calls.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            headerImage = (ImageView)itemView.findViewById(R.id.img_header);
            titleText = (TextView)itemView.findViewById(R.id.tv_title);
            timeText = (TextView)itemView.findViewById(R.id.tv_time);
            actionButton = (TextView)itemView.findViewById(R.id.btn_sx);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.rl_content);
        }
    }
}
