package com.nf.freenovel.bean;

import java.util.List;

/**
 * The common questions, each with its answer text.
 */
public class FAQBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
