package com.nf.freenovel.bean;

/**
 * The book the user read last; data is null when there is none.
 */
public class ContinueRead {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String bookId;
        private String bookName;
        private String chapterName;
        private String cover;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getCover() {
            return cover;
        }
    }
}
