/*
 * Maps the nearby-video page reply into three nested levels: the reply holds a paginator, the
 * paginator holds the page's video items, and each item holds its job list. Every field is read
 * through a getter. Only an item's like and follow flags can be changed afterwards, so a screen
 * can flip them in place after a like or follow request.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/nearby/ls: a page of nearby videos. is_zan/is_follow "1" mean liked/followed.
 */
public class NearbyVideoModel extends BaseModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The paginator: current_page, last_page and the page's items.
     */
    public static class DataBeanX {
        /**
         * Page numbers are ints while every item field is a String, so these two compare directly,
         * for instance current_page 2 against last_page 3.
         */
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String uid;
            private String bid;
            private String cover;
            private String title;
            private String distance;
            private String video_url;
            private String photo_url;
            /**
             * Kept as text rather than boolean, so a check must compare against "1" with equals,
             * not with ==.
             */
            private String is_zan;
            private String is_follow;
            /**
             * Unlike the two flags, nothing here can change the job list once set, and until set
             * it holds null.
             */
            private List<JobListBean> job_list;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getBid() {
                return bid;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getDistance() {
                return distance;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getIs_zan() {
                return is_zan;
            }

            /**
             * Overwrites the flag on this item object, so every view holding the same list sees
             * the new value.
             */
            public void setIs_zan(String is_zan) {
                this.is_zan = is_zan;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public List<JobListBean> getJob_list() {
                return job_list;
            }

            /**
             * Salaries stay as the server's strings, so showing a range such as "3000"-"5000"
             * needs no parsing, but sorting by pay would.
             */
            public static class JobListBean {
                private String title;
                private String min_salary;
                private String max_salary;

                public String getTitle() {
                    return title;
                }

                public String getMin_salary() {
                    return min_salary;
                }

                public String getMax_salary() {
                    return max_salary;
                }
            }
        }
    }
}
