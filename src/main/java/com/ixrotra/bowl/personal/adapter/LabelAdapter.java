/*
 * Shows each string of a list as one text row, reusing recycled rows through a LabelViewHolder
 * kept in the view's tag.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private Context context;
    List<String> labels;

    public LabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, because a plain string carries no id of its own.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LabelViewHolder viewHolder;
        if (view == null) {
            viewHolder = new LabelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.label_item_show, viewGroup, false);
            // The text view is looked up once, at inflation, and reached through the tag when the
            // row is reused.
            viewHolder.label = (TextView) view.findViewById(R.id.tv_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LabelViewHolder) view.getTag();
        }
        // The text is set on every call, so a recycled row shows the label at its new position.
        viewHolder.label.setText(labels.get(i));
        return view;
    }

    private class LabelViewHolder {
        TextView label;
    }
}
