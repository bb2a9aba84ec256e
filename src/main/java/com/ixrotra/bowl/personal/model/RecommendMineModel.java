/*
 * Maps the recommendation page reply. At the top level sits a sum of rewards, and beside it a
 * paginator whose items each name the person delivered, the job and that item's reward. Everything
 * is read through getters, so the reply is fixed once parsed.
 */
package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/recommend/ls: a page of the user's recommendations; total_reward sits beside
 * code and msg.
 */
public class RecommendMineModel extends BaseModel {
    /**
     * Sits on the reply itself rather than inside the paginator, so it is read from the model, not
     * from any page or item.
     */
    private String total_reward;
    private DataBeanX data;

    public String getTotal_reward() {
        return total_reward;
    }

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
            private String deliverer_cover;
            private String deliverer_realname;
            private String job_title;
            /**
             * A per-item string, and nothing here adds these up or checks them against
             * total_reward.
             */
            private String reward;
            /**
             * Stays as the server's text, so no time parsing happens here.
             */
            private String add_time;

            public String getId() {
                return id;
            }

            public String getDeliverer_cover() {
                return deliverer_cover;
            }

            public String getDeliverer_realname() {
                return deliverer_realname;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getReward() {
                return reward;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
