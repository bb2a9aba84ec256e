/*
 * Stand-in for the Tencent LiteAV player SDK (a native SDK that no reachable Maven repository
 * serves): the player's event listener (event codes as the SDK's, e.g. 2004 = PLAY_EVT_PLAY_BEGIN).
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
