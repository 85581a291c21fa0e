package com.nf.freenovel.bean;

import java.util.List;

/**
 * The reasons a user can tick when reporting a book.
 */
public class ReportCodeListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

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
