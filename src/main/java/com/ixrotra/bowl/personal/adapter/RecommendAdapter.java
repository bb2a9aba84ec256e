/*
 * Shows a feed of video items in which one TXVodPlayer instance, held by the adapter, plays only
 * the row bound at playingPosition. bindItem fills each row's text, images, like and follow state,
 * and attaches the player to the row at playingPosition. A VodPlayListener created for that row
 * then drives its fade-in, stop icon and progress bar from player events. ItemClickListener
 * handles taps: it reports follow and like actions as MessageEvents to flagListener, toggles
 * pause, or opens activities and dialog fragments. setFlagListener must be called before follow or
 * like taps, and setPlayingPosition must be called before rebinding when the playing row changes.
 */
package com.ixrotra.bowl.personal.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.BusinessCenterActivity;
import com.ixrotra.bowl.personal.activity.EmployeeDetailActivity;
import com.ixrotra.bowl.personal.activity.ReportActivity;
import com.ixrotra.bowl.personal.event.MessageEventListener;
import com.ixrotra.bowl.personal.fragment.CommentFragment;
import com.ixrotra.bowl.personal.fragment.ShareFragment;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.NearbyVideoModel;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.FileSizeUtil;

import java.util.ArrayList;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * Created lazily by the first bind at playingPosition and then reused for every row, so only
     * one video plays at a time.
     */
    public TXVodPlayer player;
    /**
     * Receives the FollowFlag, ZanFlag and UnZanFlag events built in ItemClickListener.
     */
    MessageEventListener flagListener;
    /**
     * The constructor stores the caller's list reference, and every position used here indexes
     * into it.
     */
    ArrayList<NearbyVideoModel.DataBeanX.DataBean> videoList;
    private Context context;
    /**
     * Adapter position whose holder gets the player; it starts at 0, so the first item plays on
     * the first bind.
     */
    private int playingPosition = 0;
    /**
     * Reset to 0 by setPlayingPosition and raised to 1 by the first matching bind, so later
     * rebinds of the same row do not restart the video.
     */
    private int playStarted = 0;
    /**
     * Built once in the constructor and applied only when the player is first created.
     */
    private TXVodPlayConfig playConfig;
    private FragmentManager fragmentManager;
    private String currentUserId;
    /**
     * Horizontal distance the like icon travels in its animation; set in the constructor from the
     * screen width.
     */
    private int itemWidth;
    /**
     * The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendAdapter.ViewHolder) holder,position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * One instance is made per clickable view on each bind, so the position it captures is the one
     * from that bind; onClick picks its action by view id.
     */
    public class ItemClickListener implements View.OnClickListener{
        RecommendAdapter.ViewHolder holder;
        int position;

        public ItemClickListener(RecommendAdapter.ViewHolder holder,int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Sends the uploader's uid with the position, hides the follow button for good and
                // plays a one-off animation on the separate overlay image.
                case R.id.img_follow:
                    MessageEvent event = new MessageEvent("FollowFlag");
                    event.setInt1(position);
                    event.setStr1(videoList.get(position).getUid());
                    flagListener.onMessageEvent(event);
                    holder.follow.setVisibility(View.INVISIBLE);
                    holder.followAnim.setVisibility(View.VISIBLE);
                    // Over 1200 ms the overlay grows to 1.8x, rises 60 px and then shrinks to 0.1x
                    // back at its start while fading out; the end listener then hides it.
                    ObjectAnimator followAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.followAnim,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.8f, 0.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.8f, 0.1f),
                            PropertyValuesHolder.ofFloat("alpha",1f,1f,0f),
                            PropertyValuesHolder.ofFloat("translationY",0,-60,0));
                    followAnimator.setDuration(1200);
                    followAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    followAnimator.start();
                    followAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            holder.followAnim.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    break;
                case R.id.cloud_video_view:
                    // Pauses or resumes the shared player whatever row was tapped; the stop icon
                    // is shown only while paused.
                    if(player!=null&&player.isPlaying()){
                        if(player!=null)
                            player.pause();
                        holder.stopIcon.setVisibility(View.VISIBLE);
                    }else {
                        if(player!=null)
                            player.resume();
                        holder.stopIcon.setVisibility(View.GONE);
                    }
                    break;
                case R.id.img_header:
                    // Opens the uploader's detail page with the row position, uid and cover image.
                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("id",videoList.get(position).getUid());
                    intent.putExtra("cover",videoList.get(position).getCover());
                    IntentUtil.startActivity((Activity) context,intent);
                    break;
                case R.id.ly_zan:
                    // An is_zan of "1" means the item is already liked, so this tap sends
                    // UnZanFlag and shows the empty icon; any other value sends ZanFlag and
                    // animates.
                    if("1".equals(videoList.get(position).getIs_zan())){
                        MessageEvent event1 = new MessageEvent("UnZanFlag");
                        event1.setInt1(position);
                        // Like events carry the video id, while follow events carry the uploader's
                        // uid.
                        event1.setStr1(videoList.get(position).getId());
                        flagListener.onMessageEvent(event1);
                        holder.zan.setImageResource(R.mipmap.v_dianzan);
                    }else {
                        MessageEvent event1 = new MessageEvent("ZanFlag");
                        event1.setInt1(position);
                        event1.setStr1(videoList.get(position).getId());
                        flagListener.onMessageEvent(event1);
                        // The plain icon is hidden while the copy on top animates and is shown
                        // again, already set to the filled image, in onAnimationEnd.
                        holder.zanTop.setVisibility(View.VISIBLE);
                        holder.zan.setVisibility(View.INVISIBLE);
                        holder.zan.setImageResource(R.mipmap.ic_dianzan_ed);
                        // The top icon swells to 3x, tilts to -30 then -10 degrees and slides left
                        // by itemWidth before it returns to its place and size.
                        ObjectAnimator zanAnim = ObjectAnimator.ofPropertyValuesHolder(holder.zanTop,
                                PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 3f, 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 3f, 1f),
                                PropertyValuesHolder.ofFloat("rotation",0f,-30f,-10f,0f),
                                PropertyValuesHolder.ofFloat("translationX",0,-itemWidth,-itemWidth,0));
                        zanAnim.setDuration(1200);
                        zanAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                        zanAnim.start();
                        zanAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                holder.zanTop.setVisibility(View.INVISIBLE);
                                holder.zan.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }
                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                    }
                    break;
                case R.id.tv_fanwan:
                    // Opens the business center with the item's bid and uid.
                    Intent intent1 = new Intent(context,BusinessCenterActivity.class);
                    intent1.putExtra("bid",videoList.get(position).getBid());
                    intent1.putExtra("uid",videoList.get(position).getUid());
                    IntentUtil.startActivity((Activity) context,intent1);
                    break;
                case R.id.tv_comment:
                    // The comment dialog gets no item data; it is shown with the adapter's
                    // FragmentManager.
                    CommentFragment commentFragment = CommentFragment.newInstance();
                    commentFragment.show(fragmentManager,RecommendAdapter.class.getSimpleName());
                    break;
                case R.id.tv_share:
                    // The share dialog receives the video URL and the photo URL.
                    ShareFragment shareFragment = new ShareFragment(videoList.get(position).getVideo_url(),videoList.get(position).getPhoto_url());
                    shareFragment.show(fragmentManager,RecommendAdapter.class.getSimpleName());
                    break;
                case R.id.tv_report:
                    Intent intent2 = new Intent(context, ReportActivity.class);
                    // The report screen gets type "video" and the video id as target_id.
                    intent2.putExtra("type", "video");
                    intent2.putExtra("target_id", videoList.get(position).getId());
                    IntentUtil.startActivity((Activity)context,intent2);
                    break;
            }
        }
    }

    public RecommendAdapter(FragmentManager fragmentManager,Context context,ArrayList<NearbyVideoModel.DataBeanX.DataBean> videoList) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.videoList = videoList;
        playConfig = new TXVodPlayConfig();
        // Caches up to 20 videos, reports progress every 100 ms and keeps the cache in a hidden
        // .VideoCache folder under the app cache directory.
        playConfig.setMaxCacheItems(20);
        playConfig.setProgressInterval(100);
        playConfig.setCacheFolderPath(FileSizeUtil.getCacheDirPath(context) + "/.VideoCache");
        // At density 3 on a 1080 px screen: (1080 - 90) / 2 - 45 = 450 px.
        itemWidth = (ScreenUtil.getScreenWidth(context)-DensityUtil.dp2px(context,30.0F)) /2-DensityUtil.dp2px(context,15.0F);
        // Read once here, so changing users later does not affect which rows hide the follow
        // button.
        currentUserId = ScreenUtil.getUserInfo(context).getData().getUser_id();
    }
    /**
     * Call this before the rows rebind, otherwise the row at the new position will not start
     * playing.
     */
    public void setPlayingPosition(int position){
        this.playingPosition = position;
        playStarted = 0;
    }
    @Override
    public int getItemCount() {
        return videoList.size();
    }
    //创建ViewHolder
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommend_nearby_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every id looked up here must exist in fragment_recommend_nearby_item, or the matching field
     * stays null and its first use throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView job,local, info,fanwan,comment,share,report;
        ImageView header,zan,zanTop,follow,followAnim,pic,stopIcon;
        TextView zanCount;
        LinearLayout zanLayout;
        ZzHorizontalProgressBar progressBar;
        TXCloudVideoView videoView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = (TXCloudVideoView)itemView.findViewById(R.id.cloud_video_view);
            stopIcon = (ImageView) itemView.findViewById(R.id.img_stop);
            pic = (ImageView) itemView.findViewById(R.id.img_pic);
            header = (ImageView)itemView.findViewById(R.id.img_header);
            info = (TextView)itemView. findViewById(R.id.tv_info);
            job = (TextView)itemView. findViewById(R.id.tv_job);
            local = (TextView)itemView. findViewById(R.id.tv_local);
            fanwan = (TextView)itemView. findViewById(R.id.tv_fanwan);
            comment = (TextView)itemView. findViewById(R.id.tv_comment);
            share = (TextView)itemView. findViewById(R.id.tv_share);
            report = (TextView)itemView. findViewById(R.id.tv_report);
            follow = (ImageView)itemView. findViewById(R.id.img_follow);
            followAnim = (ImageView)itemView. findViewById(R.id.img_follow_anim);
            zan = (ImageView)itemView. findViewById(R.id.img_zan);
            zanTop = (ImageView)itemView. findViewById(R.id.img_zan_top);
            zanCount = (TextView)itemView. findViewById(R.id.tv_zan);
            zanLayout = (LinearLayout)itemView.findViewById(R.id.ly_zan);
            progressBar = (ZzHorizontalProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
    /**
     * Fills a recycled row fully, including resetting follow, like and job text, so nothing is
     * left over from the item it showed before.
     */
    public void bindItem(@NonNull final RecommendAdapter.ViewHolder holder, final int position) {

        holder.report.setOnClickListener(new ItemClickListener(holder,position));
        holder.header.setOnClickListener(new ItemClickListener(holder,position));
        holder.comment.setOnClickListener(new ItemClickListener(holder,position));
        holder.share.setOnClickListener(new ItemClickListener(holder,position));
        holder.fanwan.setOnClickListener(new ItemClickListener(holder,position));
        holder.zanLayout.setOnClickListener(new ItemClickListener(holder,position));
        holder.follow.setOnClickListener(new ItemClickListener(holder,position));
        holder.videoView.setOnClickListener(new ItemClickListener(holder,position));


        // The follow button is hidden on the user's own videos and on uploaders already followed
        // (is_follow "1").
        if(currentUserId.equals(videoList.get(position).getUid())){
            holder.follow.setVisibility(View.INVISIBLE);
        }else {
            if("1".equals(videoList.get(position).getIs_follow())){
                holder.follow.setVisibility(View.INVISIBLE);
            }else {
                holder.follow.setVisibility(View.VISIBLE);
            }
        }
        if("1".equals(videoList.get(position).getIs_zan())){
            holder.zan.setImageResource(R.mipmap.ic_dianzan_ed);
        }else {
            holder.zan.setImageResource(R.mipmap.v_dianzan);
        }
        holder.info.setText(videoList.get(position).getTitle());
        holder.local.setText("Ta距你"+ videoList.get(position).getDistance());
        // Joins the jobs with "；". For [Cook "0"/"0", Waiter "3000"/"5000"] this gives "Cook
        // 面议；Waiter 3000-5000". 面议 is used only when both salaries are "0" or both are "0.00".
        if (videoList.get(position).getJob_list() != null&&videoList.get(position).getJob_list().size()>0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<videoList.get(position).getJob_list().size();i++){
                String title = videoList.get(position).getJob_list().get(i).getTitle();
                String min_salary = videoList.get(position).getJob_list().get(i).getMin_salary();
                String max_salary = videoList.get(position).getJob_list().get(i).getMax_salary();
                if(("0".equals(min_salary)&&"0".equals(max_salary))||
                        ("0.00".equals(min_salary)&&"0.00".equals(max_salary)))
                {
                    if(i ==0){
                        builder.append(title+" 面议");
                    }else {
                        builder.append("；"+title+" 面议");
                    }
                }else {
                    if(i == 0){
                        builder.append(title+" "+min_salary+"-"+max_salary);
                    }else {
                        builder.append("；"+ title+" "+min_salary+"-"+max_salary);
                    }
                }
            }
            // A TextView only runs a marquee while it is selected, so this is needed if the layout
            // sets one.
            holder.job.setSelected(true);
            holder.job.setText(builder.toString());
        }else
        {
            holder.job.setText("");
        }
        // The uploader's cover is shown circle-cropped as the avatar.
        Glide.with(context).load(videoList.get(position).getCover()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.header);
        Glide.with(context).load(videoList.get(position).getPhoto_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                // A target on the view itself: binding the holder again cancels a load still pending.
                .into(new DrawableImageViewTarget(holder.pic) {
                    @Override
                    public void onResourceReady(@NonNull  Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setImage(resource,transition);
                    }

                    public void setImage(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        holder.pic.setImageDrawable(drawable);
                        // Integer division of positive sizes gives at least 1 only when height >=
                        // width. For example, 1080x1920 gives 1 and CENTER_CROP, while 1920x1080
                        // gives 0 and FIT_CENTER.
                        if (drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() >= 1) {
                            holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                });
        // Only the row at playingPosition touches the player; every other row is reset in the else
        // branch.
        if(holder.getLayoutPosition() == playingPosition){
            if(playStarted == 0){
                playStarted ++;
                // Loop plus auto-play means startPlay begins playback at once and repeats the
                // video.
                if(player == null){
                    player = new TXVodPlayer(context);
                    player.setConfig(playConfig);
                    player.setLoop(true);
                    player.setAutoPlay(true);
                }else {
                    // A player still running for the previous row is stopped and its last frame
                    // cleared before it moves to this row's view.
                    if (player.isPlaying()) {
                        player.pause();
                        player.seek(0);
                        stopPlayer(true);


                    }
                }
                // The listener is bound to this holder, so player events update the row that is
                // playing now.
                player.setPlayerView(holder.videoView);
                player.setRenderMode(0);
                player.setVodListener(new VodPlayListener(holder,position));
                player.startPlay(videoList.get(position).getVideo_url());
            }
        }else {
            // Rows that are not playing hide the video surface, the stop icon and the progress, so
            // a recycled row shows no old frame or position.
            holder.videoView.animate().alpha(0).start();
            holder.stopIcon.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * A new listener is made each time play starts, holding the row that owns the player.
     */
    public class VodPlayListener implements ITXVodPlayListener{
        ViewHolder holder;
        int position;

        public VodPlayListener(ViewHolder holder,int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            // Event 2009 carries the video size in EVT_PARAM1 and EVT_PARAM2. Render mode 0 is
            // used when height >= width, for example 720x1280, and mode 1 otherwise.
            if (event == 2009) {
                int width = param.getInt("EVT_PARAM1");
                int height = param.getInt("EVT_PARAM2");
                // portrait or square video
                if(height/width>=1){
                    if(player != null)
                        player.setRenderMode(0);
                }else{
                    if(player != null)
                        player.setRenderMode(1);
                }
            }else if(event == 2002)
            {
                // Events 2002 and 2003 both fade in the surface that bindItem faded out.
                holder.videoView.animate().alpha(1).start();
            }else if(event == 2003)
            {
                holder.videoView.animate().alpha(1).start();
            }else if(event == 2004)
            {
                // Event 2004 hides the stop icon.
                holder.stopIcon.setVisibility(View.GONE);
            }else if(event == 2006)
            {
                // nothing to do for this event
            }else if(event == 2005)
            {
                // All three values are in milliseconds. With a duration of 15000 and progress of
                // 4500, the bar is 30% full, and the buffered part shows as second progress.
                int playProgress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int playDuration = param.getInt("EVT_PLAY_DURATION_MS");
                int playablePro = param.getInt("EVT_PLAYABLE_DURATION_MS");

                //播放是视频的当前进度
                holder.progressBar.setMax(playDuration);
                holder.progressBar.setProgress(playProgress);
                //缓冲的进度
                holder.progressBar.setSecondProgress(playablePro);
            }
        }

        /**
         * Network status reports are ignored.
         */
        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    }

    /**
     * Does nothing before the first player exists; bCleanFrame tells the player whether to clear
     * the last frame.
     */
    public void stopPlayer(boolean bCleanFrame) {
        if (player != null){
            player.stopPlay(bCleanFrame);
        }
    }

    /**
     * Must be set before follow or like taps.
     */
    public void setFlagListener(MessageEventListener flagListener) {
        this.flagListener = flagListener;
    }

}
