/*
 * Maps the recommendation-video reply into a bare list with no paginator, each entry just a
 * preview image and a video address.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/video/recommendlist: the user's recommendation videos.
 */
public class VideoRecommendListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Entries carry no id, so only their URLs tell them apart.
         */
        private String photo_url;
        private String video_url;

        public String getPhoto_url() {
            return photo_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
