package com.nf.freenovel.bean;

import java.util.List;

/**
 * The hot-search book names.
 */
public class HotSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
