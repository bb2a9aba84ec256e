/*
 * Integer codes for a player's states, numbered 0 through 9 with no repeats. Callers keep the
 * state as a plain int and compare it against these, so each value must stay unique.
 */
package com.ixrotra.bowl.personal.videoeditor.utils;

public class PlayState {

    public final static int STATE_NONE = 0; // 初始状态

    public final static int STATE_PLAY = 1; // 播放

    public final static int STATE_RESUME = 2; // 裁剪恢复

    public final static int STATE_PAUSE = 3; // 裁剪暂停

    public final static int STATE_STOP = 4; // 裁剪停止

    public final static int STATE_CANCEL = 5; // 取消

    public final static int STATE_PREVIEW_AT_TIME = 6;  //预览一段时间内的视频

    public final static int STATE_CUT = 7;  //点击裁剪按钮，裁剪优先转码

    public final static int STATE_GENERATE = 8;  //保存本地，生成视频

    public static final int STATE_TIME_EFFECT = 9;  //视频变速处理
}
