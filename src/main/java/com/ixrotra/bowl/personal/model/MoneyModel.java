/*
 * Holds the wallet summary reply as plain fields behind getters, and nothing here gives data a
 * default, so it stays null until a reply fills it.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/client/wallet/index: withdrawable money (a decimal string) and points.
 */
public class MoneyModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so the decimal reaches callers exactly as sent, and any arithmetic on it
         * needs parsing first.
         */
        private String money;
        private String integral;

        public String getMoney() {
            return money;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
