/*
 * Hosts two video lists in tabs and runs the publish flow for a new video. A MessageEvent from
 * either fragment carries the video and cover paths. The activity then shows a progress dialog,
 * asks the server for a Tx signature (action 3000) and hands it to VideoUploader. On
 * onPublishComplete it posts the returned file id and URLs to the server (action 2000), whose
 * reply refreshes the list that matches videoType, kept in step with the visible tab by the
 * ViewPager. The dialog, paths and upload results live in fields shared across these callbacks, so
 * each step relies on the one before having stored its values.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.MyFragmentPagerAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.fragment.VideoRecommendListFragment;
import com.ixrotra.bowl.personal.fragment.VideoResumeListFragment;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.TXsignatureModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;
import com.ixrotra.bowl.personal.videoupload.VideoUploadContract;
import com.ixrotra.bowl.personal.videoupload.VideoUploader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoListActivity extends BaseActivity implements VideoUploadContract.Listener,EasyPermissions.PermissionCallbacks {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.slidingTablayout)
    SlidingTabLayout slidingTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    MyFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    /**
     * Tab titles in page order: index 0 pairs with resumeFragment and index 1 with
     * recommendFragment, the order in which fragments are added below.
     */
    List<String> tabTitles = Arrays.asList("简历","推荐");
    VideoResumeListFragment resumeFragment;
    VideoRecommendListFragment recommendFragment;
    /**
     * Type code sent when publishing, "1" for the first tab and "3" for the second. It starts at
     * "1" because onPageSelected does not fire for the page shown at launch.
     */
    private String videoType = "1";
    VideoUploader uploader;
    com.luck.picture.lib.dialog.PictureDialog progressDialog;
    /**
     * Filled by onPublishComplete and read by uploadVideo, holding the upload result between those
     * two steps.
     */
    private String fileId;
    private String fileUrl;
    private String coverUrl;
    private String signature;
    /**
     * Set from the triggering MessageEvent and read when the signature reply arrives, so a second
     * event before then replaces them.
     */
    private String videoPath;
    private String coverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // Registration lets updateUI receive events on the main thread; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("视频");
        uploader = new VideoUploader(this);
        // The activity is the uploader's listener, so it receives onPublishProgress and
        // onPublishComplete.
        uploader.setListener(this);
        progressDialog = new com.luck.picture.lib.dialog.PictureDialog(this);
        fragments = new ArrayList<>();
        resumeFragment = new VideoResumeListFragment();
        recommendFragment = new VideoRecommendListFragment();
        fragments.add(resumeFragment);
        fragments.add(recommendFragment);
        // getFragmentManager matches the android.app.Fragment list held here.
        pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        slidingTablayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any other position leaves videoType unchanged; with two tabs only 0 and 1 occur.
                if (position == 0){
                    videoType = "1";
                }else if (position == 1){
                    videoType = "3";
                }
            }
        });
        slidingTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Tapping the tab already shown reloads that list; onTabSelect, for a different
                // tab, does nothing.
                switch (position){
                    case 0:
                        resumeFragment.requestVideoList();
                        break;
                    case 1:
                        recommendFragment.requestVideoList();
                        break;
                }
            }

            @Override
            public void onTabSelect(int position) {

            }
        });
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; without it the bus would keep delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. For request code 188 the first picked item is
        // opened in TCVideoCutterActivity, with its path under key_video_editer_path, and only
        // when the list is non-empty and that item's mime type value equals 2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0 && selectList.get(0).getMimeType() == 2) {
                        Intent intent = new Intent(this, TCVideoCutterActivity.class);
                        intent.putExtra("key_video_editer_path",
                                selectList.get(0).getPath());
                        IntentUtil.startActivity(this,intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPublishProgress(long current, long total) {
        // Logs a percentage as current*100/total in integer arithmetic, so 512 of 2048 gives 25;
        // the log tag is the recommend fragment's simple name.
        Log.d(VideoRecommendListFragment.class.getSimpleName(), "onPublishProgress:" + current * 100 / total);
    }

    @Override
    public void onPublishComplete(VideoUploadContract.UploadResult result) {
        // A non-zero retCode ends the flow here with the dialog closed. On zero the returned id
        // and URLs are saved and the publish request is sent.
        if (result.retCode != 0) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toasty.normal(this, "视频上传失败").show();
        } else {
            fileId = result.fileId;
            fileUrl = result.fileUrl;
            coverUrl = result.coverUrl;
            uploadVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(MessageEvent event) {
        // Only events whose flag equals one of the two fragment class names start a publish; str1
        // is taken as the video path and str2 as the cover path.
        if (VideoResumeListFragment.class.getSimpleName().equals(event.getFlag()) ||
              VideoRecommendListFragment.class.getSimpleName().equals(event.getFlag())) {
            progressDialog.show();
            videoPath = event.getStr1();
            coverPath = event.getStr2();
            requestSignature();
        }
    }

    private void requestSignature(){
        // Action 3000 tags this request so uploadCallback treats the reply as the signature; the
        // token comes from TokenUtils and the parameter map is empty.
        RequestHelper.requestTxSignature(new ActionRequest<>(this, uploadCallback,
                3000), TokenUtils.getToken(this), new HashMap<>(),this);
    }

    private void uploadVideo(){
        // videoType is read here, when the publish request is built, so it reflects the tab
        // showing at that moment rather than when the upload began.
        HashMap<String,Object> map = new HashMap<>();
        map.put("type", videoType);
        map.put("file_id",fileId);
        map.put("file_url",fileUrl);
        map.put("cover_url",coverUrl);
        if ("3".equals(videoType)) {
            // Recommended videos (type "3") also send the recommend fragment's latitude and
            // longitude.
            map.put("latitude",recommendFragment.latitude);
            map.put("longitude",recommendFragment.longitude);
        }
        // Action 2000 routes the reply to the publish branch of uploadCallback.
        RequestHelper.requestPublishVideo(new RequestCallback<>(this, uploadCallback,
                2000), TokenUtils.getToken(this), map,this);
    }

    /**
     * Shared by both requests: the action code separates the signature reply (3000) from the
     * publish reply (2000).
     */
    ResultCallback<BaseModel> uploadCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int action) {
            if (result != null) {
                switch (action) {
                    case 3000: {
                        // The cast relies on the 3000 request returning a TXsignatureModel, just
                        // as the 2000 reply is cast to SuccessModel below.
                        TXsignatureModel model = (TXsignatureModel)result;
                        // Code 0 means the data is the upload signature. The uploader reports back
                        // through onPublishComplete.
                        if (model.getCode() == 0) {
                            signature = model.getData();
                            VideoUploadContract.UploadParams params =
                                    new VideoUploadContract.UploadParams();
                            params.signature = signature;
                            params.videoPath = videoPath;
                            params.coverPath = coverPath;
                            uploader.publishVideo(params);
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toasty.normal(VideoListActivity.this,
                                    "请求失败").show();
                        }
                        break;
                    }
                    case 2000: {
                        // The dialog closes here whatever the code, since publishing is the last
                        // step of the flow.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        SuccessModel model = (SuccessModel)result;
                        if (model.getCode() == 0) {
                            // Only the list matching the published type is reloaded, so type "3"
                            // reloads the recommend list.
                            if ("1".equals(videoType)) {
                                resumeFragment.requestVideoList();
                            } else if ("3".equals(videoType)) {
                                recommendFragment.requestVideoList();
                            }
                            Toasty.normal(VideoListActivity.this,
                                    "视频发布成功").show();
                        } else {
                            // Falls back to a generic failure text when the server message is
                            // empty.
                            Toasty.normal(VideoListActivity.this,
                                    TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        }
                        break;
                    }
                }
            } else {
                Toasty.normal(VideoListActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A network error in either step closes the dialog and shows a generic failure toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toasty.normal(VideoListActivity.this, "请求失败").show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back into this activity and reruns
        // the fragments' @AfterPermissionGranted methods (they asked through this activity).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, resumeFragment, recommendFragment);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Per the dialog texts, request code 1000 covers publishing recommended videos (location
        // and storage) and 2000 covers resume videos (storage); these codes are apart from the
        // request action codes. The settings dialog appears only once some permission is
        // permanently denied.
        if (requestCode == 1000){
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请")
                        .setRationale("发布推荐视频，需要定位权限和存储权限,请前往应用设置页面开启").setPositiveButton("去设置").setNegativeButton("暂不")
                        .build().show();
            }
        }else if (requestCode == 2000){
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请")
                        .setRationale("发布简历视频，需要存储权限,请前往应用设置页面开启").setPositiveButton("去设置").setNegativeButton("暂不")
                        .build().show();
            }
        }
    }
}
