/*
 * Shows the user's recommended videos in a two-column grid and lets them record a new one after a
 * chain of checks. A tap on the record button or the empty-state button first needs storage and
 * coarse-location permission, then a server publish check, then one location fix. Only a
 * successful fix stores latitude and longitude and opens the video-selection popup. Both server
 * requests share one callback and are told apart by request code: 1000 for the list and 2000 for
 * the check. The location client is built in onCreateView and destroyed in onDestroyView.
 */
package com.ixrotra.bowl.personal.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.VideoRecommendAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.SelectVideoPopup;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.VideoRecommendListModel;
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

public class VideoRecommendListFragment  extends BaseFragment {
    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null when unbinder.unbind()
     * runs in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ly_empty)
    LinearLayout lyEmpty;
    @BindView(R.id.btn_record)
    ImageView btnRecord;

    private ArrayList<VideoRecommendListModel.DataBean> dataList;
    private VideoRecommendAdapter adapter;
    private Unbinder unbinder;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Written only by the location listener after a successful fix, just before the popup opens;
     * both stay 0.0 until the first success.
     */
    public double latitude;
    public double longitude;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs first because the 2000 branch of onResult calls startLocation on this client, so
        // the client has to exist before any tap.
        initLocation(getActivity());
        // The adapter holds this same list instance; onResult refills it in place and notifies
        // instead of swapping lists.
        dataList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        adapter = new VideoRecommendAdapter(getActivity(), R.layout.fragment_video_recommend_item, dataList);
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(2);
        recyclerView.setAdapter(adapter);

        // The list is requested on every view creation, so a fragment that comes back from the
        // back stack reloads it.
        requestVideoList();
        return view;
    }

    public void requestVideoList(){
        HashMap<String, Object> params = new HashMap<>();
        // 1000 comes back as requestCode in onResult and selects the list branch; it must stay
        // distinct from 2000 below.
        RequestHelper.requestVideoRecommendList(new RequestCallback<>(getActivity(), callback, 1000), TokenUtils.getToken(getActivity()), params, this);
    }

    /**
     * Called only from CheckPermissions once both permissions are held; a code-0 reply starts the
     * location fix that ends in openRecordPage.
     */
    public void requestPublishCheck(){
        HashMap<String, Object> params = new HashMap<>();
        RequestHelper.requestPublishCheck(new RequestCallback<>(getActivity(), callback, 2000), TokenUtils.getToken(getActivity()), params, this);
    }

    /**
     * onError is empty, so a failed request shows no message and leaves the grid and the empty
     * state as they were.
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
                        // The cast relies on requestVideoRecommendList delivering a
                        // VideoRecommendListModel under code 1000; any other type here throws
                        // ClassCastException.
                        VideoRecommendListModel model = (VideoRecommendListModel) entity;
                        if (model.getCode() == 0) {
                            ArrayList<VideoRecommendListModel.DataBean> temp = (ArrayList<VideoRecommendListModel.DataBean>) model.getData();
                            // Null and empty data both show the empty layout and hide the record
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
                        }else {
                            // A non-zero code shows the server's message, or a fixed fallback text
                            // when that message is null or empty.
                            Toasty.normal(getActivity(), TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        }
                        break;
                    case 2000:
                        SuccessModel successModel = (SuccessModel) entity;
                        // Code 0 only starts the fix; the popup opens later, from the location
                        // listener, and only if that fix succeeds.
                        if (successModel.getCode() == 0) {
                            // 开启定位
                            locationClient.startLocation();
                        } else {
                            Toasty.normal(getActivity(), TextUtils.isEmpty(successModel.getMsg()) ? "请求失败" : successModel.getMsg()).show();
                        }
                        break;
                }
            } else {
                // Reached for either request code whenever the callback gets no entity.
                Toasty.normal(getActivity(), "返回数据失败").show();
            }
        }
    };

    /**
     * Both bound ids take the same path, so the record button and the empty-state button behave
     * identically.
     */
    @OnClick({R.id.btn_record, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
            case R.id.tv_btn:
                CheckPermissions();
                break;
        }
    }

    /**
     * recordSource is a shared static, so setting it right before show() tells later code which
     * fragment started the recording; the resume fragment overwrites it with its own name.
     */
    private void openRecordPage() {
        ScreenUtil.recordSource = VideoRecommendListFragment.class.getSimpleName();
        new SelectVideoPopup(getActivity()).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A pending fix is cancelled so the listener does not open the popup after the view is
        // gone, and the client is released: the next view builds its own.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * The annotation value 1000 matches the code passed to requestPermissions, so EasyPermissions
     * runs this method again once all permissions are granted, and that run takes the first
     * branch; this 1000 is a permission code, separate from the network request code 1000.
     */
    @AfterPermissionGranted(1000)
    private void CheckPermissions() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            requestPublishCheck();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getActivity(), "发布推荐视频，需要定位权限和存储权限",
                    1000, perms);
        }
    }

    /**
     * Sets up a high-accuracy client with a 5000 ms interval, but the listener stops updates after
     * its first callback, so each startLocation yields one fix.
     */
    private void initLocation(Context context) {
        //初始化client
        locationClient = new AMapLocationClient(context);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location skips both branches but still reaches stopLocation below.
                if (null != aMapLocation) {
                    //errCode等于0代表定位成功，其他的为定位失败
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();

                        openRecordPage();
                    } else {
                        // A failed fix opens no popup; another tap repeats the whole chain,
                        // publish check included.
                        Toast.makeText(getActivity(), "获取位置失败，无法录制推荐视频，请查看GPS开启后重试", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
                // Stopping after every callback, whether it succeeded or not, keeps the 5000 ms
                // interval from delivering more fixes and opening the popup more than once.
                locationClient.stopLocation();
            }
        });
    }
}
