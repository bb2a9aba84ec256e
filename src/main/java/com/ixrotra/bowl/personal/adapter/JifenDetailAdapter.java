/*
 * Plain RecyclerView adapter that inflates activity_jifen_detail_item rows and keeps their title,
 * time and money TextViews in an inner ViewHolder. onCreateViewHolder and onBindViewHolder forward
 * to inflateViewHolder and bindItem, casting the holder back to that inner type. The row count is
 * fixed at three, and bindItem sets no text.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;

public class JifenDetailAdapter extends RecyclerView.Adapter {
    private Context context;

    public JifenDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the row's layout params against the
        // RecyclerView and leaves attaching to it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_jifen_detail_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder vholder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;
        TextView moneyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
