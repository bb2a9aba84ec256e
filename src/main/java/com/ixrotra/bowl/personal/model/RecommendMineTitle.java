package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

import java.util.List;

/**
 * Reply of api/client/recommend/searchnav: the tabs, each a title, its count and the category it lists.
 */
public class RecommendMineTitle extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int total;
        private String category;

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public String getCategory() {
            return category;
        }
    }
}
