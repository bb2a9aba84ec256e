package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/common/checkcode (forgotten-password code check): data.uid is the account
 * whose password is reset next.
 */
public class ForgetPwdModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
