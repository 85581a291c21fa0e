/*
 * Records one book's download state as an id, a page progress, a page count and a status code,
 * each set and read with no checks.
 */
package com.welmetor.glreader.bean;

public class DownLoadRecordBean {

    private String bookId;
    /**
     * Nothing ties this to pageCount, so a ratio computed from the two must allow for a pageCount
     * of 0.
     */
    private int pageProgress;
    private int pageCount;
    private int downLoadStatus;

    /**
     * Unlike the string getters in BookInfoBean, this returns null if no id was set.
     */
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPageProgress() {
        return pageProgress;
    }

    public void setPageProgress(int pageProgress) {
        this.pageProgress = pageProgress;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }
}
