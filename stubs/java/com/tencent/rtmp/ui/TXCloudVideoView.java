/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.liteav:LiteAVSDK_Player, a native SDK that
 * no reachable Maven repository serves): the player's render view, a plain FrameLayout that draws
 * nothing of its own; its lifecycle calls do nothing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
