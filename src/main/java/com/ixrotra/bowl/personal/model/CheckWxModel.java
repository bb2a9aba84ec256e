package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/common/checkbindwx: code -10 means no WeChat account is bound; data holds the bound one.
 */
public class CheckWxModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String wx_cover;
        private String wx_nickname;

        public String getWx_cover() {
            return wx_cover;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }
    }
}
