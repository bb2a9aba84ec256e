/*
 * Maps the job-detail reply used by both the store and the client job screens into one flat bean,
 * read through getters only. It holds the title, pay, reward, hiring limits, place and
 * description.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/store/jobinfo and api/client/job/info (code -10 when not allowed).
 * sex is a code "0".."4"; an age range "0"-"0" means no limit.
 */
public class StationDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String min_salary;
        private String max_salary;
        /**
         * reward and total_reward are separate strings from the server, and nothing here derives
         * one from the other.
         */
        private String reward;
        private String people_num;
        /**
         * A code held as text, so it must be matched with equals against "0" to "4", and no
         * mapping to words happens here.
         */
        private String sex;
        private String total_reward;
        /**
         * Compared as strings, an unlimited range is min_age and max_age both equal to "0".
         */
        private String min_age;
        private String max_age;
        /**
         * region and address come as two strings, and joining them for display is left to the
         * caller.
         */
        private String region;
        private String address;
        private String treat;
        private String illustrate;

        public String getTitle() {
            return title;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public String getMax_salary() {
            return max_salary;
        }

        public String getReward() {
            return reward;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getSex() {
            return sex;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public String getMin_age() {
            return min_age;
        }

        public String getMax_age() {
            return max_age;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }

        public String getTreat() {
            return treat;
        }

        public String getIllustrate() {
            return illustrate;
        }
    }
}
