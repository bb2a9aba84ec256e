/*
 * Listener interface that takes each MessageEvent passed to it.
 */
package com.ixrotra.bowl.personal.event;

import com.ixrotra.bowl.personal.model.MessageEvent;

public interface MessageEventListener {
    /**
     * 收到消息回调
     */
    void onMessageEvent(MessageEvent event);
}
