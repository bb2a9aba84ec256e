/*
 * Maps the application-detail reply into one data object that pairs two independent parts: the
 * posted job and the resume sent for it. Only those two inner beans are Serializable, so each can
 * be handed to another screen on its own, while the outer reply and its data holder cannot. Both
 * parts expose getters only, so nothing here changes them after parsing.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.io.Serializable;

/**
 * Reply of api/client/job/logdetail: the job applied for and the resume sent.
 */
public class QiuzhiModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here gives these a default, so either part stays null until filled.
         */
        private JobBean job;
        private ResumeBean resume;

        public JobBean getJob() {
            return job;
        }

        public ResumeBean getResume() {
            return resume;
        }

        /**
         * sex is a code: 0不限 1限男性 2限女性 3男性优先 4女性优先.
         */
        public static class JobBean implements Serializable {
            private String title;
            private String sex;
            private String people_num;
            private String min_salary;
            private String max_salary;
            /**
             * Ages and salaries come as pairs of strings, so a range like "18"-"35" is shown by
             * joining the two texts, and comparing them needs parsing first.
             */
            private String min_age;
            private String max_age;
            /**
             * treat, address and illustrate are free text passed through unchanged.
             */
            private String treat;
            private String address;
            private String illustrate;
            private String reward;

            public String getTitle() {
                return title;
            }

            public String getSex() {
                return sex;
            }

            public String getPeople_num() {
                return people_num;
            }

            public String getMin_salary() {
                return min_salary;
            }

            public String getMax_salary() {
                return max_salary;
            }

            public String getMin_age() {
                return min_age;
            }

            public String getMax_age() {
                return max_age;
            }

            public String getTreat() {
                return treat;
            }

            public String getAddress() {
                return address;
            }

            public String getIllustrate() {
                return illustrate;
            }

            public String getReward() {
                return reward;
            }
        }

        /**
         * sex is display text here; status "21" means 不合适.
         */
        public static class ResumeBean implements Serializable {
            /**
             * cover, photo_url and video_url are separate strings, and none is derived from
             * another here.
             */
            private String cover;
            private String realname;
            /**
             * Same field name as in JobBean but not the same kind of value, so the two sex fields
             * must not be compared with each other.
             */
            private String sex;
            private String age;
            private String job_title;
            private String add_time;
            private String photo_url;
            private String video_url;
            /**
             * Held as text, so a check compares with equals against "21" rather than parsing a
             * number.
             */
            private String status;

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

            public String getAdd_time() {
                return add_time;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
