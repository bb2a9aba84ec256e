/*
 * Shows one job posting: title, headcount, salary range or "negotiable", sex requirement, age
 * range, treatment, address, duties and the reward per person. The job is read from the arguments
 * in onCreateView, and every text is set once there from its fields.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.QiuzhiModel;

@SuppressLint("ValidFragment")
public class QiuZhiStationFragment extends BaseFragment {
	Unbinder unbinder;
	@BindView(R.id.tv_job)
	TextView tvJob;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.tv_money_hint)
	TextView tvMoneyHint;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_age)
	TextView tvAge;
	@BindView(R.id.tv_treat)
	TextView tvTreat;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.tv_duty)
	TextView tvDuty;
	@BindView(R.id.tv_reward)
	TextView tvReward;
	@BindView(R.id.fl_content)
	FrameLayout flContent;
	@BindView(R.id.tv_recommend_name)
	TextView tvRecommendName;
	@BindView(R.id.tv_together)
	TextView tvTogether;
	@BindView(R.id.ly_bottom)
	LinearLayout lyBottom;

	QiuzhiModel.DataBean.JobBean job;

	public QiuZhiStationFragment() {
	}

	/** The job is also kept in the arguments, which a re-created fragment reads. */
	@SuppressLint("ValidFragment")
	public QiuZhiStationFragment(QiuzhiModel.DataBean.JobBean job) {
		this.job = job;
		Bundle args = new Bundle();
		args.putSerializable("job", job);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_station_detail, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Reading from the arguments restores the job after re-creation through the no-argument
		// constructor, and it requires that arguments were set.
		job = (QiuzhiModel.DataBean.JobBean) getArguments().getSerializable("job");

		//性别要求：0不限1限男性2限女性3男性优先4女性优先
		if ("0".equals(job.getSex())) {
			tvSex.setText("男女不限");
		} else if ("1".equals(job.getSex())) {
			tvSex.setText("只限男性");
		} else if ("2".equals(job.getSex())) {
			tvSex.setText("只限女性");
		} else if ("3".equals(job.getSex())) {
			tvSex.setText("男性优先");
		} else if ("4".equals(job.getSex())) {
			// The comparisons put the constant first, so a null sex is safe. Any value other than
			// "0" to "4" matches no branch and leaves tvSex with its layout text.
			tvSex.setText("女性优先");
		}
		tvJob.setText(job.getTitle());
		tvNum.setText(job.getPeople_num() + "人");
		// && binds tighter than ||, so this is (both "0.00") or (both "0"). A mixed pair such as
		// "0" and "0.00" takes the range branch and shows "0-0.00".
		if ("0.00".equals(job.getMin_salary()) && "0.00".equals(job.getMax_salary()) ||
				"0".equals(job.getMin_salary()) && "0".equals(job.getMax_salary())) {
			tvMoney.setText("面议");
			// With a negotiable salary there is no range, so the hint beside the amount is hidden.
			tvMoneyHint.setVisibility(View.GONE);
		} else {
			// For example, min "3000" and max "5000" show "3000-5000", with the hint made visible
			// again.
			tvMoney.setText(job.getMin_salary() + "-" + job.getMax_salary());
			tvMoneyHint.setVisibility(View.VISIBLE);
		}

		// Both ages "0" mean no limit. Otherwise, for example, "18" and "35" show "18-35岁".
		if ("0".equals(job.getMin_age()) && "0".equals(job.getMax_age())) {
			tvAge.setText("不限");
		} else {
			tvAge.setText(job.getMin_age() + "-" + job.getMax_age() + "岁");
		}
		tvTreat.setText(job.getTreat());
		tvAddress.setText(job.getAddress());
		tvDuty.setText(job.getIllustrate());
		// For example, a reward of "50" shows "赏金：50元/人".
		tvReward.setText("赏金：" + job.getReward() + "元/人");

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
