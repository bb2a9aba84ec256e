/*
 * Stand-in for the Tencent VOD upload SDK (TXUGCPublish, part of the LiteAV UGC SDK and Tencent's
 * upload module; neither is served by a reachable Maven repository): the publish parameters, the
 * result and the listener. retCode 0 is success; the app names one failure code, the others are
 * any other non-zero value.
 */
package com.tencent.ugc;

public class TXUGCPublishTypeDef {

    public static final int PUBLISH_RESULT_PUBLISH_PREPARE_ERROR = 1000;

    public static final class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static final class TXPublishResult {
        public int retCode;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
