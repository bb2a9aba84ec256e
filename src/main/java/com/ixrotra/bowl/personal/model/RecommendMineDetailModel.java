/*
 * Maps the recommendation-detail reply into one flat bean describing the recommended person, the
 * job and the current status, read through getters only.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/recommend/detail. status "11" allows the entry request, "23" succeeded,
 * "21"/"22" failed.
 */
public class RecommendMineDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String realname;
        private String sex;
        private String age;
        private String job_title;
        /**
         * Named create_time here, where the similar resume bean in the application detail uses
         * add_time.
         */
        private String create_time;
        /**
         * Held as text, so "11" and "23" are matched with equals; no meaning is given here for
         * values outside the class note.
         */
        private String status;
        private String photo_url;
        private String video_url;

        public String getCover() {
            return cover;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
