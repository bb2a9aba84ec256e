/*
 * Lists the user's video resumes in a two-column grid, lets the user record or pick a new one and
 * upload it, and submits a selected video as a job application. Every server reply goes to
 * listCallback, which branches on the request code. Code 1000 reloads the list, 3000 returns an
 * upload signature, 4000 confirms the published video and 5000 confirms the application. Recording
 * passes through a permission check, a selection popup and an EventBus message. That message's
 * paths start the chain of signature, upload, publish and reload. loadingDialog spans that chain
 * and is dismissed at each failure point and after publishing.
 */
package com.ixrotra.bowl.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.ResumeVideoAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.customview.SelectVideoPopup;
import com.ixrotra.bowl.personal.fragment.VideoRecommendListFragment;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.model.TXsignatureModel;
import com.ixrotra.bowl.personal.model.VideoResumeListModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.SpaceItemDecoration;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;
import com.ixrotra.bowl.personal.videoupload.VideoUploadContract;
import com.ixrotra.bowl.personal.videoupload.VideoUploader;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ResumeVideoActivity extends BaseActivity implements VideoUploadContract.Listener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.btn_record)
    ImageView btnRecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sent as the "type" value when an uploaded video is published.
     */
    private String uploadType = "1";
    /**
     * Passed to the adapter at creation and afterwards only changed in place, never reassigned.
     */
    private ArrayList<VideoResumeListModel.DataBean> videoList;
    private ResumeVideoAdapter adapter;
    @BindView(R.id.ly_empty)
    LinearLayout lyEmpty;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    VideoUploader videoUploader;
    /**
     * Filled from a successful upload result and read by uploadVideoInfo.
     */
    private String uploadedFileId;
    private String uploadedFileUrl;
    private String coverUrl;
    private String signature;
    /**
     * Set from the MessageEvent in updateUI and read when the signature arrives, to build the
     * upload parameters.
     */
    private String videoPath;
    private String coverPath;
    com.luck.picture.lib.dialog.PictureDialog loadingDialog;
    String bid;
    String jobId;
    String refereeUid;
    /**
     * Id of the chosen video, recomputed on every menu tap before submitResume reads it.
     */
    String fileId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_video);
        ButterKnife.bind(this);
        // Registration lets updateUI receive MessageEvents; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        bid = getIntent().getStringExtra("bid");
        jobId = getIntent().getStringExtra("job_id");
        refereeUid = getIntent().getStringExtra("referee_uid");
        tvMenu.setText("确定");
        tvTitle.setText("简历");
        btnMenu.setVisibility(View.VISIBLE);
        // The uploader reports back through onPublishProgress and onPublishComplete on this
        // activity.
        videoUploader = new VideoUploader(this);
        videoUploader.setListener(this);
        loadingDialog = new com.luck.picture.lib.dialog.PictureDialog(this);
        videoList = new ArrayList<>();
        GridLayoutManager mManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        adapter = new ResumeVideoAdapter(this, R.layout.resume_video_item, videoList);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(2);
        recyclerView.setAdapter(adapter);
        // Starts the first request with code 1000, whose reply fills the grid or shows the empty
        // layout.
        loadVideoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    public void loadVideoList() {
        HashMap<String, Object> param = new HashMap<>();
        // Sends an empty parameter map; request code 1000 selects the list branch in listCallback.
        RequestHelper.requestVideoResumeList(new RequestCallback<>(this, listCallback,1000), TokenUtils.getToken(this), param, this);
    }

    ResultCallback<BaseModel> listCallback = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int requestCode) {
            // A null result skips every branch and shows a generic error, whichever request it
            // belongs to.
            if (result != null) {
                switch (requestCode){
                    case 1000:
                        VideoResumeListModel model = (VideoResumeListModel) result;
                        if (model.getCode() != 0) {
                            Toasty.normal(ResumeVideoActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            // A non-empty list replaces the contents and shows the record button.
                            // A null or empty list only switches to the empty layout and leaves
                            // videoList as it was.
                            ArrayList<VideoResumeListModel.DataBean> list = (ArrayList<VideoResumeListModel.DataBean>) model.getData();
                            if (list != null && list.size() > 0) {
                                videoList.clear();
                                videoList.addAll(list);
                                adapter.notifyDataSetChanged();
                                lyEmpty.setVisibility(View.GONE);
                                btnRecord.setVisibility(View.VISIBLE);
                            }else {
                                lyEmpty.setVisibility(View.VISIBLE);
                                btnRecord.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 3000:
                        // On success, the signature and the paths saved by updateUI go to the
                        // uploader, whose outcome arrives in onPublishComplete. On failure, the
                        // dialog opened in updateUI is closed here.
                        TXsignatureModel txModel = (TXsignatureModel) result;
                        if (txModel.getCode() != 0) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toasty.normal(ResumeVideoActivity.this, "请求失败").show();
                        }else {
                            signature = txModel.getData();
                            VideoUploadContract.UploadParams params = new VideoUploadContract.UploadParams();
                            params.signature = signature;
                            params.videoPath = videoPath;
                            params.coverPath = coverPath;
                            videoUploader.publishVideo(params);
                        }
                        break;
                    case 4000:
                        // The dialog is closed before the code is checked, because publishing ends
                        // the upload chain either way.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        SuccessModel model4 = (SuccessModel) result;
                        if (model4.getCode() != 0) {
                            Toasty.normal(ResumeVideoActivity.this, TextUtils.isEmpty(model4.getMsg()) ? "请求失败" : model4.getMsg()).show();
                        }else {
                            // A successful publish reloads the list with code 1000 so the new
                            // video appears.
                            loadVideoList();
                            Toasty.normal(ResumeVideoActivity.this, "视频发布成功").show();
                        }
                        break;
                    case 5000:
                        SuccessModel model5 = (SuccessModel) result;
                        if (model5.getCode() != 0) {
                            Toasty.normal(ResumeVideoActivity.this, TextUtils.isEmpty(model5.getMsg()) ? "请求失败" : model5.getMsg()).show();
                        }else {
                            Toasty.normal(ResumeVideoActivity.this, "简历投递成功").show();
                            // A delivered resume closes this screen.
                            ActivityUtils.finishActivity(ResumeVideoActivity.this);
                        }
                        break;
                }
            } else {
                Toasty.normal(ResumeVideoActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Any request failure also closes the loading dialog. This matters mid-upload; for the
            // other requests the check finds it hidden unless an upload is running.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toasty.normal(ResumeVideoActivity.this, "请求失败").show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 with RESULT_OK is handled. The first selected item goes to the cutter
        // only when media.getMimeType() returns 2.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 视频选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection does nothing, and only the first item is used even
                    // if several are returned.
                    if (null != selectList && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media.getMimeType() == 2) {
                            Intent intent = new Intent(this, TCVideoCutterActivity.class);
                            // The chosen video's path is passed to the cutter under this key.
                            intent.putExtra("key_video_editer_path", selectList.get(0).getPath());
                            IntentUtil.startActivity(ResumeVideoActivity.this, intent);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Logs the percentage with integer division; for example, 512 of 2048 bytes logs 25.
        Log.d(VideoRecommendListFragment.class.getSimpleName(), "onPublishProgress:" + uploadBytes * 100 / totalBytes);
    }

    @Override
    public void onPublishComplete(VideoUploadContract.UploadResult uploadResult) {
        // retCode 0 means the upload finished. Its file id, URL and cover URL are stored and then
        // published with request code 4000. Any other code ends the chain and closes the dialog.
        if (uploadResult.retCode == 0) {
            this.uploadedFileId = uploadResult.fileId;
            this.uploadedFileUrl = uploadResult.fileUrl;
            this.coverUrl = uploadResult.coverUrl;
            uploadVideoInfo();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toasty.normal(this, "视频上传失败").show();
        }
    }

    /**
     * VideoEditerSDK回调 视频路径 封面路径
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(MessageEvent event) {
        // Events whose flag is not this class's simple name are ignored, so other screens' events
        // on the same bus do not start an upload here.
        if (ResumeVideoActivity.class.getSimpleName().equals(event.getFlag())) {
            // Shown here and closed at whichever step of signature, upload or publish fails, or
            // after publishing replies.
            loadingDialog.show();
            videoPath = event.getStr1();
            coverPath = event.getStr2();
            fetchSignature();
        }
    }
    /*
     * 获取视频上传签名
     */
    private void fetchSignature() {
        // Uses ActionRequest rather than RequestCallback, with an empty parameter map; code 3000
        // routes the reply to the signature branch.
        RequestHelper.requestTxSignature(new ActionRequest<>(this, listCallback, 3000), TokenUtils.getToken(this), new HashMap<>(), this);
    }
    /**
     * 视频信息上传
     */
    private void uploadVideoInfo() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", uploadType);
        param.put("file_id", uploadedFileId);
        param.put("file_url", uploadedFileUrl);
        param.put("cover_url", coverUrl);
        // Sends uploadType plus the file id, file URL and cover URL from the finished upload; code
        // 4000 routes the reply.
        RequestHelper.requestPublishVideo(new RequestCallback<>(this, listCallback, 4000), TokenUtils.getToken(this), param, this);
    }
    /**
     * 简历投递
     */
    private void submitResume() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("bid", bid);
        param.put("job_id", jobId);
        param.put("referee_uid", refereeUid);
        param.put("file_id", fileId);
        // bid, job_id and referee_uid come from the launching intent and are null if the caller
        // did not pass them; code 5000 routes the reply.
        RequestHelper.requestDeliverResume(new RequestCallback<>(this, listCallback, 5000), TokenUtils.getToken(this), param, this);
    }

    @OnClick({R.id.btn_back, R.id.btn_record, R.id.tv_btn, R.id.btn_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.btn_menu:
                // Reset first so that an id from an earlier tap is not reused. If several items
                // are selected, the last one in list order wins; for example, with items 0 and 2
                // selected, item 2's id is sent.
                fileId = null;
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).isSelect()){
                        fileId=videoList.get(i).getId();
                    }
                }
                // TextUtils.isEmpty covers both no selection (null) and an empty id.
                if (TextUtils.isEmpty(fileId)){
                    Toasty.normal(this, "请选择视频简历", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitResume();
                break;
            case R.id.btn_record:
            case R.id.tv_btn:
                // Both the record icon and the empty-state button lead to the same permission
                // check.
                CheckPermissions();
                break;
        }
    }

    /**
     * 动态权限申请
     */
    @AfterPermissionGranted(2000)
    private void CheckPermissions() {
        // With storage permission the picker opens at once. Otherwise the request uses code 2000,
        // and @AfterPermissionGranted(2000) makes EasyPermissions call this method again once the
        // permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openVideoPicker();
        } else {
            EasyPermissions.requestPermissions(this, "发布简历视频，需要存储权限", 2000, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Left empty because the annotated CheckPermissions already continues the flow after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog. A plain denial leaves the screen
        // as it is, and the next tap asks again.
        if (requestCode == 2000 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("发布简历视频，需要存储权限,请前往应用设置页面开启")
                    .setPositiveButton("去设置")
                    .setNegativeButton("暂不")
                    .build()
                    .show();
        }
    }
    /**
     * 打开视频选择器
     */
    private void openVideoPicker() {
        // Records this screen's simple name as the source before the popup opens; updateUI filters
        // events on the same name.
        ScreenUtil.recordSource = ResumeVideoActivity.class.getSimpleName();
        new SelectVideoPopup(this).show();
    }

}
