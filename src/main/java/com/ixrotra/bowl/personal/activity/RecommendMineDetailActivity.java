/*
 * Shows one record fetched by the "id" extra and lets the user confirm an entry for it. onCreate
 * stores the id in recordId and calls loadDetail. loadDetail and submitEntry both post that id and
 * share detailCallback, which tells the two replies apart by the return code given to
 * ActionRequest: 1000 for the detail and 2000 for the confirmation. A detail reply fills the
 * texts, loads the cover and picture, and keeps videoUrl and photoUrl for the picture click, which
 * opens VideoActivity. The action button asks for confirmation in a dialog before it calls
 * submitEntry.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.RecommendMineDetailModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendMineDetailActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.ly_hint)
    LinearLayout lyHint;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_text_1)
    TextView tvText1;
    @BindView(R.id.tv_text_2)
    TextView tvText2;
    @BindView(R.id.tv_text_3)
    TextView tvText3;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Read once in onCreate and sent by both requests; if the intent has no "id" extra it is null
     * and goes into the request map as null.
     */
    String recordId;
    /**
     * Both stay null until a successful detail reply sets them, and the picture click passes
     * whatever they hold at that moment.
     */
    String videoUrl;
    String photoUrl;

    /**
     * Both requests reply here, and returnCode decides which model the result is cast to. A
     * non-null result with any other code changes nothing, and a null result from either request
     * shows the generic failure toast.
     */
    ResultCallback<BaseModel> detailCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int returnCode) {
            if (result!=null){
                if (returnCode==1000){
                    RecommendMineDetailModel model = (RecommendMineDetailModel) result;
                    // A non-zero server code shows the server's message, or a fallback text when
                    // that message is empty, and leaves the screen as it was.
                    if (model.getCode()!=0){
                        es.dmoral.toasty.Toasty.normal(RecommendMineDetailActivity.this,TextUtils.isEmpty(model.getMsg())?"请求失败":model.getMsg()).show();
                    }else {
                        // Sizes the picture to a 9:16 portrait box: the width is the screen width
                        // minus 60dp and h = w*16/9, with the multiply done first. For example, w
                        // = 1000 px gives 16000/9 = 1777 px. The cast requires the picture's
                        // parent to be a FrameLayout.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imgPic.getLayoutParams();
                        int w = ScreenUtil.getScreenWidth(RecommendMineDetailActivity.this)-DensityUtil.dp2px(RecommendMineDetailActivity.this,60);
                        int h = w*16/9;
                        params.height = h;
                        imgPic.setLayoutParams(params);
                        // circleCrop draws the cover as a round image, and DiskCacheStrategy.ALL
                        // caches both the source and the cropped result.
                        Glide.with(RecommendMineDetailActivity.this).load(model.getData().getCover()).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).circleCrop()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgHeader);
                        tvText1.setText(model.getData().getRealname()+"/"+model.getData().getSex()+"/"+model.getData().getAge()+"岁");
                        tvText2.setText("求职岗位："+model.getData().getJob_title());
                        tvText3.setText("投递时间："+model.getData().getCreate_time());
                        // The status picks the badge and the button: "23" shows tjchg, "21" or
                        // "22" show tjshb, "11" shows only the action button, and "12" or "0" hide
                        // both. Any other value leaves both views as they were.
                        if ("23".equals(model.getData().getStatus())){
                            imgStatus.setImageResource(R.mipmap.tjchg);
                            imgStatus.setVisibility(View.VISIBLE);
                            tvBtn.setVisibility(View.GONE);
                        }else if ("11".equals(model.getData().getStatus())){
                            tvBtn.setVisibility(View.VISIBLE);
                            imgStatus.setVisibility(View.INVISIBLE);
                        }else if ("12".equals(model.getData().getStatus())){
                            tvBtn.setVisibility(View.GONE);
                            imgStatus.setVisibility(View.INVISIBLE);
                        }else if ("0".equals(model.getData().getStatus())){
                            imgStatus.setVisibility(View.INVISIBLE);
                            tvBtn.setVisibility(View.GONE);
                        }else if ("21".equals(model.getData().getStatus())||"22".equals(model.getData().getStatus())){
                            imgStatus.setImageResource(R.mipmap.tjshb);
                            imgStatus.setVisibility(View.VISIBLE);
                            tvBtn.setVisibility(View.GONE);
                        }
                        Glide.with(RecommendMineDetailActivity.this).load(model.getData().getPhoto_url()).apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgPic);
                        // Kept so that a later picture click can pass these URLs to the video
                        // screen.
                        videoUrl = model.getData().getVideo_url();
                        photoUrl = model.getData().getPhoto_url();

                    }
                }else if (returnCode==2000){
                    SuccessModel model = (SuccessModel) result;
                    if (model.getCode()!=0){
                        es.dmoral.toasty.Toasty.normal(RecommendMineDetailActivity.this,TextUtils.isEmpty(model.getMsg())?"请求失败":model.getMsg()).show();
                    }else {
                        tvBtn.setVisibility(View.GONE);
                        imgStatus.setVisibility(View.INVISIBLE);
                        es.dmoral.toasty.Toasty.normal(RecommendMineDetailActivity.this,"入职成功").show();
                    }
                }
            }else {
                es.dmoral.toasty.Toasty.normal(RecommendMineDetailActivity.this,"返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
            // Covers a network failure of either request, because both use this callback.
            es.dmoral.toasty.Toasty.normal(RecommendMineDetailActivity.this, "请求失败").show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_mine_detail);
        ButterKnife.bind(this);
        recordId = getIntent().getStringExtra("id");
        tvTitle.setText("详情");
        loadDetail();
    }

    /**
     * Sends the same id with return code 2000, so detailCallback treats the reply as a
     * confirmation and not as detail data.
     */
    public void submitEntry(){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id",recordId);
        ActionRequest request = new ActionRequest(this,detailCallback, 2000);
        RequestHelper.requestConfirmEntry(request, TokenUtils.getToken(this),maps,this);
    }

    public void loadDetail(){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id",recordId);
        ActionRequest request = new ActionRequest(this,detailCallback, 1000);
        RequestHelper.requestRecommendMineDetail(request, TokenUtils.getToken(this),maps,this);
    }

    @OnClick({R.id.btn_back, R.id.img_pic,R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.img_pic:
                // Builds a one-item list from the stored URLs, because the video screen reads a
                // list under "videoListBeans".
                ArrayList videoListBeans = new ArrayList<>();
                BusMsgModel.DataBean.VideoListBean videoListBean = new BusMsgModel.DataBean.VideoListBean();
                videoListBean.setVideo_url(videoUrl);
                videoListBean.setPhoto_url(photoUrl);
                videoListBeans.add(videoListBean);

                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("stringsFlag", 0);
                intent.putExtra("orientation", 1);
                intent.putParcelableArrayListExtra("videoListBeans", videoListBeans);

                // The shared-element name "VideoFlag" animates imgPic into the started screen. The
                // animation links only if a view there carries the same transition name.
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(this, imgPic, "VideoFlag").toBundle());
                break;
            // The request is sent only from the dialog's positive button; the negative button's
            // listener is empty.
            case R.id.tv_btn:
                //发起入职
                new AlertDialogBuilder(this).build()
                        .setMessage("确认发起入职？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               submitEntry();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }
}
