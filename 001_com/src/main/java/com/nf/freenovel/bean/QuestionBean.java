package com.nf.freenovel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The help question types.
 */
public class QuestionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable because the list is handed to QuestionListActivity in a Bundle.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
