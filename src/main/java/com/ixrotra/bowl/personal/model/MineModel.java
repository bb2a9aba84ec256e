/*
 * Holds the signed-in user's own profile reply: names, phone numbers, avatar, counts and total
 * reward, all read-only strings filled by deserialisation.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/mine/info: the user's own profile and counts (all strings).
 */
public class MineModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        /**
         * Mobile and telephone are separate fields, and either may be null on its own.
         */
        private String mobile;
        private String telephone;
        private String cover;
        /**
         * The counts are text; parse them with a null check before doing arithmetic.
         */
        private String zan;
        private String follow;
        private String fans;
        /**
         * The reward total is a string, kept as the server formats it.
         */
        private String total_reward;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCover() {
            return cover;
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

        public String getTotal_reward() {
            return total_reward;
        }
    }
}
