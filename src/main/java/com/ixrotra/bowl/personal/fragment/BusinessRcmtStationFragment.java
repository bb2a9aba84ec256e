/*
 * Lists a merchant's jobs with JobListAdapter, or shows an empty placeholder when there are none,
 * and opens StationDetailActivity for the tapped job. The job list, source flag and bid are passed
 * to the constructor, kept in the arguments and read back in onCreateView. onItemClick reads the
 * jobList loaded there, so it works only after the view has been created. The detail screen
 * receives the bid, source flag, job id and referee fields of the chosen job.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.StationDetailActivity;
import com.ixrotra.bowl.personal.adapter.JobListAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class BusinessRcmtStationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ly_empty)
    FrameLayout lyEmpty;
    /**
     * Holds the jobs shown; list positions map straight onto its indexes.
     */
    List<BusMsgModel.DataBean.JobListBean> jobList;
    String sourceFlag;
    String bid;
    public BusinessRcmtStationFragment() {
    }

    /** Also keeps its data in the arguments, which a re-created fragment reads. */
    @SuppressLint("ValidFragment")
    public BusinessRcmtStationFragment(List<BusMsgModel.DataBean.JobListBean> jobList,String sourceFlag,String bid) {
        this.jobList = jobList;
        this.sourceFlag = sourceFlag;
        this.bid = bid;
        Bundle args = new Bundle();
        // The job list must be Serializable, or this cast throws ClassCastException.
        args.putSerializable("jobList", (Serializable) jobList);
        args.putString("sourceFlag", sourceFlag);
        args.putString("bid", bid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_station, container, false);
        unbinder = ButterKnife.bind(this, view);
        jobList = (List<BusMsgModel.DataBean.JobListBean>) getArguments().getSerializable("jobList");
        sourceFlag = getArguments().getString("sourceFlag");
        bid = getArguments().getString("bid");

        // Set in every case; when the list is empty it stays hidden, so no clicks arrive.
        listview.setOnItemClickListener(this);

        // Exactly one of the list and the empty placeholder is visible afterwards.
        if (jobList != null && jobList.size() > 0) {
            listview.setAdapter(new JobListAdapter(getActivity(),jobList,bid));
            listview.setVisibility(View.VISIBLE);
            lyEmpty.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            lyEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra keys are what the detail screen reads; note "SourceFlag" here differs in case
        // from the "sourceFlag" argument key.
        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
        intent.putExtra("bid",bid);
        intent.putExtra("SourceFlag",sourceFlag);
        // The position indexes jobList directly, which matches the adapter because it was built
        // over that same list with no header rows.
        intent.putExtra("id",jobList.get(position).getId());
        intent.putExtra("referee_uid",jobList.get(position).getReferee_uid());
        intent.putExtra("referee_nickname",jobList.get(position).getReferee_nickname());
        IntentUtil.startActivity(getActivity(),intent);
    }
}
