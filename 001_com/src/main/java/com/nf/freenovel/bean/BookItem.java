package com.nf.freenovel.bean;

/**
 * The book entry shared by the book lists (hot, liked, searched, by grade, high score). totalWordsNumber
 * is text because callers pass it to Integer.valueOf, so it must hold a plain integer.
 */
public class BookItem {

    private String id;
    private String name;
    private String intro;
    private String author;
    private String cover;
    private String baseGradeName;
    private float bookScore;
    private String totalWordsNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getBaseGradeName() {
        return baseGradeName;
    }

    public float getBookScore() {
        return bookScore;
    }

    public String getTotalWordsNumber() {
        return totalWordsNumber;
    }
}
