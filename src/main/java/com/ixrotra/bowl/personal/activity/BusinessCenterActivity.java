/*
 * Shows a business profile with its certification status, name, address, cover image and labels,
 * plus two tabs: a job list and a photo and video page. The "SourceFlag" intent extra picks one of
 * two paths. When it equals MineFragment's simple name, the screen loads the user's own business
 * (request 1000) and enables leaving the job and publishing a video. Otherwise it loads the
 * business named by "bid" (request 6000) and shows a report menu. Every server reply goes through
 * one shared callback keyed by request code. Video publishing runs as a chain: permission check,
 * publish check (5000), a location fix, the popup, an EventBus event, the signature (4000), the
 * upload, and the publish request (3000).
 */
package com.ixrotra.bowl.personal.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.LabelAdapter;
import com.ixrotra.bowl.personal.adapter.MyFragmentPagerAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.customview.MyGridView;
import com.ixrotra.bowl.personal.customview.RoundImageView;
import com.ixrotra.bowl.personal.customview.SelectVideoPopup;
import com.ixrotra.bowl.personal.fragment.BusinessInfoFragment;
import com.ixrotra.bowl.personal.fragment.BusinessRcmtStationFragment;
import com.ixrotra.bowl.personal.fragment.BusinessStationFragment;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.fragment.VideoRecommendListFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.TXsignatureModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;
import com.ixrotra.bowl.personal.videoupload.VideoUploadContract;
import com.ixrotra.bowl.personal.videoupload.VideoUploader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity implements the upload listener to receive results from VideoUploader, and the
 * permission callbacks so that EasyPermissions can report grant and deny outcomes.
 */
