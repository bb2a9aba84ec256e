/*
 * Shows one applicant's résumé: a circle-cropped header image, a name/sex/age line, the job title,
 * the submission time, a photo, and a different status image for one particular status value. The
 * résumé is read from the arguments in onCreateView. Tapping the photo wraps its video and photo
 * URLs into a one-item list and opens VideoActivity with a shared-element transition from the
 * photo.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.QiuzhiModel;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class QiuZhiResumeFragment extends BaseFragment {
	Unbinder unbinder;
	@BindView(R.id.img_header)
	ImageView imgHeader;
	@BindView(R.id.tv_text_1)
	TextView tvText1;
	@BindView(R.id.tv_text_2)
	TextView tvText2;
	@BindView(R.id.tv_text_3)
	TextView tvText3;
	@BindView(R.id.img_status)
	ImageView imgStatus;
	@BindView(R.id.img_pic)
	ImageView imgPic;
	@BindView(R.id.ly_hint)
	LinearLayout lyHint;
	/**
	 * The constructor sets this field, and onCreateView overwrites it from the arguments.
	 * onViewClicked reads it, so it is filled by the time the photo can be tapped.
	 */
	QiuzhiModel.DataBean.ResumeBean resume;

	public QiuZhiResumeFragment() {
	}

	/** The resume is also kept in the arguments, which a re-created fragment reads. */
	@SuppressLint("ValidFragment")
	public QiuZhiResumeFragment(QiuzhiModel.DataBean.ResumeBean resume) {
		this.resume = resume;
		Bundle args = new Bundle();
		args.putSerializable("resume", resume);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_detail, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Reading from the arguments restores the résumé after re-creation through the no-argument
		// constructor, and it requires that arguments were set.
		resume = (QiuzhiModel.DataBean.ResumeBean) getArguments().getSerializable("resume");

		// The header is cached on disk in all variants, cross-fades in and is cropped to a circle.
		Glide.with(getActivity()).load(resume.getCover()).transition(DrawableTransitionOptions.withCrossFade())
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
				.into(imgHeader);

		// For example, realname R, sex S and age 25 give "R/S/25岁".
		tvText1.setText(resume.getRealname() + "/" + resume.getSex() + "/" + resume.getAge() + "岁");
		tvText2.setText("求职岗位：" + resume.getJob_title());
		tvText3.setText("投递时间：" + resume.getAdd_time());

		Glide.with(getActivity()).load(resume.getPhoto_url()).transition(DrawableTransitionOptions.withCrossFade())
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
				.into(imgPic);

		// Only this one status value swaps the image. Any other value, including null, leaves the
		// image set in the layout.
		if ("21".equals(resume.getStatus())) {
			imgStatus.setImageResource(R.mipmap.buheshi);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


	@OnClick(R.id.img_pic)
	public void onViewClicked() {
		// VideoActivity receives a list of entries, so the résumé's single video and photo URLs go
		// into one entity in a one-item list.
		ArrayList<BusMsgModel.DataBean.VideoListBean> videoList = new ArrayList<>();
		BusMsgModel.DataBean.VideoListBean entity = new BusMsgModel.DataBean.VideoListBean();
		entity.setVideo_url(resume.getVideo_url());
		entity.setPhoto_url(resume.getPhoto_url());
		videoList.add(entity);

		//启动视频播放界面
		Intent intent = new Intent(getActivity(), VideoActivity.class);
		intent.putExtra("stringsFlag", 0);
		intent.putExtra("orientation", 1);
		intent.putParcelableArrayListExtra("videoListBeans", videoList);
		// makeSceneTransitionAnimation ties imgPic to the transition name "VideoFlag". The
		// animation runs only if the started screen uses the same name for its shared element.
		startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
				imgPic, "VideoFlag").toBundle());
	}

}
