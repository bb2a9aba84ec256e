package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/common/login and api/common/smsLogin; stored as the session after login.
 * c_status "1" means the account is verified; token is the session token sent with later requests.
 */
public class LoginModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String c_status;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getC_status() {
            return c_status;
        }

        public String getToken() {
            return token;
        }
    }
}