public class BusinessCenterActivity extends BaseActivity implements VideoUploadContract.Listener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    @BindView(R.id.rzh_btn_already)
    TextView rzhBtnAlready;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.center_top_line)
    View centerTopLine;
    @BindView(R.id.rl_top_info)
    RelativeLayout rlTopInfo;
    @BindView(R.id.slidingTablayout)
    SlidingTabLayout slidingTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn_2)
    TextView tvBtn2;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    /**
     * The order here must match the order of the fragments list: the job tab comes first and the
     * business info tab second.
     */
    List<String> tabTitles = Arrays.asList("在招岗位", "商户信息");
    /**
     * These are rebuilt on every successful load in responseCallback, so each load replaces the
     * earlier pager pages.
     */
    List<Fragment> fragments;
    MyFragmentPagerAdapter pagerAdapter;
    BusinessStationFragment stationFragment;
    BusinessRcmtStationFragment rcmtStationFragment;
    BusinessInfoFragment infoFragment;
    /**
     * uid and bid come from the launching intent and are only sent by loadBusinessDetail; bid is
     * also the report target and is passed to the recommended-station fragment.
     */
    String uid;
    String bid;
    /**
     * This value decides which station fragment is built, which bottom buttons show, and whether
     * the upload objects exist at all.
     */
    String sourceFlag;
    /**
     * The dialog is created only on the MineFragment path. It shows while an upload is in progress
     * and is dismissed on upload failure, on a failed signature, on a publish result or on any
     * request error.
     */
    com.luck.picture.lib.dialog.PictureDialog loadingDialog;
    /**
     * The signature field holds the string from the 4000 reply and is handed straight to the
     * uploader.
     */
    private String signature;
    VideoUploader videoUploader;
    /**
     * fileId, fileUrl and coverUrl are filled from a successful upload result and then sent by
     * publishVideo.
     */
    private String fileId;
    private String fileUrl;
    private String coverUrl;
    /**
     * videoPath and coverPath come from the MessageEvent in updateUI and are read when the
     * signature reply arrives.
     */
    private String videoPath;
    private String coverPath;
    /**
     * This value is sent unchanged as the "type" parameter of the publish request.
     */
    private String uploadType = "3";
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    /**
     * Until the location listener records a successful fix these stay at 0.0, and publishVideo
     * sends whatever they hold.
     */
    private double latitude;
    private double longitude;


    /**
     * A single handler serves every request of this screen and branches on the code each request
     * was built with: 1000 own info, 2000 leave job, 3000 publish video, 4000 upload signature,
     * 5000 publish check, 6000 business detail. Each branch casts baseModel to the model type that
     * its request declared.
     */
    ResultCallback<BaseModel> responseCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel baseModel, int requestCode) {
            if (baseModel != null) {
                // This branch handles the user's own business, so it also reveals the bottom bar
                // that holds the leave and publish buttons.
                if (requestCode == 1000) {
                    BusMsgModel model = (BusMsgModel) baseModel;
                    // Code 0 fills the screen, -10 closes it through a dialog, and any other code
                    // only shows a toast.
                    switch (model.getCode()) {
                        case 0:
                            rlTopInfo.setVisibility(View.VISIBLE);
                            slidingTablayout.setVisibility(View.VISIBLE);
                            lyBottom.setVisibility(View.VISIBLE);
                            // Status "0" and "3" both read as not certified, "1" as in review and
                            // "2" as certified. Any other value leaves the label text unchanged.
                            if ("0".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("未认证");
                            else if ("1".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("认证中");
                            else if ("2".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("已认证");
                            else if ("3".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("未认证");
                            tvName.setText(model.getData().getTitle());
                            tvAddress.setText(model.getData().getAddress());

                            // The cover loads with a cross-fade and disk caching of all data,
                            // straight into the rounded header view.
                            Glide.with(BusinessCenterActivity.this).load(model.getData().getCover()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imgHeader);

                            gridview.setAdapter(new LabelAdapter(BusinessCenterActivity.this, model.getData().getLabel()));
                            // Only one of the two station fields is assigned per load. The
                            // own-business path gets the plain station fragment, and every other
                            // path gets the recommended variant, which also receives bid.
                            if (MineFragment.class.getSimpleName().equals(sourceFlag))
                                stationFragment = new BusinessStationFragment(model.getData().getJob_list(), sourceFlag);
                            else
                                rcmtStationFragment = new BusinessRcmtStationFragment(model.getData().getJob_list(), sourceFlag, bid);
                            infoFragment = new BusinessInfoFragment(model.getData().getPhoto_list(), model.getData().getVideo_list());

                            // A new list and a new adapter are built each time. The adapter
                            // receives tabTitles, so index 0 of this list lines up with the job
                            // tab title.
                            fragments = new ArrayList<>();
                            if (MineFragment.class.getSimpleName().equals(sourceFlag))
                                fragments.add(stationFragment);
                            else
                                fragments.add(rcmtStationFragment);
                            fragments.add(infoFragment);
                            pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
                            viewPager.setAdapter(pagerAdapter);
                            // The tab layout builds its tabs from the pager's adapter, so the
                            // adapter has to be set before this call.
                            slidingTablayout.setViewPager(viewPager);
                            break;
                        // With code -10 the content stays hidden, and the dialog's only button
                        // closes the activity.
                        case -10:
                            rlTopInfo.setVisibility(View.GONE);
                            slidingTablayout.setVisibility(View.GONE);
                            lyBottom.setVisibility(View.GONE);
                            new AlertDialogBuilder(BusinessCenterActivity.this)
                                    .build()
                                    .setMessage(model.getMsg())
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityUtils.finishActivity(BusinessCenterActivity.this);
                                        }
                                    })
                                    .show();
                            break;
                        // The server message is shown when it is present; an empty message falls
                        // back to a generic failure text.
                        default:
                            es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                            break;
                    }
                } else if (requestCode == 2000) {
                    SuccessModel model = (SuccessModel) baseModel;
                    if (model.getCode() == 0) {
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, ("已离职")).show();
                        ActivityUtils.finishActivity(BusinessCenterActivity.this);
                    } else {
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                    }
                } else if (requestCode == 3000) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    SuccessModel model = (SuccessModel) baseModel;
                    if (model.getCode() == 0) {
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, ("视频发布成功")).show();
                    } else {
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                    }
                } else if (requestCode == 4000) {//获取签名
                    TXsignatureModel model = (TXsignatureModel) baseModel;
                    if (model.getCode() == 0) {
                        signature = model.getData();
                        VideoUploadContract.UploadParams uploadParams = new VideoUploadContract.UploadParams();
                        uploadParams.signature = signature;
                        // videoPath and coverPath are the paths stored in updateUI
                        // before the signature request, so they must be set before
                        // requestSignature is called.
                        uploadParams.videoPath = videoPath;
                        uploadParams.coverPath = coverPath;
                        // The upload result arrives later in onPublishComplete, which sends the
                        // publish request on success.
                        videoUploader.publishVideo(uploadParams);
                    } else {
                        // A failed signature ends the chain here, so the dialog opened in updateUI
                        // has to be closed.
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, "请求失败").show();
                    }
                } else if (requestCode == 5000) {
                    SuccessModel model = (SuccessModel) baseModel;
                    if (model.getCode() == 0) {
                        // This starts one location fix. Its listener stores the coordinates and
                        // opens the video popup, so a failed check never reaches the popup.
                        locationClient.startLocation();
                    } else {
                        es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                    }
                } else if (requestCode == 6000) {
                    BusMsgModel model = (BusMsgModel) baseModel;
                    switch (model.getCode()) {
                        case 0:
                            rlTopInfo.setVisibility(View.VISIBLE);
                            slidingTablayout.setVisibility(View.VISIBLE);
                            if ("0".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("未认证");
                            else if ("1".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("认证中");
                            else if ("2".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("已认证");
                            else if ("3".equals(model.getData().getC_status()))
                                rzhBtnAlready.setText("未认证");
                            tvName.setText(model.getData().getTitle());
                            tvAddress.setText(model.getData().getAddress());

                            Glide.with(BusinessCenterActivity.this).load(model.getData().getCover()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imgHeader);

                            gridview.setAdapter(new LabelAdapter(BusinessCenterActivity.this, model.getData().getLabel()));
                            if (MineFragment.class.getSimpleName().equals(sourceFlag))
                                stationFragment = new BusinessStationFragment(model.getData().getJob_list(), sourceFlag);
                            else
                                rcmtStationFragment = new BusinessRcmtStationFragment(model.getData().getJob_list(), sourceFlag, bid);
                            infoFragment = new BusinessInfoFragment(model.getData().getPhoto_list(), model.getData().getVideo_list());

                            fragments = new ArrayList<>();
                            if (MineFragment.class.getSimpleName().equals(sourceFlag))
                                fragments.add(stationFragment);
                            else
                                fragments.add(rcmtStationFragment);
                            fragments.add(infoFragment);
                            pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
                            viewPager.setAdapter(pagerAdapter);
                            slidingTablayout.setViewPager(viewPager);
                            break;
                        default:
                            es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                            break;
                    }
                }
            } else
                es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, "返回数据失败").show();

        }

        // Any failed request ends up here, including the steps of the upload chain, so the loading
        // dialog is closed when it is showing.
        @Override
        public void onError(Throwable throwable) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            es.dmoral.toasty.Toasty.normal(BusinessCenterActivity.this, "请求失败").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_center);
        ButterKnife.bind(this);
        // Registration is needed for updateUI to receive events; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        uid = getIntent().getStringExtra("uid");
        bid = getIntent().getStringExtra("bid");
        sourceFlag = getIntent().getStringExtra("SourceFlag");
        tvTitle.setText("饭碗");
        imgHeader.setRectAdius(30);
        // The upload objects and the loading dialog are created only on this path. The other path
        // hides the bottom bar, so its publish button cannot start the chain there.
        if (MineFragment.class.getSimpleName().equals(sourceFlag)) {
            videoUploader = new VideoUploader(this);
            videoUploader.setListener(this);
            loadingDialog = new com.luck.picture.lib.dialog.PictureDialog(this);
            btnMenu.setVisibility(View.GONE);
            loadMyInfo();
        } else {
            lyBottom.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
            loadBusinessDetail();
        }
        // The location client is set up on both paths but does not start here; it only starts
        // after a successful publish check.
        initLocation(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.btn_menu:
                // The report screen receives type "business" and this business's bid as its
                // target.
                IntentUtil.startActivity(BusinessCenterActivity.this, new Intent(BusinessCenterActivity.this, ReportActivity.class).putExtra("type", "business").putExtra("target_id", bid));
                break;
            case R.id.tv_btn_1:
                // Leaving asks for confirmation first. The cancel listener is empty, and only the
                // confirm button sends the request.
                new AlertDialogBuilder(BusinessCenterActivity.this)
                        .build()
                        .setMessage("确定离职？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quitJob();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
                break;
            case R.id.tv_btn_2:
                // The publish chain starts with the permission check and continues on its own once
                // both permissions are held.
                CheckPermissions();
                break;
        }
    }

    /**
     * Both ids are sent, and the reply is handled under code 6000.
     */
    private void loadBusinessDetail() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bid", bid);
        paramsMap.put("uid", uid);
        RequestCallback<BusMsgModel> requestCallback = new RequestCallback<>(this, responseCallback, 6000);
        RequestHelper.requestBusMessageList(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    /**
     * No parameters are sent; the business is looked up from the token alone, and the reply is
     * handled under code 1000.
     */
    private void loadMyInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RequestCallback<BusMsgModel> requestCallback = new RequestCallback<>(this, responseCallback, 1000);
        RequestHelper.requestBusMessage(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    /**
     * The request carries only the token. A success reply (code 2000) closes the screen.
     */
    private void quitJob() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RequestCallback<SuccessModel> requestCallback = new RequestCallback<>(this, responseCallback, 2000);
        RequestHelper.requestQuitJob(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    /**
     * Sends the publish check request. Location is started later, from the
     * 5000 response, and only when that check returns code 0.
     */
    public void requestPublishCheck() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RequestCallback<SuccessModel> requestCallback = new RequestCallback<>(this, responseCallback, 5000);
        RequestHelper.requestPublishCheck(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    /**
     * 向业务服务器获取签名
     */
    private void requestSignature() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        ActionRequest<TXsignatureModel> requestCallback = new ActionRequest<>(this, responseCallback, 4000);
        RequestHelper.requestTxSignature(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    /**
     * This combines the upload result stored by onPublishComplete with the last location fix. For
     * example, a fix of 30.5, 114.3 sends latitude 30.5 and longitude 114.3 beside the file
     * fields.
     */
    private void publishVideo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", uploadType);
        paramsMap.put("file_id", this.fileId);
        paramsMap.put("file_url", this.fileUrl);
        paramsMap.put("cover_url", this.coverUrl);
        paramsMap.put("latitude", latitude);
        paramsMap.put("longitude", longitude);
        RequestCallback<SuccessModel> requestCallback = new RequestCallback<>(this, responseCallback, 3000);
        RequestHelper.requestPublishVideo(requestCallback, TokenUtils.getToken(this), paramsMap, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(MessageEvent messageEvent) {
        // Only events whose flag equals this class's simple name start an upload.
        // showVideoPublishDialog sets the same name into ScreenUtil.recordSource before the popup
        // opens.
        if (BusinessCenterActivity.class.getSimpleName().equals(messageEvent.getFlag())) {
            // The paths must be stored before requestSignature, because the 4000 reply reads these
            // fields when it builds the upload parameters.
            loadingDialog.show();
            videoPath = messageEvent.getStr1();
            coverPath = messageEvent.getStr2();
            requestSignature();
        }
    }

    /**
     * EasyPermissions calls this method again once a request with code 1000 is fully granted, so
     * the chain goes on after the user agrees.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(1000)
    private void CheckPermissions() {
        // Both storage and coarse location are required; if either one is missing, both are
        // requested together.
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPublishCheck();
        } else {
            EasyPermissions.requestPermissions(this, "发布推荐视频，需要定位权限和存储权限",
                    1000,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only request code 188 with a successful result is handled. Just the first selected item
        // is used, and only when its mime type equals 2.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMedias = com.luck.picture.lib.PictureSelector.obtainMultipleResult(result);
            if (localMedias != null && localMedias.size() > 0 && localMedias.get(0).getMimeType() == 2) {
                // The picked video's path goes to the cutter screen under the
                // "key_video_editer_path" extra.
                Intent intent = new Intent(this, TCVideoCutterActivity.class);
                intent.putExtra("key_video_editer_path", localMedias.get(0).getPath());
                IntentUtil.startActivity(this, intent);
            }
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // This logs an integer percentage; for example, 512 of 2048 bytes logs 25.
        Log.d(VideoRecommendListFragment.class.getSimpleName(), "onPublishProgress:" + (uploadBytes * 100) / totalBytes);
    }

    @Override
    public void onPublishComplete(VideoUploadContract.UploadResult result) {
        // A non-zero return code ends the chain and closes the dialog. On success the three values
        // are stored for publishVideo to send.
        if (result.retCode != 0) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            es.dmoral.toasty.Toasty.normal(this, "视频上传失败").show();
        } else {
            fileId = result.fileId;
            fileUrl = result.fileUrl;
            coverUrl = result.coverUrl;
            publishVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released and the EventBus registration from onCreate is removed.
        super.onDestroy();

        // locationClient is always created in onCreate, so it can be stopped and released here on
        // either entry path.
        locationClient.stopLocation();
        locationClient.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * This is called only from the location listener, after a successful fix, so latitude and
     * longitude are already set when the popup opens.
     */
    private void showVideoPublishDialog() {
        ScreenUtil.recordSource = BusinessCenterActivity.class.getSimpleName();
        SelectVideoPopup selectVideoPopup = new SelectVideoPopup(this);
        selectVideoPopup.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing is needed here, since the annotated CheckPermissions is rerun after a full grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * A settings dialog appears only when a permission is permanently denied. After an ordinary
     * denial nothing happens, and the user can tap publish again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        //判断是否有拒绝授权
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("发布推荐视频，需要定位权限和存储权限,请前往应用设置页面开启")
                    .setPositiveButton("去设置")
                    .setNegativeButton("暂不")
                    .build()
                    .show();
        }

    }

    /**
     * The client uses high-accuracy mode with a 5000 ms interval. The listener stops it after its
     * first callback, so each startLocation call yields a single fix.
     */
    private void initLocation(Context context) {
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location skips both branches but still reaches the stop call below.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        showVideoPublishDialog();
                    } else {
                        //定位失败
                        Toast.makeText(BusinessCenterActivity.this, "获取位置失败，无法录制推荐视频，请查看GPS开启后重试", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
                // Stopping after every callback, success or failure, keeps each publish attempt to
                // one location update and one popup.
                locationClient.stopLocation();
            }
        });
    }
}
