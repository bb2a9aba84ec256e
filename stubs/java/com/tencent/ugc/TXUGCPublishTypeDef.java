/*
 * Stand-in for the Tencent VOD upload SDK (TXUGCPublish, part of the LiteAV UGC SDK and Tencent's
 * upload module; neither is served by a reachable Maven repository): the publish parameters, the
 * result and the listener, with the SDK's result codes that this stand-in reports.
 */
package com.tencent.ugc;

public class TXUGCPublishTypeDef {

    public static final int PUBLISH_RESULT_OK = 0;
    public static final int PUBLISH_RESULT_PUBLISH_PREPARE_ERROR = 1000;
    public static final int PUBLISH_RESULT_UPLOAD_VIDEO_FAILED = 1003;
    public static final int PUBLISH_RESULT_UPLOAD_COVER_FAILED = 1004;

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
