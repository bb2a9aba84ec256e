/*
 * Maps the acquaintance page reply into a paginator of people, each with an id, a nickname and a
 * cover image.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/interact/friendlist: a page of acquaintances; total 0 means none at all.
 */
public class ShurenModel extends BaseModel {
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
        /**
         * Unlike the other paginators in these models, this one also carries total, and as an int
         * it can be tested with == 0 directly.
         */
        private int total;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The id is a string even though the page numbers are ints, so it is passed on as
             * text.
             */
            private String id;
            private String nickname;
            private String cover;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
