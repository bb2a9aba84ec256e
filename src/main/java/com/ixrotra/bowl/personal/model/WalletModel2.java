/*
 * Maps the wallet history page reply into a paginator of entries. Each entry has an id, a type
 * code and title, a time and an amount, all as strings behind getters.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/wallet/moneylog: a page of wallet entries. type "20" WeChat withdrawal,
 * "30" Alipay withdrawal, others rewards; negative money carries its "-".
 */
public class WalletModel2 extends BaseModel {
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

        public static class DataBean {
            private String id;
            /**
             * A text code matched with equals, while type_title beside it is the ready display
             * text.
             */
            private String type;
            private String type_title;
            private String create_time;
            /**
             * Shown as sent: an amount of "-50.00" already has its sign, so prefixing one would
             * double it.
             */
            private String money;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getType_title() {
                return type_title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
