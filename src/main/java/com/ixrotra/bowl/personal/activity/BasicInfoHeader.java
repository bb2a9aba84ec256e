/*
 * Shows the avatar at full screen width and lets the user replace it from the camera or the
 * gallery, or save it to the device. The menu button opens SelectMediaPopup, and its choices come
 * back through onMessage. Picks arrive in onActivityResult, which previews the file and calls
 * uploadCover. On success uploadCallback posts the new URL so BasicInfoActivity can refresh. The
 * cover field is shared by all these steps and holds either a local path or a remote URL,
 * depending on how far a replacement has got.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.SelectMediaPopup;
import com.ixrotra.bowl.personal.event.MessageCallback;
import com.ixrotra.bowl.personal.model.BasicHeaderModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.AvatarDownloader;
import com.ixrotra.bowl.personal.util.ImageUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasicInfoHeader extends BaseActivity implements MessageCallback {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.ly_main)
    LinearLayout lyMain;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    /**
     * Starts as the URL from the "cover" extra. After a pick it holds the chosen file's path,
     * which uploadCover reads as a local image, until the upload succeeds with the server's URL.
     */
    String cover;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_header);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvTitle.setText("头像");
        // The menu button, shown with its icon, opens the media popup.
        imgMenu.setImageResource(R.mipmap.ic_menu);
        btnMenu.setVisibility(View.VISIBLE);
        cover = getIntent().getStringExtra("cover");
        // No circleCrop is applied here, unlike the info screen, so the whole square image is
        // shown.
        Glide.with(this)
                .load(cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgHeader);

        // square preview as wide as the screen
        ViewGroup.LayoutParams layoutParams = imgHeader.getLayoutParams();
        // Width and height both take the screen width. For example, a 1080-pixel-wide screen gives
        // a 1080 by 1080 view.
        layoutParams.width = ScreenUtil.getScreenWidth(BasicInfoHeader.this);
        layoutParams.height = ScreenUtil.getScreenWidth(BasicInfoHeader.this);
        imgHeader.setLayoutParams(layoutParams);

    }

    @OnClick({R.id.btn_back, R.id.btn_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                ScreenUtil.exitAnimation(this);
                break;
            case R.id.btn_menu:
                // A new popup is made on each tap. This activity is its listener, so the user's
                // choice arrives in onMessage.
                SelectMediaPopup selectMediaPopup = new SelectMediaPopup(this);
                selectMediaPopup.setOnMediaSelectListener(this);
                selectMediaPopup.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The result is cast to BasicHeaderModel. On code 0 the URL returned by the server, not the
     * local path, is broadcast and kept in cover, which the save action downloads.
     */
    ResultCallback<BaseModel> uploadCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel t, int id) {
            if (t != null) {
                BasicHeaderModel basicHeaderModel = (BasicHeaderModel) t;
                if (basicHeaderModel.getCode() == 0) {
                    // This depends on getData being present whenever the code is 0.
                    cover = basicHeaderModel.getData().getCover_url();
                    MessageEvent messageEvent = new MessageEvent("UpdateBasicInfoHeader");
                    messageEvent.setStr1(basicHeaderModel.getData().getCover_url());
                    EventBus.getDefault().post(messageEvent);
                    Toasty.normal(BasicInfoHeader.this, "头像上传成功").show();
                } else {
                    Toasty.normal(BasicInfoHeader.this, TextUtils.isEmpty(basicHeaderModel.getMsg()) ? "请求失败" : basicHeaderModel.getMsg()).show();
                }
            } else {
                Toasty.normal(BasicInfoHeader.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
            // On a network error cover keeps the local path from the pick, and the preview keeps
            // showing the picked image.
            Toasty.normal(BasicInfoHeader.this, "请求失败").show();
        }
    };

    private void uploadCover() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The file at cover is loaded and encoded into the single "cover" field. Any exception
            // from loading, encoding or starting the request is only printed, so nothing is sent
            // and no toast appears.
            map.put("cover", ImageUtil.encodeImage(ImageUtil.loadImage(cover)));

            // The request uses id 0 and reuses the same token lookup as the other edit screens.
            RequestHelper.requestBasicHeader(new RequestCallback<>(this, uploadCallback, 0), TokenUtils.getToken(this), map, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(String s) {
        switch (s) {
            case "tv_save":
                // strip the server prefix to get the relative path
                AvatarDownloader.downloadAvatar(cover.replace("http://www.media-host.example/", ""), BasicInfoHeader.this);
                break;
            case "tv_camera":
                // request code 188 is handled in onActivityResult
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            // This uses the same request code as the camera, so one branch in onActivityResult
            // handles both. maxSelectNum(1) limits the gallery result to one item.
            case "tv_album":
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            case "tv_cancel":
                break;
        }
    }

    /**
     * Only the two download flags are handled. The "UpdateBasicInfoHeader" event this activity
     * posts itself also reaches this subscriber and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent messageEvent) {
        if ("PicDownloadSuccess".equals(messageEvent.getFlag())) {
            Toasty.normal(BasicInfoHeader.this, "已保存至相册").show();
        } else if ("PicDownloadFailed".equals(messageEvent.getFlag())) {
            Toasty.normal(BasicInfoHeader.this, "保存相册失败").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves cover and the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);

            // Each item in the list is previewed and uploaded in turn, so if the list held several
            // items, cover would end at the last one.
            for (LocalMedia media : result) {
                // The compressed file is preferred because compress(true) was requested. The
                // original path is used when no compression took place.
                if (media.isCompressed()) {
                    cover = media.getCompressPath();
                } else {
                    cover = media.getPath();
                }
                Glide.with(this)
                        .load(cover)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(imgHeader);
                // The upload starts right after the local preview is set, so the picked image is
                // shown before the server confirms it.
                uploadCover();
            }
        }
    }
}
