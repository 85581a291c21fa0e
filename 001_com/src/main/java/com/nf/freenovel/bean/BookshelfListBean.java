/*
 * Holds the bookshelf list, whose DataBean mixes fields from the server with three flags kept only
 * on the client. Setters on bookId, name and cover let the app build an entry itself, and
 * DataBean(boolean) builds the add tile. The chapter counts and updateStatus can only come from
 * parsing, because they have no setters.
 */
package com.nf.freenovel.bean;

import java.util.List;

public class BookshelfListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shelf entry. add, local and select are not sent by the server: add marks the trailing
     * "add book" tile, local a book imported from a file, select the edit-mode selection.
     */
    public static class DataBean {

        private String bookId;
        private String name;
        private String cover;
        private int chapterNumber;
        private int chapterTotalNumber;
        /**
         * 0 still being written, 1 finished.
         */
        private int updateStatus;
        private boolean add;
        private boolean local;
        private boolean select;

        /**
         * With this constructor all three flags start false, which makes a plain server book.
         */
        public DataBean() {
        }

        /**
         * new DataBean(true) is the add tile; its bookId, name and cover stay null unless they are
         * set afterwards.
         */
        public DataBean(boolean add) {
            this.add = add;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getChapterNumber() {
            return chapterNumber;
        }

        public int getChapterTotalNumber() {
            return chapterTotalNumber;
        }

        public int getUpdateStatus() {
            return updateStatus;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            // Set true for a book read from a file, which has no server counterpart.
            this.local = local;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            // Flipped by the edit mode; it is not reset when the list is parsed again.
            this.select = select;
        }
    }
}
