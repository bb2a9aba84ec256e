/*
 * Holds the list of accounts the user follows: uid, nickname, avatar and relation per row.
 * setRelation lets a row change locally without fetching the list again.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/interact/followlist. relation: "0" none, "1" I follow, "2" follows me, "3" mutual.
 */
public class FollowListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String nickname;
        private String cover;
        /**
         * Unfollowing changes "3" (mutual) to "2" and "1" to "0", since only the other side's
         * follow remains.
         */
        private String relation;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCover() {
            return cover;
        }

        public String getRelation() {
            return relation;
        }

        /**
         * Relation is the only mutable field in a row.
         */
        public void setRelation(String relation) {
            this.relation = relation;
        }
    }
}
