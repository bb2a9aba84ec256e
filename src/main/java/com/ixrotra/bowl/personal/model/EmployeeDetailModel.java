/*
 * Holds another user's profile reply: nickname, mobile, like, follow and fan counts, the relation
 * code and their videos. Every field starts null, and nothing here sets one except
 * deserialisation.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/interact/friendinfo. relation: "0" none, "1" I follow, "2" follows me, "3" mutual.
 */
public class EmployeeDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String mobile;
        /**
         * The counts are strings; show them as given, or null-check them before parsing.
         */
        private String zan;
        private String follow;
        private String fans;
        /**
         * A text code, so compare with equals, as in "3".equals(getRelation()) for mutual.
         */
        private String relation;
        private List<VideoListBean> video_list;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getZan() {
            return zan;
        }

        public String getFollow() {
            return follow;
        }

        public String getFans() {
            return fans;
        }

        public String getRelation() {
            return relation;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        /**
         * Not Parcelable, and a separate class from BusMsgModel's VideoListBean, so it cannot go
         * into the "videoListBeans" extra itself. That class's setters take these two URLs.
         */
        public static class VideoListBean {
            private String video_url;
            private String photo_url;

            public String getVideo_url() {
                return video_url;
            }

            public String getPhoto_url() {
                return photo_url;
            }
        }
    }
}
