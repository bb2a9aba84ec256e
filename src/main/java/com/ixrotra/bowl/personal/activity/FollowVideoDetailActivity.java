/*
 * Shows a single followed video. Intent extras give the video, photo, cover, title, job and
 * distance, and a Tencent VOD player plays the video in a loop while a detail request runs in
 * parallel. The shared listener receives that request's reply, which fills the ids and the like
 * state. Taps arrive through onViewClicked: some open other screens, the like button toggles the
 * like with an optimistic icon change, and the video view pauses or resumes playback. Player
 * events resize rendering and drive the progress bar. The lifecycle methods pause, resume and
 * finally stop the player and its view.
 */
package com.ixrotra.bowl.personal.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.RecommendAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.fragment.CommentFragment;
import com.ixrotra.bowl.personal.fragment.ShareFragment;
import com.ixrotra.bowl.personal.model.FollowVideoDetailModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.FileSizeUtil;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Implementing the VOD listener lets onCreate register the activity itself with the player, so
 * onPlayEvent and onNetStatus are called for this activity's player.
 */
public class FollowVideoDetailActivity  extends BaseActivity implements ITXVodPlayListener {

    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.cloud_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.img_stop)
    ImageView imgStop;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tv_fanwan)
    TextView tvFanwan;
    @BindView(R.id.img_zan_top)
    ImageView imgZanTop;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ly_zan)
    LinearLayout lyZan;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.progressBar)
    ZzHorizontalProgressBar progressBar;
    /**
     * Both are created in onCreate and player is set to null in onDestroy, which is why every
     * later use checks player for null first.
     */
    TXVodPlayConfig playConfig;
    TXVodPlayer player;
    String videoUrl;
    String photoUrl;
    String coverUrl;
    String title;
    String job;
    String distance;
    String remark;
    /**
     * uid, bid, commentId and shareId stay null until a successful detail response sets them, so a
     * tap that uses them before then passes null extras.
     */
    String uid;
    String bid;
    String commentId;
    String shareId;
    /**
     * Only the value "1" counts as liked anywhere in this class; the empty start value, "0" and
     * null all count as not liked. The detail response sets it, and successful like and unlike
     * replies change it.
     */
    String zanState = "";
    /**
     * Horizontal distance the floating like icon travels left during its animation; computed once
     * in onCreate.
     */
    private int zanOffsetX;
    String videoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.initWindow(this);
        setContentView(R.layout.activity_follow_video_detail);
        ButterKnife.bind(this);
        // Any extra that was not put into the intent comes back as null.
        coverUrl = getIntent().getStringExtra("cover");
        videoId = getIntent().getStringExtra("video_id");
        videoUrl = getIntent().getStringExtra("video_url");
        photoUrl = getIntent().getStringExtra("photo_url");
        title = getIntent().getStringExtra("title");
        job = getIntent().getStringExtra("job");
        distance = getIntent().getStringExtra("distance");
        // Half the screen width minus 30dp, minus a further 15dp; e.g. a 1080px screen at 3px per
        // dp gives (1080 - 90) / 2 - 45 = 450px.
        zanOffsetX = (ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 30.0F)) / 2 - DensityUtil.dp2px(this, 15.0F);
        // Avatar: the cover image is cached on disk, cropped to a circle and cross-faded into
        // imgHeader.
        Glide.with(this)
                .load(coverUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgHeader);
        // The photo goes to a custom target instead of directly into the view so that showPic can
        // pick a scale type from the drawable's size before it is shown.
        Glide.with(this)
                .load(photoUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showPic(resource, transition);
                    }
                });
        tvInfo.setText(title);
        tvJob.setText(job);
        // String concatenation turns a missing distance extra into the text "null".
        tvLocal.setText("Ta距离你" + distance);

        // Up to 20 videos are cached, and the 100ms interval sets how often the progress branch of
        // onPlayEvent refreshes the progress bar.
        playConfig = new TXVodPlayConfig();
        playConfig.setMaxCacheItems(20);
        playConfig.setProgressInterval(100);//播放进度监听频率
        String cacheDir = FileSizeUtil.getCacheDirPath(FollowVideoDetailActivity.this);
        playConfig.setCacheFolderPath(cacheDir + "/.VideoCache");

        // The config, listener and view are attached before startPlay, so the very first playback
        // events already reach onPlayEvent and render into mTXCloudVideoView.
        player = new TXVodPlayer(FollowVideoDetailActivity.this);
        player.setConfig(playConfig);
        player.setVodListener(this);
        player.setPlayerView(mTXCloudVideoView);
        player.setAutoPlay(true);
        player.setLoop(true);
        player.startPlay(videoUrl);
        // The detail request starts after playback begins and does not block it; its result only
        // fills ids and the like icon.
        loadVideoDetail();
    }
    /**
     * The request is tagged 1000, and the shared listener's onResult receives that tag as
     * resultType and picks the detail branch with it.
     */
    public void loadVideoDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id",videoId);
        RequestHelper.requestFollowVideoDetail(new RequestCallback<>(this, listener, 1000), TokenUtils.getToken(this),map,this);
    }
    /**
     * 视频点赞
     */
    public void praiseVideo(String videoId) {
        // Tagged 3000 so onResult treats the reply as a like result; the icon was already switched
        // by the tap handler.
        HashMap<String, Object> map = new HashMap<>();
        map.put("vid",videoId);
        RequestHelper.requestZan(new ActionRequest<>(this, listener, 3000), TokenUtils.getToken(this),map,this);
    }

    /**
     * 视频取消赞
     */
    public void cancelPraise(String videoId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vid",videoId);
        RequestHelper.requestUnZan(new ActionRequest<>(this, listener, 4000), TokenUtils.getToken(this),map,this);
    }

    /**
     * One callback serves all three requests. resultType carries the tag given when the request
     * was built (1000, 3000 or 4000), and each branch casts the response to the model type of that
     * request.
     */
    ResultCallback<BaseModel> listener = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel response, int resultType) {
            if (response != null) {
                switch (resultType) {
                    case 1000://详情
                        FollowVideoDetailModel detailModel = (FollowVideoDetailModel) response;
                        // A non-zero code counts as failure and shows the server's message, or a
                        // generic text when the message is empty.
                        if (detailModel.getCode() != 0) {
                            Toasty.normal(FollowVideoDetailActivity.this, TextUtils.isEmpty(detailModel.getMsg()) ? "请求失败" : detailModel.getMsg()).show();
                        } else {
                            // On code 0 the data object is read without a null check.
                            uid = detailModel.getData().getUid();
                            bid = detailModel.getData().getBid();
                            commentId = detailModel.getData().getComment();
                            shareId = detailModel.getData().getShare();
                            zanState = detailModel.getData().getIs_zan();
                            // Turns the server's like state into the icon, so reopening the screen
                            // shows a video liked earlier.
                            if ("1".equals(zanState)) {
                                imgZan.setImageResource(R.mipmap.ic_dianzan_ed);
                            } else {
                                imgZan.setImageResource(R.mipmap.v_dianzan);
                            }
                        }
                        break;
                    case 3000://点赞
                        SuccessModel praiseModel = (SuccessModel) response;
                        if (praiseModel.getCode() != 0) {
                            Toasty.normal(FollowVideoDetailActivity.this, TextUtils.isEmpty(praiseModel.getMsg()) ? "请求失败" : praiseModel.getMsg()).show();
                            // The icon was already changed at tap time; it shows zanState again.
                            imgZan.setImageResource("1".equals(zanState) ? R.mipmap.ic_dianzan_ed : R.mipmap.v_dianzan);
                        } else {
                            // zanState flips only on success.
                            zanState = "1";
                        }
                        break;
                    case 4000://取消点赞
                        SuccessModel unpraiseModel = (SuccessModel) response;
                        if (unpraiseModel.getCode() != 0) {
                            Toasty.normal(FollowVideoDetailActivity.this, TextUtils.isEmpty(unpraiseModel.getMsg()) ? "请求失败" : unpraiseModel.getMsg()).show();
                            imgZan.setImageResource("1".equals(zanState) ? R.mipmap.ic_dianzan_ed : R.mipmap.v_dianzan);
                        } else {
                            // A successful unlike sets the state to "0"; the icon already shows
                            // not-liked from the tap.
                            zanState = "0";
                        }
                        break;
                }
            } else {
                // A null response is reported with a toast only, and the icon is left as it is.
                Toasty.normal(FollowVideoDetailActivity.this, "返回数据失败").show();
            }
        }

        // Runs for a failure of any of the three requests. It always resets the icon from
        // zanState, so an optimistic change made at tap time is undone; after a failed detail
        // request the empty state shows the not-liked icon.
        @Override
        public void onError(Throwable error) {
            Toasty.normal(FollowVideoDetailActivity.this, "请求失败").show();
            imgZan.setImageResource("1".equals(zanState) ? R.mipmap.ic_dianzan_ed : R.mipmap.v_dianzan);
        }
    };

    /**
     * Integer division buckets the height-to-width ratio: 1080x1920 gives 1920 / 1080 = 1, so the
     * photo is cropped to fill, while 1920x1080 gives 0 and the whole photo is fitted.
     */
    private void showPic(Drawable drawable, Transition<? super Drawable> transition) {
        imgPic.setImageDrawable(drawable);
        int imgH = drawable.getIntrinsicHeight();
        int proportion = imgH / drawable.getIntrinsicWidth();
        if (proportion >= 1) {
            imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the back button both finish through finishAfterTransition, so an exit
        // shared-element transition can run if one was set up.
        finishAfterTransition();
    }

    /**
     * The matching view binding attaches a click listener to each of these ids, and every one of
     * them calls this method.
     */
    @OnClick({R.id.fl_back, R.id.fl_header, R.id.img_follow, R.id.tv_fanwan, R.id.ly_zan, R.id.tv_comment, R.id.tv_share, R.id.tv_report, R.id.cloud_video_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finishAfterTransition();
                break;
            case R.id.fl_header:
                // Opens the publisher's profile with uid from the detail response and the cover
                // from the intent.
                Intent intent = new Intent(FollowVideoDetailActivity.this, EmployeeDetailActivity.class);
                intent.putExtra("id", uid);
                intent.putExtra("cover", coverUrl);
                IntentUtil.startActivity(this, intent);
                break;
            case R.id.img_follow:
                // The follow icon grows to 1.8x while rising 60px, then shrinks to 0.1x and fades
                // out over 1.2s.
                ObjectAnimator follow = ObjectAnimator.ofPropertyValuesHolder(
                        imgFollow,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.8f, 0.1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.8f, 0.1f),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f),
                        PropertyValuesHolder.ofFloat("translationY", 0f, -60f, 0)
                ).setDuration(1200);
                follow.setInterpolator(new AccelerateDecelerateInterpolator());
                follow.start();
                // The listener is added right after start, but onAnimationEnd still fires because
                // the end comes on a later frame; it hides the icon for good, so the animation
                // plays once per screen.
                follow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        imgFollow.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case R.id.tv_fanwan:
                // Passes bid and uid, which are null until the detail response arrives.
                Intent intentBid = new Intent(FollowVideoDetailActivity.this, BusinessCenterActivity.class);
                intentBid.putExtra("bid", bid);
                intentBid.putExtra("uid", uid);
                IntentUtil.startActivity(this, intentBid);
                break;
            case R.id.ly_zan:
                // The icon changes before the server answers. If the request fails, onResult or
                // onError puts back the icon that matches zanState, which changes only on success.
                if ("1".equals(zanState)) {
                    cancelPraise(videoId);
                    imgZan.setImageResource(R.mipmap.v_dianzan);
                } else {
                    praiseVideo(videoId);
                    imgZanTop.setVisibility(View.VISIBLE);
                    imgZan.setVisibility(View.INVISIBLE);
                    imgZan.setImageResource(R.mipmap.ic_dianzan_ed);
                    // imgZanTop stands in for the hidden imgZan. It grows to 3x, moves left by
                    // zanOffsetX while tilting to -30 then -10 degrees, and comes back to its
                    // place and size over 1.2s.
                    ObjectAnimator zan = ObjectAnimator.ofPropertyValuesHolder(
                            imgZanTop,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 3f, 1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 3f, 1f),
                            PropertyValuesHolder.ofFloat("rotation", 0f, -30f, -10f, 0f),
                            PropertyValuesHolder.ofFloat("translationX", 0f, -zanOffsetX, -zanOffsetX, 0f)
                    ).setDuration(1200);
                    zan.setInterpolator(new AccelerateDecelerateInterpolator());
                    zan.start();
                    zan.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        // Swaps the real like icon back in, which by now shows the liked image set
                        // at tap time.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imgZanTop.setVisibility(View.INVISIBLE);
                            imgZan.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
            case R.id.tv_comment:
                // The comment sheet is created without this video's id or commentId.
                CommentFragment.newInstance().show(getSupportFragmentManager(), RecommendAdapter.class.getSimpleName());
                break;
            case R.id.tv_share:
                // Sharing uses the video and photo URLs from the intent, not values from the
                // detail response.
                new ShareFragment(videoUrl, photoUrl).show(getSupportFragmentManager(), RecommendAdapter.class.getSimpleName());
                break;
            case R.id.tv_report:
                // The report screen gets the type "video" and this video's id from the intent.
                IntentUtil.startActivity(this, new Intent(FollowVideoDetailActivity.this, ReportActivity.class).putExtra("type", "video").putExtra("target_id", videoId));
                break;
            case R.id.cloud_video_view:
                // A tap pauses playback and shows the stop overlay; any other state, including no
                // player, resumes and hides it.
                if ((player != null) && player.isPlaying()) {
                    if (player != null) {
                        player.pause();
                    }
                    imgStop.setVisibility(View.VISIBLE);
                } else {
                    if (player != null) {
                        player.resume();
                    }
                    imgStop.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // The width/height branch uses integer division like showPic: 720x1280 gives 1280 / 720 =
        // 1 and selects render mode 0, while 1280x720 gives 0 and selects mode 1.
        if (event == 2009) {
            // fill the screen for portrait video, keep the aspect ratio otherwise
            int width = param.getInt("EVT_PARAM1");
            int height = param.getInt("EVT_PARAM2");
            if (height / width >= 1) {
                if (this.player != null) {
                    this.player.setRenderMode(0);
                }
            } else {
                if (this.player != null) {
                    this.player.setRenderMode(1);
                }
            }
        } else if (event == 2002) {
            mTXCloudVideoView.animate().alpha(1.0f).start();
        } else if (event == 2003) {
            mTXCloudVideoView.animate().alpha(1.0f).start();
        } else if (event == 2004) {
            imgStop.setVisibility(View.GONE);
        } else if (event == 2006) {

        } else if (event == 2005) {
            // All values are milliseconds. The maximum is set again from the duration on each
            // update, and the secondary progress shows how much has been buffered.
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = param.getInt("EVT_PLAY_DURATION_MS");
            int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
            progressBar.setMax(duration);
            progressBar.setProgress(progress);
            progressBar.setSecondProgress(playable);
        }
    }

    /**
     * Network status reports are received but not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the view and the player resume when the screen comes back, so looping
        // playback continues where it stopped.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The video view is released and cleared first, then playback stops with its last state
        // cleared, and player is set to null so later null checks skip it.
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlayer(true);
        player = null;
    }

    /**
     * Does nothing when player is already null.
     */
    protected void stopPlayer(boolean clearLastState) {
        if (player != null) {
            player.stopPlay(clearLastState);
        }
    }
}
