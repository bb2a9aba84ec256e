/*
 * Callback interface that takes a single text message.
 */
package com.ixrotra.bowl.personal.event;

public interface MessageCallback {
    void onMessage(String message);
}
