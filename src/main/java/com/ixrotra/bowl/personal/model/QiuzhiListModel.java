/*
 * Maps the job-application page reply into a paginator whose items each describe one application:
 * the job, its pay range, the business, the referee and when it was made. The items expose getters
 * only, so a screen can read an application but not change it after the reply is parsed.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/job/applylog: a page of the user's job applications. job_status "2" shows the stamp.
 */
public class QiuzhiListModel extends BaseModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The paginator: current_page, last_page and the page's items.
     */
    public static class DataBeanX {
        /**
         * Plain ints, so current_page 1 with last_page 1 means this one page is the whole list.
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
            private String job_title;
            private String min_salary;
            private String max_salary;
            /**
             * Held as text, so a check must use equals against "2" rather than parse it as a
             * number.
             */
            private String job_status;
            private String business_title;
            /**
             * The referee is given by name only, and the item holds no id for that person.
             */
            private String referee_realname;
            private String add_time;

            public String getId() {
                return id;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getMin_salary() {
                return min_salary;
            }

            public String getMax_salary() {
                return max_salary;
            }

            public String getJob_status() {
                return job_status;
            }

            public String getBusiness_title() {
                return business_title;
            }

            public String getReferee_realname() {
                return referee_realname;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
