/*
 * Holds a merchant's store reply: status, title, address, cover, labels and lists of jobs, photos
 * and videos. Every field starts null and has only a getter, so values come solely from
 * deserialisation, and callers must null-check each list. JobListBean and PhotoListBean are
 * Serializable, so they can be passed as Intent or Bundle extras. VideoListBean is Parcelable, and
 * its parcel layout is written by hand.
 */
package com.ixrotra.bowl.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/client/store/info (own store, code -10 when not allowed) and api/client/job/bizinfo
 * (another merchant). c_status: "0"/"3" 未认证, "1" 认证中, "2" 已认证.
 */
public class BusMsgModel extends BaseModel {
    /**
     * Has no setter; only deserialisation fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so status checks compare strings such as "2" rather than numbers.
         */
        private String c_status;
        private String title;
        private String address;
        private String cover;
        /**
         * No empty list is created by default, so a reply without labels leaves this null.
         */
        private List<String> label;
        private List<JobListBean> job_list;
        private List<PhotoListBean> photo_list;
        private List<VideoListBean> video_list;

        public String getC_status() {
            return c_status;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getLabel() {
            return label;
        }

        public List<JobListBean> getJob_list() {
            return job_list;
        }

        public List<PhotoListBean> getPhoto_list() {
            return photo_list;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        /**
         * One job. sex is a code "0".."4"; salaries of "0"/"0.00" at both ends mean 面议.
         */
        public static class JobListBean implements Serializable {
            /**
             * Every job field is a String, numbers included; nothing here parses them.
             */
            private String id;
            private String title;
            private String address;
            private String referee_uid;
            private String referee_nickname;
            /**
             * A code string from "0" to "4", not display text; the caller maps it to a label.
             */
            private String sex;
            /**
             * The age bounds are text, so a caller that parses them must handle null or an empty
             * value.
             */
            private String min_age;
            private String max_age;
            /**
             * Compared as text, "0" and "0.00" differ, so a 面议 test must accept both forms. For
             * example, min "0.00" with max "0" is 面议, while min "0" with max "3000" is not.
             */
            private String min_salary;
            private String max_salary;
            private String people_num;
            private String reward;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getReferee_uid() {
                return referee_uid;
            }

            public String getReferee_nickname() {
                return referee_nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getMin_age() {
                return min_age;
            }

            public String getMax_age() {
                return max_age;
            }

            public String getMin_salary() {
                return min_salary;
            }

            public String getMax_salary() {
                return max_salary;
            }

            public String getPeople_num() {
                return people_num;
            }

            public String getReward() {
                return reward;
            }
        }

        /**
         * One photo URL. It is Serializable like JobListBean, so a photo list can travel as an
         * extra.
         */
        public static class PhotoListBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * The app-wide video item handed to VideoActivity ("videoListBeans" extra).
         * width/height 0 mean unknown.
         */
        public static class VideoListBean implements Parcelable {
            /**
             * The field order here matches the parcel order used below.
             */
            private String video_url;
            private String photo_url;
            private int height;
            private int width;

            /**
             * A no-argument constructor, used by deserialisation and by code that builds an item
             * through the setters.
             */
            public VideoListBean() {
            }

            /**
             * Reads in the same order writeToParcel writes: video_url, photo_url, height, width.
             * If one side changes and the other does not, the values get mixed; swapping the two
             * ints would read a height of 1280 as the width.
             */
            protected VideoListBean(Parcel in) {
                video_url = in.readString();
                photo_url = in.readString();
                height = in.readInt();
                width = in.readInt();
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            /**
             * Width and height have no setters, so only the reply or a parcel sets them.
             */
            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            @Override
            public int describeContents() {
                // The parcel holds no file descriptors, so this returns 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The two strings go first, then height before width; createFromParcel must read
                // in exactly this order.
                dest.writeString(video_url);
                dest.writeString(photo_url);
                dest.writeInt(height);
                dest.writeInt(width);
            }

            /**
             * Parcelable requires this CREATOR so that Intent extras, including lists of items,
             * can rebuild instances.
             */
            public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                @Override
                public VideoListBean createFromParcel(Parcel in) {
                    return new VideoListBean(in);
                }

                @Override
                public VideoListBean[] newArray(int size) {
                    return new VideoListBean[size];
                }
            };
        }
    }
}
