package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/video/resumelist: the user's resume videos. select is client-side state
 * (the one video chosen), not sent by the server.
 */
public class VideoResumeListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String photo_url;
        private String video_url;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
