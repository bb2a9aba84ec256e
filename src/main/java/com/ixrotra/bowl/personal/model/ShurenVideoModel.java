/*
 * Maps the friend and nearby-search video replies into a paginator of video items, and lets each
 * item and its jobs cross screens inside an Android Parcel. writeToParcel writes an item field by
 * field, and its Parcel constructor, reached through CREATOR, rebuilds it in the same order. The
 * nested job list goes through the job bean's own CREATOR the same way. The like and follow
 * setters change an item in place, and whatever they hold when the item is written is what the
 * receiving screen gets. The outer reply and the paginator are not Parcelable, so only item lists
 * travel.
 */
package com.ixrotra.bowl.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/friend/ls and api/client/nearby/ls (search). The items travel between screens
 * as the "videoListBeans" extra, so they and their jobs are Parcelable.
 */
public class ShurenVideoModel extends BaseModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The paginator: current_page, last_page and the page's items.
     */
    public static class DataBeanX {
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

        /**
         * Has the same fields as the nearby video item, but only this one can travel as a
         * Parcelable.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String uid;
            private String bid;
            private String cover;
            private String title;
            private String distance;
            private String video_url;
            private String photo_url;
            private String is_zan;
            private String is_follow;
            private List<JobListBean> job_list;

            /**
             * Kept beside the Parcel constructor so an item can still be built empty, while the
             * Parcel one is protected and reached through CREATOR.
             */
            public DataBean() {
            }

            /**
             * Reads must follow writeToParcel's order exactly: ten strings and then the job list.
             * Because all ten are strings, swapping two lines would silently put each value in the
             * other's field.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                uid = in.readString();
                bid = in.readString();
                cover = in.readString();
                title = in.readString();
                distance = in.readString();
                video_url = in.readString();
                photo_url = in.readString();
                is_zan = in.readString();
                is_follow = in.readString();
                // Uses the job bean's CREATOR to rebuild each job, and a null list written by
                // writeTypedList comes back as null, not empty.
                job_list = in.createTypedArrayList(JobListBean.CREATOR);
            }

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
             * Changes made here before the item is written are carried along, since writeToParcel
             * writes the current value.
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

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must mirror the Parcel constructor, so a new field has to be added at the
                // same spot in both.
                dest.writeString(id);
                dest.writeString(uid);
                dest.writeString(bid);
                dest.writeString(cover);
                dest.writeString(title);
                dest.writeString(distance);
                dest.writeString(video_url);
                dest.writeString(photo_url);
                dest.writeString(is_zan);
                dest.writeString(is_follow);
                dest.writeTypedList(job_list);
            }

            /**
             * Lets Parcel and Intent code rebuild items without knowing the class, and newArray
             * supplies typed arrays for that.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public static class JobListBean implements Parcelable {
                private String title;
                private String min_salary;
                private String max_salary;

                public JobListBean() {
                }

                /**
                 * Reads three strings in the order writeToParcel writes them: title, min_salary,
                 * max_salary.
                 */
                protected JobListBean(Parcel in) {
                    title = in.readString();
                    min_salary = in.readString();
                    max_salary = in.readString();
                }

                public String getTitle() {
                    return title;
                }

                public String getMin_salary() {
                    return min_salary;
                }

                public String getMax_salary() {
                    return max_salary;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(title);
                    dest.writeString(min_salary);
                    dest.writeString(max_salary);
                }

                /**
                 * The item's createTypedArrayList refers to this, so it must exist for an item
                 * with jobs to be read back.
                 */
                public static final Creator<JobListBean> CREATOR = new Creator<JobListBean>() {
                    @Override
                    public JobListBean createFromParcel(Parcel in) {
                        return new JobListBean(in);
                    }

                    @Override
                    public JobListBean[] newArray(int size) {
                        return new JobListBean[size];
                    }
                };
            }
        }
    }
}
