package com.nf.freenovel.bean;

import java.util.List;

/**
 * The user's search history, newest first as the server sends it.
 */
public class BookSearchLsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
