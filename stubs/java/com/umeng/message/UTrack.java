/*
 * Stand-in for Umeng Push (com.umeng.umsdk:push needs Umeng's cloud, native libraries and SDKs
 * that are not served; no push service is reachable here): holds the alias callback type.
 */
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
