/*
 * Holds the detail of one followed-merchant video: the poster's uid and bid, comment and share
 * counts, and the like flag.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/follow/detail. is_zan "1" means liked.
 */
public class FollowVideoDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String bid;
        /**
         * The comment and share counts are strings, shown as sent.
         */
        private String comment;
        private String share;
        /**
         * Tested with "1".equals(...), any other value, including null, reads as not liked.
         */
        private String is_zan;

        public String getUid() {
            return uid;
        }

        public String getBid() {
            return bid;
        }

        public String getComment() {
            return comment;
        }

        public String getShare() {
            return share;
        }

        public String getIs_zan() {
            return is_zan;
        }
    }
}
