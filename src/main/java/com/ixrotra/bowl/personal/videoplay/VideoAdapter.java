/*
 * Backs the full-screen video list. Each row shows a cover image, and only the selected row drives
 * the one shared TXVodPlayer. The activity calls setSelectPosition and then triggers a rebind. The
 * first bind of that position creates the player, or stops the one still playing, then picks a
 * render mode, attaches the player to the row's video view and starts the item's URL. Rows that
 * are not selected fade out their video view and reset their progress. A listener created for each
 * started video updates its row from player events, and tapping the video view toggles pause and
 * resume. The activity reads, pauses and finally nulls the public player field directly.
 */
package com.ixrotra.bowl.personal.videoplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.FileSizeUtil;

import java.util.ArrayList;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    ArrayList<BusMsgModel.DataBean.VideoListBean> videoListBeans;
    /**
     * Shared by all rows. It is null until the selected row first binds, and the activity sets it
     * back to null on destroy.
     */
    public TXVodPlayer mTXVodPlayer;
    private int select_position = 0;
    /**
     * Allows playback to start only on the first bind of select_position after it was set. Later
     * rebinds of that row leave the running player alone.
     */
    private int onlyone = 0;//只执行一次
    private TXVodPlayConfig txVodPlayConfig;


    public VideoAdapter(Context context, ArrayList<BusMsgModel.DataBean.VideoListBean> videoList) {
        this.context = context;
        this.videoListBeans = videoList;
        // One config reused for every start: at most 20 cached items, a progress interval of 100,
        // and a cache folder inside the app's cache directory.
        txVodPlayConfig = new TXVodPlayConfig();
        txVodPlayConfig.setMaxCacheItems(20);
        txVodPlayConfig.setProgressInterval(100);
        txVodPlayConfig.setCacheFolderPath(FileSizeUtil.getCacheDirPath(context) + "/.VideoCache");
    }

    public void setSelectPosition(int select_position) {
        this.select_position = select_position;
        // Resetting the guard lets the next bind of the new position start its video.
        onlyone = 0;
    }

    @Override
    public int getItemCount() {
        return videoListBeans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        Glide.with(context).load(videoListBeans.get(position).getPhoto_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new DrawableImageViewTarget(viewHolder.img_pic) {
            // A target on the view itself: binding the holder again cancels a load still pending.
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                viewHolder.img_pic.setImageDrawable(resource);
                // This is integer division. A 1080x1920 cover gives 1 and is cropped to fill the
                // view. A 1920x1080 cover gives 0 and is fitted whole.
                if ((resource.getIntrinsicHeight() / resource.getIntrinsicWidth()) >= 1) {
                    viewHolder.img_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    viewHolder.img_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        });
        if (viewHolder.getLayoutPosition() == select_position) {
            // Without this guard, every rebind of the selected row (for example a data-set
            // refresh) would restart its video.
            if (onlyone == 0) {
                onlyone++;
                if (mTXVodPlayer == null) {
                    mTXVodPlayer = new TXVodPlayer(context);
                    mTXVodPlayer.setConfig(txVodPlayConfig);
                    mTXVodPlayer.setLoop(true);
                    mTXVodPlayer.setAutoPlay(true);
                } else {
                    // When the player is reused and still playing the previous row, it is paused,
                    // rewound and stopped with its last frame cleared before the new source
                    // starts.
                    if (mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        mTXVodPlayer.seek(0);
                        stopPlay(true);
                    }
                }
                // A zero height or width means no size is known, so mode 0 is used. Otherwise the
                // same integer ratio as the cover applies: 720x1280 gives mode 0 and 1280x720
                // gives mode 1. Event 2009 can reset the mode once the stream reports its size.
                if (videoListBeans.get(position).getHeight() == 0 ||
                        videoListBeans.get(position).getWidth() == 0) {
                    mTXVodPlayer.setRenderMode(0);
                } else {
                    if ((videoListBeans.get(position).getHeight() / videoListBeans.get(position).getWidth()) >= 1) {
                        mTXVodPlayer.setRenderMode(0);
                    } else {
                        mTXVodPlayer.setRenderMode(1);
                    }
                }
                mTXVodPlayer.setPlayerView(viewHolder.cloud_video_view);
                mTXVodPlayer.setRenderRotation(0);
                // A new listener ties events to this holder and position, replacing the one set
                // for the previous row.
                mTXVodPlayer.setVodListener(new MyITXVodPlayListener(viewHolder, position));
                mTXVodPlayer.startPlay(videoListBeans.get(position).getVideo_url());
            }
        } else {
            // Rows that are not selected fade their video surface to alpha 0, hide the stop icon
            // and zero the bar, so a recycled holder shows nothing left over from another video.
            // Events 2002 and 2003 fade the surface back in.
            viewHolder.cloud_video_view.animate().alpha(0).start();
            viewHolder.img_stop.setVisibility(View.GONE);
            viewHolder.progressBar.setProgress(0);
        }

        viewHolder.cloud_video_view.setOnClickListener(new MyClick(viewHolder, position));
        viewHolder.cloud_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle depends on the player's current state. A playing video pauses and
                // shows the stop icon. In any other state, including paused, the player resumes
                // and the icon is hidden.
                if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                    if (mTXVodPlayer != null)
                        mTXVodPlayer.pause();
                    viewHolder.img_stop.setVisibility(View.VISIBLE);
                } else {
                    if (mTXVodPlayer != null)
                        mTXVodPlayer.resume();
                    viewHolder.img_stop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A pause/resume toggle for the shared player that holds a row's holder so it can show or hide
     * that row's stop icon.
     */
    public class MyClick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public MyClick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                if (mTXVodPlayer != null)
                    mTXVodPlayer.pause();
                viewHolder.img_stop.setVisibility(View.VISIBLE);
            } else {
                if (mTXVodPlayer != null)
                    mTXVodPlayer.resume();
                viewHolder.img_stop.setVisibility(View.GONE);
            }
        }
    }

    //实现ITXVodPlayListener腾讯点播事件接口
    public class MyITXVodPlayListener implements ITXVodPlayListener {
        ViewHolder viewHolder;
        int position;

        public MyITXVodPlayListener(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        //实现onPlayEvent事件回调接口
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            // EVT_PARAM1 and EVT_PARAM2 give the stream's width and height. The same integer ratio
            // then sets the mode, e.g. 720 wide by 1280 high gives 1, which selects mode 0.
            if (event == 2009) {//视频宽高回调
                final int Width = param.getInt("EVT_PARAM1");
                final int Height = param.getInt("EVT_PARAM2");
                if (Height / Width >= 1) {
                    if (mTXVodPlayer != null)
                        mTXVodPlayer.setRenderMode(0);
                } else {
                    if (mTXVodPlayer != null)
                        mTXVodPlayer.setRenderMode(1);
                }
            } else if (event == 2002) {//视频开始祯回调
                Log.e("VideoActivityLog", "onPlayEvent--->PLAY_EVT_RTMP_STREAM_BEGIN:");
                // Undoes the alpha 0 that was set when this row was last bound without being
                // selected.
                viewHolder.cloud_video_view.animate().alpha(1).start();
            } else if (event == 2003) {//准备完毕开始播放回调
                Log.e("VideoActivityLog", "onPlayEvent--->PLAY_EVT_RCV_FIRST_I_FRAME:");
                viewHolder.cloud_video_view.animate().alpha(1).start();
            } else if (event == 2004) {//点播开始播放视频
                Log.e("VideoActivityLog", "onPlayEvent--->PLAY_EVT_PLAY_BEGIN:");
                viewHolder.img_stop.setVisibility(View.GONE);
            } else if (event == 2006) {
                // 不做处理
            } else if (event == 2005) {//点播播放进度回调
                // All three values are read under millisecond keys. The bar's max is reset to the
                // duration on every event, and the playable amount is shown as secondary progress.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");//可播放时间
                viewHolder.progressBar.setMax(duration);
                viewHolder.progressBar.setProgress(progress);
                viewHolder.progressBar.setSecondProgress(playable);
            }

        }

        //实现onNetStatus网络状态回调接口
        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
            Log.e("VideoActivityLog", "onNetStatus--->:");
        }
    }

    /**
     * Does nothing until the player exists. clearLastFrame is passed straight to the player's
     * stopPlay.
     */
    public void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null)
            mTXVodPlayer.stopPlay(clearLastFrame);
    }

    /**
     * Holds a row's video surface, stop icon, cover image and progress bar, each looked up once
     * when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TXCloudVideoView cloud_video_view;
        ImageView img_stop, img_pic;
        ZzHorizontalProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            cloud_video_view = itemView.findViewById(R.id.cloud_video_view);
            img_stop = itemView.findViewById(R.id.img_stop);
            img_pic = itemView.findViewById(R.id.img_pic);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
