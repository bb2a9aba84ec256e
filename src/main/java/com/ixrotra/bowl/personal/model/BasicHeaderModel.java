package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/mine/infosave for an avatar upload: data.cover_url is the stored avatar.
 */
public class BasicHeaderModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover_url;

        public String getCover_url() {
            return cover_url;
        }
    }
}
