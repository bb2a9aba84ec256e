/*
 * Fills one row per job entry with its title, salary range, head count and per-person reward,
 * using a list the caller keeps. Rows are inflated only when no recycled view is offered, and a
 * StationViewHolder is kept in the view's tag. Every text is rewritten on each call, so recycled
 * rows show the current entry.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.BusMsgModel;

import java.util.List;

public class StationAdapter extends BaseAdapter {
    private Context context;
    List<BusMsgModel.DataBean.JobListBean> items;

    public StationAdapter(Context context, List<BusMsgModel.DataBean.JobListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.business_center_station_item, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StationViewHolder) convertView.getTag();
        }
        // Views are looked up on every call, not just at inflation, so the holder fields always
        // point into this row.
        viewHolder.jobTitle = (TextView) convertView.findViewById(R.id.tv_job);
        viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
        viewHolder.peopleNum = (TextView) convertView.findViewById(R.id.tv_num);
        viewHolder.reward = (TextView) convertView.findViewById(R.id.tv_reward);
        viewHolder.jobTitle.setText(items.get(position).getTitle());
        // The negotiable text needs both bounds "0" or both "0.00"; any other pair, such as "2000"
        // and "4000", prints as "2000-4000/月".
        if (("0".equals(items.get(position).getMin_salary())&&"0".equals(items.get(position).getMax_salary()))||
                ("0.00".equals(items.get(position).getMin_salary())&&"0.00".equals(items.get(position).getMax_salary()))){
            viewHolder.money.setText("面议");
        }else {
            viewHolder.money.setText(items.get(position).getMin_salary()+"-"+items.get(position).getMax_salary()+"/月");
        }
        // Unit suffixes are appended to whatever the getters return, so a reward of 100 reads
        // "100元/人".
        viewHolder.peopleNum.setText(items.get(position).getPeople_num()+"人");
        viewHolder.reward.setText(items.get(position).getReward()+"元/人");
        return convertView;
    }

    private class StationViewHolder {
        TextView jobTitle;
        TextView money;
        TextView peopleNum;
        TextView reward;

    }
}
