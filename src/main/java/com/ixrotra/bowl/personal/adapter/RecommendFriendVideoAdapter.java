/*
 * Shows a vertical list of short videos, one row per video. Only the row whose layout position
 * equals playPosition plays, through one TXVodPlayer that all rows share and that is created on
 * first use. The host calls setPlayPosition when the visible row changes and then rebinds. On that
 * bind, bindHolder attaches the player to the row's TXCloudVideoView and installs a
 * VideoPlayListener, which fades the view in and drives the progress bar, while every other row is
 * faded out and reset. Taps go through ItemClickListener, which controls the player, opens screens
 * or dialogs, or reports like, unlike and follow actions to the MessageEventListener given to
 * setCallback.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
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
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.FileSizeUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.ArrayList;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class RecommendFriendVideoAdapter extends RecyclerView.Adapter {

    /**
     * Adapter position of the row that should play; bindHolder compares it with the holder's
     * layout position.
     */
    private int playPosition = 0;
    /**
     * Counts playback starts since the last setPlayPosition; bindHolder only starts playback while
     * it is 0, so rebinding the playing row, for example after notifyItemChanged, does not restart
     * the video.
     */
    private int playCount = 0;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Kept by reference, so items the host adds or removes are seen on the next count or bind.
     */
    ArrayList<ShurenVideoModel.DataBeanX.DataBean> videos;
    /**
     * Horizontal distance in pixels that the like animation slides the enlarged heart to the left.
     */
    private int zanOffset;

    /**
     * Shared by every row and created on the first bind of the playing row; it is null until then,
     * which is why stopPlay and the click handlers check it.
     */
    public TXVodPlayer player;
    private TXVodPlayConfig playConfig;

    MessageEventListener callback;

    /**
     * The player config is built once here and applied only when the player itself is created in
     * bindHolder.
     */
    public RecommendFriendVideoAdapter(Context context, FragmentManager fragmentManager, ArrayList<ShurenVideoModel.DataBeanX.DataBean> videos) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.videos = videos;
        playConfig = new TXVodPlayConfig();
        // Caps the player's disk cache at 20 items, stored in a hidden folder under the app's
        // cache directory.
        playConfig.setMaxCacheItems(20);
        //设置进度回调间隔
        playConfig.setProgressInterval(100);
        playConfig.setCacheFolderPath(FileSizeUtil.getCacheDirPath(context) + "/.VideoCache");

        // Half of the screen width minus 30dp, less another 15dp; on a 1080px wide screen at
        // density 3 this is (1080 - 90) / 2 - 45 = 450px.
        zanOffset = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30.0F)) / 2 - DensityUtil.dp2px(context, 15.0F);
    }

    /**
     * Resetting playCount lets the next bind of the new position start playback; this method does
     * not trigger a bind itself, so the caller must refresh the row afterwards.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        this.playCount = 0;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Every row uses the same layout; the view type argument is ignored.
     */
    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_recommend_friend_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    /**
     * Each clickable view gets its own ItemClickListener holding this holder and the bind-time
     * position i, which later indexes videos; a row that moves without being rebound keeps its old
     * index.
     */
    public void bindHolder(@NonNull final ViewHolder holder, int i) {
        holder.reportText.setOnClickListener(new ItemClickListener(holder, i));
        holder.headerImage.setOnClickListener(new ItemClickListener(holder, i));
        holder.commentText.setOnClickListener(new ItemClickListener(holder, i));
        holder.shareText.setOnClickListener(new ItemClickListener(holder, i));
        holder.fanwanText.setOnClickListener(new ItemClickListener(holder, i));
        holder.zanLayout.setOnClickListener(new ItemClickListener(holder, i));
        holder.followImage.setOnClickListener(new ItemClickListener(holder, i));
        holder.videoView.setOnClickListener(new ItemClickListener(holder, i));

        // Like and follow states are strings and only "1" counts as set, so null or any other
        // value shows the unliked heart and the follow button.
        if ("1".equals(videos.get(i).getIs_zan())) {
            holder.zanImage.setImageResource(R.mipmap.ic_dianzan_ed);
        } else {
            holder.zanImage.setImageResource(R.mipmap.v_dianzan);
        }
        if ("1".equals(videos.get(i).getIs_follow())) {
            holder.followImage.setVisibility(View.INVISIBLE);
        } else {
            holder.followImage.setVisibility(View.VISIBLE);
        }
        holder.infoText.setText(videos.get(i).getTitle());
        // The distance string is shown as the model gives it, with no unit added here.
        holder.localText.setText("Ta距你" + videos.get(i).getDistance());

        // Jobs are joined with a full-width semicolon, and a job whose minimum and maximum salary
        // are both "0" or both "0.00" shows 面议 instead of a range; [Cook 0/0, Waiter 3000/5000]
        // gives "Cook 面议；Waiter 3000-5000". A null or empty list clears the text, so a recycled
        // row shows no leftover jobs.
        if (videos.get(i).getJob_list() != null && videos.get(i).getJob_list().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < videos.get(i).getJob_list().size(); j++) {
                String title = videos.get(i).getJob_list().get(j).getTitle();
                String min_salary = videos.get(i).getJob_list().get(j).getMin_salary();
                String max_salary = videos.get(i).getJob_list().get(j).getMax_salary();
                if (("0".equals(min_salary) && "0".equals(max_salary))
                        || ("0.00".equals(min_salary) && "0.00".equals(max_salary))) {
                    if (j == 0)
                        stringBuilder.append(title + " 面议");
                    else
                        stringBuilder.append("；" + title + " " + "面议");
                } else {
                    if (j == 0)
                        stringBuilder.append(title + " " + min_salary + "-" + max_salary);
                    else
                        stringBuilder.append("；" + title + " " + min_salary + "-" + max_salary);
                }
            }
            // Marks the label selected, which a TextView with marquee ellipsizing needs before it
            // scrolls.
            holder.jobText.setSelected(true);
            holder.jobText.setText(stringBuilder.toString());
        } else {
            holder.jobText.setText("");
        }

        // The cover is shown circle-cropped as the avatar, with DiskCacheStrategy.ALL caching both
        // the source and the transformed image.
        com.bumptech.glide.Glide.with(context)
                .load(videos.get(i).getCover())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).circleCrop())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(holder.headerImage);

        com.bumptech.glide.Glide.with(context)
                .load(videos.get(i).getPhoto_url())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                // A target on the view itself: binding the holder again cancels a load still pending.
                .into(new DrawableImageViewTarget(holder.picImage){

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        // Overridden so that the scale type is chosen from the loaded drawable's
                        // size at the moment it is set.
                        setImage(resource , transition);
                    }

                    protected void setImage(@NonNull Drawable d, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        holder.picImage.setImageDrawable(d);
                        // Integer division of the intrinsic sizes, so for positive sizes scale is
                        // at least 1 exactly when the image is at least as tall as it is wide;
                        // 720x1280 gives 1 and CENTER_CROP, while 1280x720 gives 0 and FIT_CENTER.
                        int scale = d.getIntrinsicHeight() / d.getIntrinsicWidth();
                        if (scale >= 1) {
                            holder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.picImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                });

        //视频播放
        if (holder.getLayoutPosition() == playPosition) {
            // Playback starts only on the first bind of the playing row since setPlayPosition, so
            // later rebinds of that row leave the running video alone.
            if (playCount == 0) {
                playCount++;
                // A new player is built with looping and auto-play. An existing player that is
                // still playing another row's video is paused, rewound and stopped with its last
                // frame cleared before it moves to this row.
                if (player == null) {
                    player = new TXVodPlayer(context);
                    player.setConfig(playConfig);
                    player.setLoop(true);
                    player.setAutoPlay(true);
                } else if (player.isPlaying()) {
                    player.pause();
                    player.seek(0);
                    stopPlay(true);
                }
                // Moving the player to this row's view and replacing its listener means that from
                // now on player events update only this holder.
                player.setPlayerView(holder.videoView);
                player.setRenderRotation(0);//正常展示
                player.setVodListener(new VideoPlayListener(holder , i));
                player.startPlay(videos.get(i).getVideo_url());
            }
        } else {
            // Rows that are not playing fade their video view out, hide the paused icon and empty
            // the progress bar, so a recycled holder carries no state from an earlier video.
            holder.videoView.animate().alpha(0f).start();
            holder.stopImage.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * 停止播放器播放
     */
    public void stopPlay(boolean clearLastFrame) {
        // Does nothing until the player has been created by the first playing bind.
        if (player != null) player.stopPlay(clearLastFrame);
    }

    /**
     * Must be set before any like, unlike or follow tap, since ItemClickListener calls it without
     * a null check.
     */
    public void setCallback(MessageEventListener callback) {
        this.callback = callback;
    }

    /**
     * Looks up every row view once per holder, so the bind and click code can use the fields
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TXCloudVideoView videoView;
        ImageView stopImage, picImage, headerImage, followImage, followAnimImage, zanImage, zanTopImage;
        TextView infoText, jobText, localText, fanwanText, commentText, shareText, reportText, zanText;
        LinearLayout zanLayout;
        ZzHorizontalProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = (TXCloudVideoView) itemView.findViewById(R.id.cloud_video_view);
            stopImage = (ImageView) itemView.findViewById(R.id.img_stop);
            picImage = (ImageView) itemView.findViewById(R.id.img_pic);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
            jobText = (TextView) itemView.findViewById(R.id.tv_job);
            localText = (TextView) itemView.findViewById(R.id.tv_local);
            fanwanText = (TextView) itemView.findViewById(R.id.tv_fanwan);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
            shareText = (TextView) itemView.findViewById(R.id.tv_share);
            reportText = (TextView) itemView.findViewById(R.id.tv_report);
            followImage = (ImageView) itemView.findViewById(R.id.img_follow);
            followAnimImage = (ImageView) itemView.findViewById(R.id.img_follow_anim);
            zanImage = (ImageView) itemView.findViewById(R.id.img_zan);
            zanTopImage = (ImageView) itemView.findViewById(R.id.img_zan_top);
            zanText = (TextView) itemView.findViewById(R.id.tv_zan);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.ly_zan);
            progressBar = (ZzHorizontalProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Bound to a single holder; bindHolder installs a new instance each time playback moves, so
     * only the current playing row's views react to player events.
     */
    public class VideoPlayListener implements ITXVodPlayListener {

        ViewHolder holder;
        int position;

        public VideoPlayListener(ViewHolder holder , int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            if (event == 2009) {     //播放分辨率改变

                int w = param.getInt("EVT_PARAM1");
                int h = param.getInt("EVT_PARAM2");
                // Integer division of the reported size: w=1080, h=1920 gives 1, and w=1920,
                // h=1080 gives 0.
                if (h / w >= 1) {  //竖屏视频使用渲染模式 0，横屏视频使用渲染模式 1
                    if (player != null)
                        player.setRenderMode(0);
                } else {
                    if (player != null)
                        player.setRenderMode(1);
                }
            } else if (event == 2002) {
                // Events 2002 and 2003 both fade the video view back in, undoing the fade-out that
                // bindHolder applies to rows that are not playing.
                holder.videoView.animate().alpha(1f).start();
            } else if (event == 2003) {
                holder.videoView.animate().alpha(1f).start();
            } else if (event == 2004) {
                // Event 2004 hides the paused icon, including the one shown by a tap-to-pause.
                holder.stopImage.setVisibility(View.GONE);
            } else if (event == 2006) {
                // 不做处理
            } else if (event == 2005) {
                // All three values are in milliseconds. The bar's maximum is reset to the duration
                // on every update, the main bar shows the played time and the second bar shows the
                // playable time.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                holder.progressBar.setMax(duration);
                holder.progressBar.setProgress(progress);
                holder.progressBar.setSecondProgress(playable);
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            // Network status is only logged; the bundle's contents are not read.
            Log.e("VideoActivityLog", "onNetStatus--->:");
        }
    }

    /**
     * One instance per clickable view, dispatching on the view id; its position is the one
     * captured in bindHolder.
     */
    public class ItemClickListener implements View.OnClickListener {
        ViewHolder holder;
        int position;

        public ItemClickListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cloud_video_view:
                    // Tapping the video toggles the shared player between pause and resume and
                    // shows the paused icon while paused; with no player yet, the tap only hides
                    // the icon.
                    if (player != null && player.isPlaying()) {
                        if (player != null) player.pause();
                        holder.stopImage.setVisibility(View.VISIBLE);
                    } else {
                        if (player != null) player.resume();
                        holder.stopImage.setVisibility(View.GONE);
                    }
                    break;
                case R.id.img_header:
                    // The cast to Activity means these navigation taps need the adapter to be
                    // built with an Activity context.
                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("id", videos.get(position).getUid());
                    intent.putExtra("cover", videos.get(position).getCover());
                    IntentUtil.startActivity((Activity) context, intent);
                    break;
                case R.id.ly_zan:
                    // Only the heart image changes here and the video's is_zan is not touched, so
                    // whether the next tap sends UnZanFlag or ZanFlag depends on the callback's
                    // receiver updating the model.
                    if ("1".equals(videos.get(position).getIs_zan())) {
                        //取消点赞
                        MessageEvent messageEvent = new MessageEvent("UnZanFlag");
                        // Like and unlike events carry the row position in int1 and the video id
                        // in str1.
                        messageEvent.setInt1(position);
                        messageEvent.setStr1(videos.get(position).getId());
                        callback.onMessageEvent(messageEvent);
                        holder.zanImage.setImageResource(R.mipmap.v_dianzan);
                    } else {
                        //点赞
                        MessageEvent messageEvent = new MessageEvent("ZanFlag");
                        messageEvent.setInt1(position);
                        messageEvent.setStr1(videos.get(position).getId());
                        callback.onMessageEvent(messageEvent);

                        // An enlarged copy of the heart animates while the real one is hidden; the
                        // end listener swaps them back.
                        holder.zanTopImage.setVisibility(View.VISIBLE);
                        holder.zanImage.setVisibility(View.INVISIBLE);
                        holder.zanImage.setImageResource(R.mipmap.ic_dianzan_ed);
                        // Over 1200 ms the copy grows to 3x, tilts to -30° and then -10°, and
                        // slides left by zanOffset. It holds its scale and offset across the
                        // middle keyframes, then returns to where it started.
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(holder.zanTopImage,
                                PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 3f, 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 3f, 1f),
                                PropertyValuesHolder.ofFloat("rotation", 0f, -30f, -10f, 0f),
                                PropertyValuesHolder.ofFloat("translationX", 0f, -zanOffset, -zanOffset, 0)).setDuration(1200);
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        anim.start();
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                holder.zanTopImage.setVisibility(View.INVISIBLE);
                                holder.zanImage.setVisibility(View.VISIBLE);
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
                case R.id.tv_share:
                    // The share and comment dialogs are both tagged with RecommendAdapter's simple
                    // name; the share dialog receives the video and photo URLs.
                    ShareFragment shareFragment = new ShareFragment(videos.get(position).getVideo_url() , videos.get(position).getPhoto_url());
                    shareFragment.show(fragmentManager, RecommendAdapter.class.getSimpleName());
                    break;
                case R.id.tv_comment:
                    // The comment dialog is created with no video id or position.
                    CommentFragment fragment = CommentFragment.newInstance();
                    fragment.show(fragmentManager, RecommendAdapter.class.getSimpleName());
                    break;
                case R.id.tv_fanwan:
                    // Opens BusinessCenterActivity with the video's bid and uid.
                    Intent intent2 = new Intent(context, BusinessCenterActivity.class);
                    intent2.putExtra("bid", videos.get(position).getBid());
                    intent2.putExtra("uid", videos.get(position).getUid());
                    IntentUtil.startActivity((Activity) context, intent2);
                    break;
                case R.id.img_follow:
                    // Follow sends the uploader's uid rather than the video id and hides the
                    // follow button at once, so the button stays hidden until a rebind reads
                    // is_follow again.
                    MessageEvent messageEvent1 = new MessageEvent("FollowFlag");
                    messageEvent1.setInt1(position);
                    messageEvent1.setStr1(videos.get(position).getUid());
                    callback.onMessageEvent(messageEvent1);
                    holder.followImage.setVisibility(View.INVISIBLE);
                    holder.followAnimImage.setVisibility(View.VISIBLE);
                    // Over 1200 ms the overlay grows to 1.8x while rising 60px, then shrinks to
                    // 0.1x and fades out as it drops back; the end listener then hides it.
                    final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(holder.followAnimImage,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.8f, 0.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.8f, 0.1f),
                            PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f),
                            PropertyValuesHolder.ofFloat("translationY", 0f, -60f, 0f)).setDuration(1200);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            holder.followAnimImage.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    break;
                case R.id.tv_report:
                    // Opens the report screen for this video, with type "video" and the video id
                    // as target_id.
                    IntentUtil.startActivity((Activity) context, new Intent(context, ReportActivity.class).putExtra("type", "video").putExtra("target_id", videos.get(position).getId()));
                    break;
            }
        }
    }
}
