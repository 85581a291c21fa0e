package com.welmetor.glreader.bean;

/**
 * The text of one chapter handed to the page loader, keyed by chapterid in the reader's content
 * map. sort is the chapter's sort number, reported with the reading progress.
 */
public class BookContentBean {

    private int articleid;
    private int chapterid;
    private String subhead;
    private String content;
    private int sort;
    private int price;
    private int remain;

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
