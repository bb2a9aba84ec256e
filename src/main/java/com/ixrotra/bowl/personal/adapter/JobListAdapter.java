/*
 * Fills one list row per job entry from the caller's list, showing title, address, referee, a sex
 * requirement, an age range and a salary range. getView inflates a row only when no recycled view
 * is offered and keeps a JobViewHolder in the view's tag. Every text is rewritten on each call, so
 * a recycled row never keeps stale values. The bid given at construction is shared by all rows and
 * sent, with the row's job id and referee uid, to ResumeVideoActivity when the row's together view
 * is tapped.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.ResumeVideoActivity;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.List;

public class JobListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list by reference, so changes the caller makes appear on
     * the next getView call.
     */
    List<BusMsgModel.DataBean.JobListBean> jobs;
    String bid;

    public JobListAdapter(Context context, List<BusMsgModel.DataBean.JobListBean> jobs,String bid) {
        this.context = context;
        this.jobs = jobs;
        this.bid=bid;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry once the list changes
        // order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new JobViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.business_center_rcmt_station_item, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (JobViewHolder) convertView.getTag();
        }
        // These lookups run on every call, for new and recycled rows alike, so the holder fields
        // are refilled each time from the view they belong to.
        viewHolder.jobTitle = (TextView) convertView.findViewById(R.id.tv_job);
        viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
        viewHolder.age = (TextView) convertView.findViewById(R.id.tv_age);
        viewHolder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
        viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
        viewHolder.recommendName = (TextView) convertView.findViewById(R.id.tv_recommend_name);
        viewHolder.together = (TextView) convertView.findViewById(R.id.tv_together);
        viewHolder.jobTitle.setText(jobs.get(position).getTitle());
        viewHolder.address.setText(jobs.get(position).getAddress());
        viewHolder.recommendName.setText("推荐人：" + jobs.get(position).getReferee_nickname());

        // Sex codes 0 to 4 each map to one label. Any other value, including null, clears the
        // text, so a reused row does not keep what the earlier item showed.
        if ("0".equals(jobs.get(position).getSex())) {
            viewHolder.sex.setText("男女不限");
        } else if ("1".equals(jobs.get(position).getSex())) {
            viewHolder.sex.setText("只限男性");
        } else if ("2".equals(jobs.get(position).getSex())) {
            viewHolder.sex.setText("只限女性");
        } else if ("3".equals(jobs.get(position).getSex())) {
            viewHolder.sex.setText("男性优先");
        } else if ("4".equals(jobs.get(position).getSex())) {
            viewHolder.sex.setText("女性优先");
        } else {
            viewHolder.sex.setText("");
        }
        // The no-limit label needs both bounds to be the string "0"; otherwise the bounds are
        // joined as given, so min "18" and max "35" give "18-35岁".
        if ("0".equals(jobs.get(position).getMin_age()) && "0".equals(jobs.get(position).getMax_age())) {
            viewHolder.age.setText("年龄不限");
        } else {
            viewHolder.age.setText(jobs.get(position).getMin_age() + "-" + jobs.get(position).getMax_age() + "岁");
        }
        // Negotiable text shows only when both bounds are "0" or both are "0.00"; a mixed pair
        // such as "0" and "0.00" falls through and prints "0-0.00/月", and min "3000" with max
        // "5000" gives "3000-5000/月".
        if (("0".equals(jobs.get(position).getMin_salary()) && "0".equals(jobs.get(position).getMax_salary())) ||
                ("0.00".equals(jobs.get(position).getMin_salary()) && "0.00".equals(jobs.get(position).getMax_salary()))) {
            viewHolder.money.setText("面议");
        } else {
            viewHolder.money.setText(jobs.get(position).getMin_salary() + "-" + jobs.get(position).getMax_salary() + "/月");
        }

        // Each bind replaces the earlier listener, so a recycled row opens the job at the position
        // captured here.
        viewHolder.together.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ResumeVideoActivity.class);
                intent.putExtra("bid",bid);
                intent.putExtra("job_id",jobs.get(position).getId());
                intent.putExtra("referee_uid",jobs.get(position).getReferee_uid());
                // The context is cast to Activity at tap time, so this adapter must be built with
                // an Activity or the tap throws ClassCastException.
                IntentUtil.startActivity((Activity) context,intent);
            }
        });
        return convertView;
    }

    private class JobViewHolder {
        TextView jobTitle;
        TextView money;
        TextView age;
        TextView sex;
        TextView address;
        TextView recommendName;
        TextView together;

    }
}
