/*
 * Hosts the app's four bottom tabs in one content frame and runs a few start-up jobs: a single
 * location fix that is uploaded to the server, and a version check that can offer a download. Tab
 * clicks arrive through the generated binder and swap fragments in one transaction each. The
 * location client is created in onCreate, started once the coarse-location permission is held,
 * stopped after its first callback, and released in onDestroy. The version check and the location
 * upload share resultCallback, which tells their replies apart by request id and casts each to its
 * model.
 */
package com.ixrotra.bowl.personal.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.app.MyApplication;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.fragment.FollowFragment;
import com.ixrotra.bowl.personal.fragment.MessageFragment;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.fragment.RecommendFragment;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.VersionModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.AppVersionUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Frame that every tab fragment is added to; only one of them is shown at a time.
     */
    @BindView(R.id.ly_content)
    FrameLayout lyContent;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;

    /**
     * Each tab fragment stays null until its tab is first clicked, and is then kept and only
     * hidden or shown; hideFragments skips the null ones.
     */
    private RecommendFragment recommendFragment;
    private FollowFragment followFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;

    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private static  final  int BACK_EXIT_INTERVAL = 2000;
    private FragmentManager fragmentManager;
    /**
     * Starts at 0, so the first back press is always far outside the window and only shows the
     * hint toast.
     */
    private long lastBackPressTime=0;

    private AMapLocationClient locationClient ;
    /**
     * Last successful fix; both stay 0.0 until the listener gets a location with error code 0, and
     * uploadLocation runs only after they have been set.
     */
    private double latitude;
    private double longitude;
    private AMapLocationClientOption locationOption = null;

    /**
     * Order matters here. fragmentManager must be set before the simulated click, because
     * onViewClicked begins a transaction on it. locationClient must exist before CheckPermissions,
     * which may call startLocation on it. The tab fragments are always built anew here (their
     * fields start empty), so the saved ones are not restored when the screen is re-created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fragmentManager = getFragmentManager();
        tvRecommend.performClick();
        initLocationClient(this);
        CheckPermissions();
        checkAppVersion();
    }

    /**
     * Each tab follows the same steps: hide all existing tabs, set the status bar style, add the
     * fragment on first use or show it again, and mark only the clicked tab as selected, so
     * exactly one tab text is selected afterwards.
     */
    @OnClick({R.id.tv_recommend, R.id.tv_follow, R.id.tv_message, R.id.tv_mine})
    public void onViewClicked(View view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (view.getId()) {
            case R.id.tv_recommend:
                ScreenUtil.setTranslucentStatusBar(this);
                ScreenUtil.setStatusBarLightMode(this,false);
                if (recommendFragment == null) {
                    // Unlike the other tabs, this fragment is given the support fragment manager
                    // at construction.
                    recommendFragment = new RecommendFragment(getSupportFragmentManager());
                    fragmentTransaction.add(R.id.ly_content, recommendFragment);
                } else {
                    fragmentTransaction.show(recommendFragment);
                }
                tvRecommend.setSelected(true);
                tvFollow.setSelected(false);
                tvMessage.setSelected(false);
                tvMine.setSelected(false);
                break;
            case R.id.tv_follow:
                ScreenUtil.setStatusBarColor(this, R.color.main_bg);
                ScreenUtil.setStatusBarLightMode(this,true);
                if (followFragment == null) {
                    followFragment = new FollowFragment();
                    fragmentTransaction.add(R.id.ly_content, followFragment);
                } else {
                    fragmentTransaction.show(followFragment);
                }
                tvRecommend.setSelected(false);
                tvFollow.setSelected(true);
                tvMessage.setSelected(false);
                tvMine.setSelected(false);
                break;
            case R.id.tv_message:
                ScreenUtil.setStatusBarColor(this, R.color.top_toolbar_bg);
                ScreenUtil.setStatusBarLightMode(this,false);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragmentTransaction.add(R.id.ly_content, messageFragment);
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                tvRecommend.setSelected(false);
                tvFollow.setSelected(false);
                tvMessage.setSelected(true);
                tvMine.setSelected(false);
                break;
            case R.id.tv_mine:
                ScreenUtil.setStatusBarColor(this, R.color.white);
                ScreenUtil.setStatusBarLightMode(this,true);
                // Read before tvMine is set selected below, so it is true only when the Mine tab
                // was already the current tab; a second tap on it then triggers a refresh.
                // mineFragment is not null here, because tvMine is only ever selected after this
                // branch has created it.
                if(tvMine.isSelected()){
                    mineFragment.refreshLayout.autoRefresh();
                }
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.ly_content, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                tvRecommend.setSelected(false);
                tvFollow.setSelected(false);
                tvMessage.setSelected(false);
                tvMine.setSelected(true);
                break;
        }

        // A single commit applies the hides together with the add or show, so no frame shows two
        // tabs at once.
        fragmentTransaction.commit();
    }

    // 隐藏Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (followFragment != null) {
            transaction.hide(followFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms when the last one was at 9000 ms gives 1000, which is
        // not above 2000, so the app exits. A gap of 3000 ms would instead record the time and
        // show the hint again. A gap of exactly 2000 ms also exits.
        if(System.currentTimeMillis()-lastBackPressTime > BACK_EXIT_INTERVAL){
            lastBackPressTime = System.currentTimeMillis();
            Toasty.normal(this,"再按一次退出应用").show();
        }else{
            finish();
            // finish closes this screen first, then ScreenUtil.exitApp is called.
            ScreenUtil.exitApp(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running fix and then frees the client; both calls rely on the client built in
        // onCreate.
        locationClient.stopLocation();
        locationClient.onDestroy();
        // Clears the application's shared instance field when this screen goes away.
        MyApplication.setInstance(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1000 closes this screen only when the result code is also 1000; any other
        // result code for it is ignored.
        if (requestCode == 1000) {
            if (resultCode == 1000) {
                finish();
            }
        }else  if (resultCode == RESULT_OK&&requestCode == 188) {
            // Only a successful result for request code 188 is read. When the first selected item
            // has mime type value 2, its path is passed to the cutter screen under the key
            // "key_video_editer_path"; other items are ignored.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            //选择视频类型,去裁剪
            if (localMedias!=null&&localMedias.size()>0 && localMedias.get(0).getMimeType() == 2) {
                Intent intent = new Intent(MainActivity.this, TCVideoCutterActivity.class);
                intent.putExtra("key_video_editer_path", localMedias.get(0).getPath());
                IntentUtil.startActivity(this, intent);
            }
        }
    }
    /**
     * 初始化高德定位
     */
    private void initLocationClient(Context context) {
        // The client and options are only configured here; nothing runs until CheckPermissions
        // calls startLocation.
        locationClient = new AMapLocationClient(context);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval( 5000 );
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // Called on each location result. A fix with error code 0 is stored and uploaded at once,
        // a failed fix shows a toast and logs the code and message, and a null result does
        // nothing.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        uploadLocation();
                    } else {
                        //定位失败
                        Toast.makeText(MainActivity.this, "获取位置失败,定位权限已关闭", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
                // Runs after every callback, including a null one, so each startLocation yields
                // one fix even though the interval is set to 5000 ms.
                locationClient.stopLocation();
            }
        });
    }

    /**
     * With this annotation, EasyPermissions calls this method again once request 3000 is granted,
     * so location starts after the user allows it. That is why onPermissionsGranted can stay
     * empty.
     */
    @AfterPermissionGranted(3000)
    private void CheckPermissions() {
        String[] mPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            //已经申请权限
            locationClient.startLocation();
        } else {
            //未申请权限
            EasyPermissions.requestPermissions(this, "推荐视频需要定位权限", 3000, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the raw result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the re-run of the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // A settings dialog is shown for request codes 1000, 2000 and 3000. For 1000 and 3000 it
        // appears only when a permission is permanently denied; for 2000 it appears on any denial.
        if (requestCode == 1000) {

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("发布推荐视频，需要定位权限和存储权限,请前往应用设置页面开启").setPositiveButton("去设置").setNegativeButton("暂不").build().show();
            }
        }else  if (requestCode == 2000) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("扫码功能需要相机权限,请前往应用设置页面开启").setPositiveButton("去设置").setNegativeButton("暂不").build().show();
        }else  if (requestCode == 3000) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("推荐视频需要定位权限,请前往应用设置页面开启").setPositiveButton("去设置").setNegativeButton("暂不").build().show();
            }
        }

    }

    /**
     * Sends the last stored fix; the reply comes back to resultCallback with request id 2000.
     */
    private void uploadLocation(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        // The token is read at call time, and the request carries this activity as context.
        RequestHelper.requestInitPlace(new ActionRequest<>(this, resultCallback, 2000),TokenUtils.getToken(this),map,this);
    }
    /**
     * Shared by both requests. requestId is the id given to ActionRequest, 1000 for the version
     * check and 2000 for the location upload, and it decides which model type the result is cast
     * to.
     */
    ResultCallback<BaseModel> resultCallback = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int requestId) {
                // The casts below depend on each request id being paired with its own model type
                // when the request is made; a reply for an id other than 1000 or 2000 is ignored.
                if(result!=null){
                    switch (requestId){
                        case 1000:
                            VersionModel versionModel=(VersionModel)result;
                            if(versionModel.getCode()==0){
                                // Offers an update only when the server's version code is strictly
                                // greater. For example, server 12 against installed 11 opens the
                                // dialog, while 11 against 11 does nothing.
                                if(versionModel.getData().getVersion_code()>AppVersionUtil.getVersionCode(MainActivity.this)){
                                    DownloadBuilder downloadBuilder = AllenVersionChecker
                                            .getInstance()
                                            .downloadOnly(
                                                    UIData.create().setTitle("发现新版本").setDownloadUrl(versionModel.getData().getUpdate_link()).setContent(versionModel.getData().getUpdate_content())
                                            );
                                    // Shows a confirmation dialog before downloading, a progress
                                    // dialog during the download and a dialog on failure, with no
                                    // notification.
                                    downloadBuilder.setDirectDownload(false);
                                    downloadBuilder.setShowNotification(false);
                                    downloadBuilder.setShowDownloadingDialog(true);
                                    downloadBuilder.setShowDownloadFailDialog(true);
                                    // When update_forced is 1, a force-update listener is set that
                                    // closes this screen; for any other value no listener is set.
                                    if(1==versionModel.getData().getUpdate_forced()){
                                        downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                            @Override
                                            public void onShouldForceUpdate() {
                                                ActivityUtils.finishActivity(MainActivity.this);
                                            }
                                        });
                                    }
                                    downloadBuilder.executeMission(MainActivity.this);
                                }
                            }else{
                                // Shows the server's message, or a generic failure text when that
                                // message is empty.
                                Toasty.normal(MainActivity.this, TextUtils.isEmpty(versionModel.getMsg())?"请求失败":versionModel.getMsg()).show();
                            }
                            break;
                        case 2000:
                            SuccessModel successModel=(SuccessModel)result;
                            if(successModel.getCode()==0){
                                Toasty.normal(MainActivity.this,"位置已更新").show();
                            }else{
                                Toasty.normal(MainActivity.this,TextUtils.isEmpty(successModel.getMsg())?"请求失败":successModel.getMsg()).show();
                            }
                            break;
                    }
                }else{
                    // A null result shows a generic failure toast whatever the request id.
                    Toasty.normal(MainActivity.this, "返回数据失败").show();
                }

        }

        @Override
        public void onError(Throwable error) {


        }
    };
    // 检测app版本
    private void checkAppVersion() {
        HashMap<String,Object> map=new HashMap<>();
        // The map is empty, and request id 1000 routes the reply to the version branch of
        // resultCallback.
        RequestHelper.requestVersion(new ActionRequest<>(this, resultCallback, 1000),TokenUtils.getToken(this),map,this);
    }

}
