/*
 * Completes a report: shows the chosen reason, takes typed text and up to four gallery photos, and
 * sends them. The photos list backs the grid and ends with an add tile while it holds fewer than
 * four images. Tapping that tile opens the picker, limited to the free slots, and onActivityResult
 * replaces the tile with the picked images. submitReport encodes the photos and posts them with
 * the intent's type, target and reason. On success submitCallback sets result 1000 and finishes.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.PhotoAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.customview.MyGridView;
import com.ixrotra.bowl.personal.model.PhotoModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.ImageUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ed_reason)
    EditText edReason;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    
    private PhotoAdapter photoAdapter;
    /**
     * Shared with the adapter, so every change must be followed by notifyDataSetChanged. Entries
     * with isAdd true are the tile; the rest hold a file path.
     */
    private ArrayList<PhotoModel> photos ;

    ResultCallback<BaseModel> submitCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int returnCode) {
            // Only submitReport uses this callback, so every non-null result is cast to
            // SuccessModel.
            if (result!=null){
                SuccessModel model = (SuccessModel) result;
                if (model.getCode()!=0){
                    es.dmoral.toasty.Toasty.normal(ReportDetailActivity.this,TextUtils.isEmpty(model.getMsg())?"请求失败":model.getMsg()).show();
                }else {
                    es.dmoral.toasty.Toasty.normal(ReportDetailActivity.this,"举报成功").show();
                    // ReportActivity checks for result 1000 before it finishes itself.
                    ReportDetailActivity.this.setResult(1000);
                    ActivityUtils.finishActivity(ReportDetailActivity.this);
                }
            }else {
                es.dmoral.toasty.Toasty.normal(ReportDetailActivity.this,"返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);
        tvTitle.setText("举报");
        tvReason.setText(getIntent().getStringExtra("reason"));
        tvReason.setFocusable(true);
        tvReason.setFocusableInTouchMode(true);
        initPhotoGrid();
    }

    private void initPhotoGrid() {
        // The list starts with only the add tile, so the grid first shows one cell.
        photos = new ArrayList<>();
        PhotoModel model = new PhotoModel();
        model.setAdd(true);
        photos.add(model);
        photoAdapter = new PhotoAdapter(this, photos);
        gridview.setAdapter(photoAdapter);
        gridview.setOnItemClickListener(this);
    }


    @OnClick({R.id.btn_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_btn:
                submitReport();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts real photos and skips the tile. With two photos plus the tile, photoNum is 2 and
        // the picker allows 4-2 = 2 more.
        int photoNum = 0;
        for (PhotoModel model : photos){
            if (!model.isAdd()){
                photoNum++;
            }
        }
        // Tapping a photo cell does nothing; only the tile opens the gallery.
        if (photos.get(position).isAdd()){
            // Request code 188 must match the check in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .compress(true)
                    .maxSelectNum(4-photoNum)
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK &&
                requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The tile is removed before appending so that it stays last. For example, two photos
            // plus the tile, then picking two: the tile is removed, four photos remain, and no
            // tile is re-added.
            if (photos.get(photos.size()-1).isAdd()){
                photos.remove(photos.size()-1);
            }
            for (LocalMedia media : selectList) {
                try {
                    PhotoModel model = new PhotoModel();
                    model.setAdd(false);
                    // Uses the compressed file when the picker made one, since compress(true) was
                    // requested.
                    if (media.isCompressed()){
                        model.setPath(media.getCompressPath());
                    }else {
                        model.setPath(media.getPath());
                    }
                    photos.add(model);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The size here counts only photos, because the tile was removed above.
            if (4>photos.size()){
                PhotoModel model = new PhotoModel();
                model.setAdd(true);
                photos.add(model);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the target and reason carried from ReportActivity, the typed text, and the photos as
     * Base64 JPEG text joined by ",".
     */
    private void submitReport(){
        // Values read from the intent are null when the launching screen did not set them.
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("type", getIntent().getStringExtra("type"));
        maps.put("target_id", getIntent().getStringExtra("target_id"));
        maps.put("reason", getIntent().getStringExtra("reason"));
        maps.put("content", edReason.getText().toString());
        StringBuilder images = new StringBuilder();
        for (PhotoModel model : photos){
            if (!model.isAdd()){
                try {
                    // A comma is written only when the builder already has content, so a photo
                    // that fails to load or encode leaves no stray separator. Photos A, B and C
                    // with B failing give "A,C", and with no photos the field is an empty string.
                    images.append(images.length() > 0 ? "," : "").append(ImageUtil.encodeImage(ImageUtil.loadImage(model.getPath())));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        maps.put("photos", images.toString());
        // submitCallback never reads the return code, so the 0 passed here does not change how the
        // reply is handled.
        RequestCallback callback = new RequestCallback(this,submitCallback,0);
        RequestHelper.requestReport(callback, TokenUtils.getToken(this),maps,this);
    }
}
