/*
 * Lists a merchant's jobs with StationAdapter, or shows an empty placeholder when there are none,
 * and opens StationDetailActivity for the tapped job. The job list and source flag are passed to
 * the constructor, kept in the arguments and read back in onCreateView. Unlike the
 * recommended-jobs fragment, the detail screen gets only the job id and the source flag.
 * onItemClick depends on the list that onCreateView loaded.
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
import com.ixrotra.bowl.personal.adapter.StationAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class BusinessStationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ly_empty)
    FrameLayout lyEmpty;
    List<BusMsgModel.DataBean.JobListBean> jobList;
    String sourceFlag;

    public BusinessStationFragment() {
    }

    /** Also keeps its data in the arguments, which a re-created fragment reads. */
    @SuppressLint("ValidFragment")
    public BusinessStationFragment(List<BusMsgModel.DataBean.JobListBean> jobList,String sourceFlag) {
        this.jobList = jobList;
        this.sourceFlag = sourceFlag;
        Bundle args = new Bundle();
        // The job list must be Serializable, or this cast throws ClassCastException.
        args.putSerializable("jobList", (Serializable) jobList);
        args.putString("sourceFlag", sourceFlag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_station, container, false);
        unbinder = ButterKnife.bind(this, view);
        jobList = (List<BusMsgModel.DataBean.JobListBean>) getArguments().getSerializable("jobList");
        sourceFlag = getArguments().getString("sourceFlag");

        // Set whether or not there are jobs; a hidden empty list receives no clicks.
        listview.setOnItemClickListener(this);

        // A null or empty list hides the list and shows the placeholder; otherwise the reverse.
        if (jobList != null && jobList.size() > 0) {
            listview.setAdapter(new StationAdapter(getActivity(), jobList));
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
        Intent intent = new Intent(getActivity(), StationDetailActivity.class);
        // The position indexes jobList directly, which works because the adapter was built over
        // that same list with no header rows.
        intent.putExtra("id",jobList.get(position).getId());
        intent.putExtra("SourceFlag",sourceFlag);
        IntentUtil.startActivity(getActivity(),intent);
    }
}
