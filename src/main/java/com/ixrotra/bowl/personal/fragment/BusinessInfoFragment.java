/*
 * Shows how many photos and videos a merchant has and fills two horizontal lists with them. The
 * lists are passed to the constructor, read back from the arguments in onCreateView after
 * ButterKnife binds the views, and then decide both the count labels and whether each list gets an
 * adapter. onDestroyView releases the bindings that onCreateView created.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.BusPhotoAdapter;
import com.ixrotra.bowl.personal.adapter.BusVideoAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;

import it.sephiroth.android.library.widget.HListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data arrives through the constructor, which also keeps it in the arguments, so that a fragment
 * the system re-creates (no-argument constructor) has it too.
 */
@SuppressLint("ValidFragment")
public class BusinessInfoFragment extends BaseFragment {
    /**
     * Replaced in onCreateView by the list read from the arguments.
     */
    List<BusMsgModel.DataBean.PhotoListBean> photoList;
    Unbinder unbinder;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.h_listview_album)
    HListView hListviewAlbum;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.h_listview_video)
    HListView hListviewVideo;
    List<BusMsgModel.DataBean.VideoListBean> videoList;

    public BusinessInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public BusinessInfoFragment(List<BusMsgModel.DataBean.PhotoListBean> photoList, List<BusMsgModel.DataBean.VideoListBean> videoList) {
        this.photoList = photoList;
        this.videoList = videoList;
        Bundle args = new Bundle();
        // The photo list must be Serializable and the video list must be an ArrayList, or these
        // casts throw ClassCastException when the fragment is built.
        args.putSerializable("photoList", (Serializable) photoList);
        args.putParcelableArrayList("videoList", (ArrayList<BusMsgModel.DataBean.VideoListBean>) videoList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both lists are always taken from the arguments, never from the fields set by the
        // constructor.
        photoList = (List<BusMsgModel.DataBean.PhotoListBean>) getArguments().getSerializable("photoList");
        videoList = getArguments().getParcelableArrayList("videoList");

        // 相册
        if (photoList != null && photoList.size() > 0) {
            // The label is the count followed by a unit; three photos give "3张", while a null or
            // empty list gives "0张" and leaves the list with no adapter.
            tvAlbum.setText(photoList.size() + "张");
            hListviewAlbum.setAdapter(new BusPhotoAdapter(getActivity(), photoList));
        } else {
            tvAlbum.setText("0张");
        }

        // 视频
        if (videoList != null && videoList.size() > 0) {
            tvVideo.setText(videoList.size() + "个");
            // This cast holds because the list came from getParcelableArrayList, which returns an
            // ArrayList.
            hListviewVideo.setAdapter(new BusVideoAdapter(getActivity(), (ArrayList<BusMsgModel.DataBean.VideoListBean>) videoList));
        } else {
            tvVideo.setText("0个");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; it must run only once per onCreateView, because a second unbind
        // throws.
        unbinder.unbind();
    }
}
