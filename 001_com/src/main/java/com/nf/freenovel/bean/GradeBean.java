package com.nf.freenovel.bean;

import java.util.List;

/**
 * Categories (grades) of one level; icon is an image URL.
 */
public class GradeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
