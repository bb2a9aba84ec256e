/*
 * Maps a single wallet entry reply into one bean of amount, type text, time and remark, read
 * through getters only.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/wallet/moneydetail: one wallet entry.
 */
public class WalletDetailModel2 extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        /**
         * Only the display title comes here, while the numeric type code appears in the list
         * reply, not in this one.
         */
        private String type_title;
        private String create_time;
        private String remark;

        public String getMoney() {
            return money;
        }

        public String getType_title() {
            return type_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }
    }
}
