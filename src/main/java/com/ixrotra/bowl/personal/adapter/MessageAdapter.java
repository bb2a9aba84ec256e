/*
 * Shows MessageModel entries as notice rows, where each entry's flag picks the icon, the title and
 * which notice screen a tap opens. inflateViewHolder creates the rows, whose ViewHolder binds its
 * views through ButterKnife, and bindItem fills them; the RecyclerView callbacks at the bottom
 * forward to those two. The context serves inflation, Glide and activity starts, and must be an
 * Activity because the click handler casts it.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.JobNoticeActivty;
import com.ixrotra.bowl.personal.activity.SystemNoticeActivty;
import com.ixrotra.bowl.personal.model.MessageModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor; getItemCount reads its size, so a caller changing
     * the list must notify the adapter.
     */
    private ArrayList<MessageModel> messages;
    private Context context;

    public MessageAdapter(Context context, ArrayList<MessageModel> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_message_item, parent, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {
        // Flags other than "WorkNoticeFlag" and "SystemNoticeFlag" set neither icon nor title, so
        // a recycled row keeps what it showed before.
        if ("WorkNoticeFlag".equals(messages.get(position).getFlag())) {
            // Loading even the bundled icon through Glide ties the request to imgLeft, so a
            // recycled row's earlier load into it is replaced.
            Glide.with(context).load(R.mipmap.ic_tzh).transition(DrawableTransitionOptions.withCrossFade()).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imgLeft);
            holder.tvTitle.setText("工作通知");
        } else if ("SystemNoticeFlag".equals(messages.get(position).getFlag())) {
            Glide.with(context).load(R.mipmap.ic_sys_tzh).transition(DrawableTransitionOptions.withCrossFade()).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imgLeft);
            holder.tvTitle.setText("系统通知");
        }

        // The divider hides only under the last row. With two messages, row 1 hides it and row 0
        // shows it; both branches are needed since holders are reused.
        if (messages.size() - 1 == position) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // The listener uses the position passed to bindItem, captured as final, and looks up the
        // flag again when tapped.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("WorkNoticeFlag".equals(messages.get(position).getFlag())) {
                    Intent intent = new Intent(context, JobNoticeActivty.class);
                    // The cast requires the constructor's context to be an Activity, as
                    // IntentUtil.startActivity takes one.
                    IntentUtil.startActivity((Activity) context, intent);
                } else if ("SystemNoticeFlag".equals(messages.get(position).getFlag())) {
                    Intent intent = new Intent(context, SystemNoticeActivty.class);
                    IntentUtil.startActivity((Activity) context, intent);
                }
            }
        });
    }

    /**
     * Fields are package-private so the generated MessageAdapter$ViewHolder_ViewBinding can assign
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_left)
        ImageView imgLeft;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.view_divider)
        View viewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; bindItem relies on them being set.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
