package com.ixrotra.bowl.personal.videoupload;

/**
 * What VideoUploader takes and gives back: the upload parameters, the result, and the listener
 * that receives progress and the result on the main thread.
 */
public final class VideoUploadContract {

    private VideoUploadContract() {
    }

    public interface Listener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        /** retCode 0 means success; fileId, fileUrl and coverUrl are then set. */
        void onPublishComplete(UploadResult result);
    }

    public static class UploadParams {
        /** From getTxSignature. */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class UploadResult {
        public int retCode;
        public String fileId;
        public String fileUrl;
        public String coverUrl;
    }
}
