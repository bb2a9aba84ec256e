package com.ixrotra.bowl.personal.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;

/**
 * Uploads a video and its cover to Tencent VOD through TXUGCPublish, authorised by the signature
 * from getTxSignature; the listener gets progress and the file id and addresses on the main thread.
 */
public class VideoUploader implements TXUGCPublishTypeDef.ITXVideoPublishListener {
    private final TXUGCPublish publish;
    private VideoUploadContract.Listener listener;

    public VideoUploader(Context context) {
        publish = new TXUGCPublish(context.getApplicationContext());
        publish.setListener(this);
    }

    public void setListener(VideoUploadContract.Listener listener) {
        this.listener = listener;
    }

    public void publishVideo(VideoUploadContract.UploadParams params) {
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = params.signature;
        param.videoPath = params.videoPath;
        param.coverPath = params.coverPath;
        if (publish.publishVideo(param) != 0) {
            // Not started (an upload is still running): report a failure like the SDK's own.
            final TXUGCPublishTypeDef.TXPublishResult failed = new TXUGCPublishTypeDef.TXPublishResult();
            failed.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_PUBLISH_PREPARE_ERROR;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPublishComplete(failed);
                }
            });
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        if (listener != null) {
            listener.onPublishProgress(uploadBytes, totalBytes);
        }
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        if (listener == null) {
            return;
        }
        VideoUploadContract.UploadResult out = new VideoUploadContract.UploadResult();
        out.retCode = result.retCode;
        out.fileId = result.videoId;
        out.fileUrl = result.videoURL;
        out.coverUrl = result.coverURL;
        listener.onPublishComplete(out);
    }
}
