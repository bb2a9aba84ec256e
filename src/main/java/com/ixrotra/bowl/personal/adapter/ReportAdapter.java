/*
 * Lists report reasons as plain text rows, and tapping a row opens the report detail screen for
 * that reason. The hosting Activity's own intent extras are forwarded, so the target being
 * reported travels along with the reason.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.ReportDetailActivity;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    private Context context;
    List<String> items;

    public ReportAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * i is final so that the click listener can capture it; it indexes items when the row is
     * tapped, so the list must still hold that index then.
     */
    public void bindHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Every row opens ReportDetailActivity with request code 1000, passing on the host's
        // extras (the reported target) and the row's text as "reason".
        // The result is delivered to the hosting Activity's onActivityResult, so context must be
        // an Activity.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportDetailActivity.class).putExtras(((Activity) context).getIntent());
                IntentUtil.startActivityForResult((Activity)context, intent.putExtra("reason", items.get(i)), 1000);
            }
        });
        viewHolder.textView.setText(items.get(i));
    }

    @Override
    public int getItemCount() {
        // items is kept by reference and must not be null; changes the host makes appear after a
        // notify call.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Holds the tappable container and its label, each looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ly_content);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
