/*
 * Holds one book's metadata as mutable fields with plain getters and setters and no other logic.
 * The title, author and image getters return an empty string instead of null, so callers can use
 * them without null checks. Every other getter returns the stored value unchanged, and int fields
 * read 0 until they are set.
 */
package com.welmetor.glreader.bean;

public class BookInfoBean {

    private String title;
    private int articleid;
    private String author;
    private String image;
    private int is_auto_paid;
    private int is_shelf;
    private int user_grade;
    /**
     * Kept apart from is_shelf; setting either field leaves the other unchanged.
     */
    private int isbookshelf;
    private int chapterCount;
    private String lastUpdate;
    private int isEnd;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getIsbookshelf() {
        return isbookshelf;
    }

    public void setIsbookshelf(int isbookshelf) {
        this.isbookshelf = isbookshelf;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    /**
     * Returns "" when no title was set or null was passed to setTitle, while the field itself
     * still holds null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_auto_paid() {
        return is_auto_paid;
    }

    public void setIs_auto_paid(int is_auto_paid) {
        this.is_auto_paid = is_auto_paid;
    }

    public int getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(int is_shelf) {
        this.is_shelf = is_shelf;
    }


}
