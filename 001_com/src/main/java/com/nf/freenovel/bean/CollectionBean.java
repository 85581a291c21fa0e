package com.nf.freenovel.bean;

import java.util.List;

/**
 * The favourites list and the reading history share this shape.
 */
public class CollectionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * select is not sent by the server; it is the edit-mode selection.
     */
    public static class DataBean {

        private String bookId;
        private String name;
        private String cover;
        private String chapterName;
        private String baseGradeName;
        private int chapterCount;
        /**
         * 0 still being written, otherwise finished.
         */
        private int isEnd;
        /**
         * 0 for a book that can be opened online.
         */
        private int onlineType;
        private boolean select;

        public String getBookId() {
            return bookId;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getBaseGradeName() {
            return baseGradeName;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public int getOnlineType() {
            return onlineType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
