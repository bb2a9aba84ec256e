/*
 * Maps the notice list reply into a bare list of notices with no page numbers, so one reply holds
 * every notice it sends.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/news/systemlist: notices, each a heading, a message and a time.
 */
public class SystemMessageModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head;
        private String message;
        /**
         * Kept as the server's text, so no date parsing happens here.
         */
        private String create_time;

        public String getHead() {
            return head;
        }

        public String getMessage() {
            return message;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
