package com.welmetor.glreader.bean;

/**
 * One chapter of an online book as the reader, its catalogue and the page loader use it.
 * is_paid is 1 once the chapter may be read (bought, or its text has been loaded); is_vip is 1 for
 * a chapter that is not free.
 */
public class ChapterBean {

    private int chapterid;
    private String subhead;
    private int is_paid;
    private int is_vip;
    private int word_count;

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

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }
}
