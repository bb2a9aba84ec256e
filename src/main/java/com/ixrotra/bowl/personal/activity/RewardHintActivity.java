/*
 * Runs the screen that publishes a recommendation video as a chain of asynchronous steps, each
 * starting the next. A tap on tv_login checks permissions and asks the server whether publishing
 * is allowed (request 1000). Then it takes one location fix, opens the picker, gets the video and
 * cover paths through EventBus and fetches an upload signature (request 2000). It uploads through
 * VideoUploader and posts the file ids and coordinates (request 3000). All server replies go
 * through the shared callback, keyed by request id, and fields set by earlier steps are read by
 * later ones, so the order is required.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.SelectVideoPopup;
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

import java.util.HashMap;
import java.util.List;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 赚赏金提示界面
 */

public class RewardHintActivity extends BaseActivity implements VideoUploadContract.Listener{

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    /**
     * Shown when a picked video arrives in updateUI and dismissed on each failure path after that
     * and on the final publish reply; the permission, check and location steps run without it.
     */
    PictureDialog loadingDialog;
    /**
     * videoPath and coverPath come from the picker event. fileId, fileUrl and coverUrl are filled
     * from the upload result before publishing.
     */
    private String videoPath,coverPath,signature,fileId,fileUrl,coverUrl;
    /**
     * Stay 0.0 until the location listener stores a successful fix; publishVideo sends whatever
     * values are held here.
     */
    private double longitude,latitude;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    VideoUploader videoUploader;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setStatusBarColor(this,R.color.top_toolbar_bg);
        ScreenUtil.setStatusBarLightMode(this,true);
        setContentView(R.layout.activity_reward_hint);
        ButterKnife.bind(this);
        // Registered for the picked-video MessageEvent handled by updateUI; unregistered again in
        // onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("赚赏金");
        // Upload results come back to this activity through onPublishProgress and onPublishComplete.
        videoUploader = new VideoUploader(this);
        videoUploader.setListener(this);
        loadingDialog = new PictureDialog(this);
        // Only creates and configures the location client; no fix is taken until the publish check
        // succeeds.
        initLocation(this);
    }
    @OnClick({R.id.btn_back, R.id.tv_login, R.id.tv_jl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);// 单击返回按扭，关闭Activity
                break;
            case R.id.tv_jl:
                IntentUtil.startActivity(this, new Intent(this, RecommendActivity.class));
                break;
            case R.id.tv_login:// 检查权限后发布推荐视频
            CheckPermissions();
                break;

        }
    }
    /**
     * 选择拍视推荐视频
     */
    private void openPicker(){
        // Records this screen's simple name, the same string updateUI requires as an event's flag,
        // before the popup is shown.
        ScreenUtil.recordSource= RewardHintActivity.class.getSimpleName();
        SelectVideoPopup pop=new SelectVideoPopup(this);
        pop.show();
    }
    /**
     * 收到选中的视频后，请求上传签名
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void updateUI(MessageEvent event) {
        // Events carrying any other flag are ignored. str1 is taken as the video path and str2 as
        // the cover path, and both are read later when the upload params are built.
        if (RewardHintActivity.class.getSimpleName().equals(event.getFlag())) {
            loadingDialog.show();
            videoPath = event.getStr1();
            coverPath = event.getStr2();
            requestSignature();
        }

    }
    /**
     * 上传进度
     */
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Whole percent, truncated by long division: 1023 of 2048 bytes gives 102300 / 2048 = 49.
        // The value is only logged.
        long progress = uploadBytes * 100 / totalBytes;
        Log.d(RewardHintActivity.class.getSimpleName(), "onPublishProgress:" + progress);
    }

    /**
     * 回调结果
     * @param ret
     */
    @Override
    public void onPublishComplete(VideoUploadContract.UploadResult ret) {
        // A nonzero retCode ends the flow here; the upload ids are stored only on success, and
        // publishVideo sends exactly these.
        if (ret.retCode != 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toasty.normal(this, "视频上传失败").show();
            return ;
        }
        this.fileId = ret.fileId;
        this.fileUrl = ret.fileUrl;
        this.coverUrl = ret.coverUrl;
        publishVideo();
    }
    /**
     * 发布前检查
     */
    public void requestPublishCheck(){
        // Only the token goes with an empty map; the reply arrives in callback as request 1000.
        HashMap<String, Object> map = new HashMap<>();
        RequestHelper.requestPublishCheck(new RequestCallback<>(this,callback,1000),TokenUtils.getToken(this),
                map,this);

    }
    /**
     * 请求上传之前获取的签名
     */
    private void requestSignature() {
        // Id 2000. The returned signature authorizes the upload of videoPath with coverPath as its
        // cover.
        RequestHelper.requestTxSignature(
                new ActionRequest<>(this, callback, 2000),TokenUtils.getToken(this),new HashMap<String, Object>(),this);
    }
    /**
     * 在上传到云端之后
     */

    private void publishVideo() {
        HashMap<String, Object> map = new HashMap<>();
        // type is sent as the string "3", while latitude and longitude are added as Double values.
        map.put("type", 3+"");//3.推荐视频
        map.put("file_id", this.fileId);
        map.put("file_url", this.fileUrl);
        map.put("cover_url", this.coverUrl);
        map.put("latitude",this.latitude);
        map.put("longitude",this.longitude);
        // The reply arrives in callback as request 3000, which closes the loading dialog whatever
        // the outcome.
        RequestHelper.requestPublishVideo(new RequestCallback<>(this,callback,3000),TokenUtils.getToken(this),
                map,this);
    }
    /**
     * Shared by all three requests: the int passed with each request wrapper (1000, 2000 or 3000)
     * comes back as requestId and selects the branch below.
     */
    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel entity, int requestId) {
            // A null entity stops any of the three steps the same way, so none of the later steps
            // run.
            if (entity == null) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toasty.normal(RewardHintActivity.this, "返回数据失败").show();
                return;
            }

            switch (requestId) {
                case 1000:
                    // Each branch casts the entity to the model its own request returns.
                    SuccessModel model = (SuccessModel) entity;
                    // A nonzero code shows the server's message, or a default text when that is
                    // empty, and the flow stops before any location is requested.
                    if (model.getCode() != 0) {
                        Toasty.normal(RewardHintActivity.this,TextUtils.isEmpty(model.getMsg())?"请求失败":model.getMsg()).show();
                    }else{
                        /**
                         * 做定位操作
                         */
                        locationClient.startLocation();

                    }
                    break;
                case 2000: {
                    TXsignatureModel signatureModel = (TXsignatureModel) entity;
                    if (signatureModel.getCode() != 0) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toasty.normal(RewardHintActivity.this, "请求失败").show();
                    } else {
                        // The signature is kept in a field and copied into the upload params
                        // together with the two paths stored by updateUI.
                        signature = signatureModel.getData();
                        VideoUploadContract.UploadParams params = new VideoUploadContract.UploadParams();
                        params.signature = RewardHintActivity.this.signature;
                        params.videoPath = videoPath;
                        params.coverPath = coverPath;
                        // Upload progress and the final result come back through onPublishProgress
                        // and onPublishComplete.
                        RewardHintActivity.this.videoUploader.publishVideo(params);
                    }
                    break;
                }
                case 3000: {
                    SuccessModel model1 = (SuccessModel) entity;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Either outcome ends the flow; nothing is retried.
                    if (model1.getCode() != 0) {
                        Toasty.normal(RewardHintActivity.this, TextUtils.isEmpty(model1.getMsg())?"请求失败":model1.getMsg()).show();
                    } else {
                        Toasty.normal(RewardHintActivity.this, "视频发布成功").show();
                    }
                    break;
                }
            }

        }

        @Override
        public void onError(Throwable info) {
            // One handler for a failure of any request, since no request id is passed here.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toasty.normal(RewardHintActivity.this, "请求失败").show();
        }
    };
    /**
     * 高德定位
     * @param context
     */
    private void initLocation(Context context) {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // The 5000 ms interval would keep the client reporting, but the listener stops it after
        // its first callback, so each startLocation yields one result.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(5000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    // Only error code 0 counts as a fix: it stores the coordinates and then opens
                    // the picker, so this listener opens the picker only after a successful fix.
                    if (loc.getErrorCode() == 0) {
                        latitude = loc.getLatitude();
                        longitude = loc.getLongitude();
                        openPicker();
                    } else {
                        Toast.makeText(RewardHintActivity.this, "获取位置失败，无法录制推荐视频，请查看GPS开启后重试", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + loc.getErrorCode() + ", errInfo:"
                                + loc.getErrorInfo());
                    }
                }
                // Runs after every callback, including null or failed ones, so trying again needs
                // another tap on tv_login.
                locationClient.stopLocation();
            }
        });

    }
    /**
     * 检测权限
     */
    @AfterPermissionGranted(1000)
    private void CheckPermissions(){
        // Both storage and coarse location must be granted. If not, the request uses code 1000, so
        // @AfterPermissionGranted(1000) runs this method again once the user grants them.
        if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"})){
            requestPublishCheck();
        }else {
            EasyPermissions.requestPermissions(
                    this,"发布推荐视频，需要定位权限和存储权限",1000,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"} );

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that CheckPermissions runs again once request 1000 is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped here as well in case the activity closes while a fix is pending, then released.
        locationClient.stopLocation();
        locationClient.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 188 are handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> localMedialist = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and only when its getMimeType() equals 2. Its
                    // getPath() value goes to the cutter as the video path.
                    if (localMedialist != null && localMedialist.size() > 0 && localMedialist.get(0).getMimeType() == 2) {
                        Intent intent=new Intent(RewardHintActivity.this, TCVideoCutterActivity.class);
                        intent.putExtra("key_video_editer_path", localMedialist.get(0).getPath());
                        IntentUtil.startActivity(this,intent);

                    }
                    break;
            }
        }
    }
}
