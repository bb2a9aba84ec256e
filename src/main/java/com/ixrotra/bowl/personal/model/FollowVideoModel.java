/*
 * Holds one page of followed merchants' videos. The reply's data is a paginator whose own data
 * list holds the items, and each item carries a short job list.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/follow/ls: a page of videos from followed merchants.
 */
public class FollowVideoModel extends BaseModel {
    /**
     * The items sit two levels down: getData().getData() returns the page's list.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The paginator: current_page, last_page and the page's items.
     */
    public static class DataBeanX {
        /**
         * More pages exist while current_page < last_page. For example, 2 of 5 means page 3 is
         * next. If the keys are absent, both ints stay 0, so 0 < 0 is false and paging stops.
         */
        private int current_page;
        private int last_page;
        /**
         * The page's items; nothing creates an empty list here, so check for null.
         */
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
            private String cover;
            private String nickname;
            /**
             * Time and distance are strings, shown as the server formats them.
             */
            private String create_time;
            private String title;
            private String distance;
            /**
             * The playable video and its cover image.
             */
            private String video_url;
            private String photo_url;
            private List<JobListBean> job_list;

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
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

            public List<JobListBean> getJob_list() {
                return job_list;
            }

            /**
             * A lighter job than BusMsgModel's: only the title and salary range, and not
             * Serializable, so it cannot be passed as an extra.
             */
            public static class JobListBean {
                private String title;
                /**
                 * The salary bounds are text, the same as in BusMsgModel's jobs.
                 */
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
