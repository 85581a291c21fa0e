package com.nf.freenovel.bean;

import java.util.List;

/**
 * The help entries; each belongs to the question whose id equals its parentId.
 */
public class ScenarioBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * title may hold HTML. Group headers are built locally with only id and title set.
     */
    public static class DataBean {

        private String id;
        private String parentId;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }
    }
}
