package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/version/personal. version_code is a yyyymmdd number compared with the app's own;
 * update_forced 1 makes the update compulsory.
 */
public class VersionModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version_code;
        private String update_link;
        private String update_content;
        private int update_forced;

        public int getVersion_code() {
            return version_code;
        }

        public String getUpdate_link() {
            return update_link;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public int getUpdate_forced() {
            return update_forced;
        }
    }
}
