/*
 * Shows the user's resume videos in a two-column grid with an empty state, and opens the
 * video-selection popup for recording once storage permission is held. The list is fetched on each
 * view creation and delivered to one callback that handles only request code 1000. Taps on the
 * record button or the empty-state button go through CheckPermissions. That method either opens
 * the popup or asks for the permission, and EasyPermissions runs it again once the permission is
 * granted.
 */
package com.ixrotra.bowl.personal.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.VideoResumeAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.SelectVideoPopup;
import com.ixrotra.bowl.personal.model.VideoResumeListModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.SpaceItemDecoration;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoResumeListFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ly_empty)
    LinearLayout lyEmpty;
    @BindView(R.id.btn_record)
    ImageView btnRecord;

    /**
     * Cleared and refilled only on a successful reply with a non-empty list.
     */
    private ArrayList<VideoResumeListModel.DataBean> dataList;
    private VideoResumeAdapter adapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter holds this list instance, and onResult refills it in place.
        dataList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        adapter = new VideoResumeAdapter(getActivity(), R.layout.fragment_video_resume_item, dataList);
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(2);
        recyclerView.setAdapter(adapter);

        // Runs on every view creation, so coming back to the fragment reloads the list.
        requestVideoList();
        return view;
    }

    public void requestVideoList() {
        HashMap<String, Object> params = new HashMap<>();
        // 1000 comes back as requestCode and is the only branch in onResult; any other code is
        // ignored.
        RequestHelper.requestVideoResumeList(new RequestCallback<>(getActivity(), callback, 1000), TokenUtils.getToken(getActivity()), params, this);
    }

    /**
     * Failures are ignored: no message is shown, and the grid and empty state stay as they were.
     */
    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onResult(BaseModel entity, int requestCode) {
            if (entity != null) {
                switch (requestCode) {
                    case 1000:
                        // The cast relies on requestVideoResumeList delivering a
                        // VideoResumeListModel; any other type here throws ClassCastException.
                        VideoResumeListModel model = (VideoResumeListModel) entity;
                        if (model.getCode() == 0) {
                            ArrayList<VideoResumeListModel.DataBean> temp = (ArrayList<VideoResumeListModel.DataBean>) model.getData();
                            // Null or empty data shows the empty layout and hides the record
                            // button; a non-empty list does the reverse after the grid is
                            // refilled.
                            if (temp != null && temp.size() > 0) {
                                dataList.clear();
                                dataList.addAll(temp);
                                adapter.notifyDataSetChanged();
                                lyEmpty.setVisibility(View.GONE);
                                btnRecord.setVisibility(View.VISIBLE);
                            }else{
                                lyEmpty.setVisibility(View.VISIBLE);
                                btnRecord.setVisibility(View.GONE);
                            }
                        }else{
                            // A non-zero code shows the server message, or a fixed fallback when
                            // that message is null or empty.
                            Toasty.normal(getActivity(), TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        }
                        break;
                }
            } else {
                // Shown when the callback receives no entity at all.
                Toasty.normal(getActivity(), "返回数据失败").show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views and removes the click listeners; unlike the recommend
        // fragment, this one has no location client to release.
        unbinder.unbind();
    }

    /**
     * Both ids share one path, so either button starts the permission check.
     */
    @OnClick({R.id.btn_record, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
            case  R.id.tv_btn:
                CheckPermissions();
                break;
        }
    }

    /**
     * 2000 matches the code passed to requestPermissions below, so EasyPermissions runs this
     * method again after storage permission is granted, and that second run opens the popup
     * directly.
     */
    @AfterPermissionGranted(2000)
    private void CheckPermissions() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            openRecordPage();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getActivity(), "发布简历视频，需要存储权限",
                    2000, perms);
        }
    }

    /**
     * Sets the shared static recordSource to this class's simple name before showing the popup,
     * overwriting any value left by the recommend fragment.
     */
    private void openRecordPage() {
        ScreenUtil.recordSource = VideoResumeListFragment.class.getSimpleName();
        new SelectVideoPopup(getActivity()).show();
    }
}
