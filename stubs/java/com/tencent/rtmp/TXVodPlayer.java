/*
 * Stand-in for the Tencent LiteAV VOD player (com.tencent.liteav:LiteAVSDK_Player, a native SDK that
 * no reachable Maven repository serves): keeps the URL, view, settings and the playing/paused
 * state, and reports PLAY_EVT_PLAY_BEGIN (2004) to its listener on the main thread when playback
 * starts (startPlay with auto-play, or resume). It decodes and shows nothing, so it sends no
 * resolution, frame or progress events.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean loop;
    private int renderMode;
    private int renderRotation;
    private String url;
    private boolean playing;
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setRenderRotation(int renderRotation) {
        this.renderRotation = renderRotation;
    }

    /** 0 when accepted, -1 for an empty URL. */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        session++;
        url = playUrl;
        playing = autoPlay;
        if (playing) {
            report(PLAY_EVT_PLAY_BEGIN);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        url = null;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null && !playing) {
            playing = true;
            report(PLAY_EVT_PLAY_BEGIN);
        }
    }

    public void seek(int time) {
    }

    private void report(final int event) {
        final int mySession = session;
        final Bundle param = new Bundle();
        main.post(new Runnable() {
            @Override
            public void run() {
                // Events of a play that was stopped or replaced meanwhile are dropped.
                if (mySession == session && playing && listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
