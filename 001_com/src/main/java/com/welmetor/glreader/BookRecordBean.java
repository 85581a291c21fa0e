package com.welmetor.glreader;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Reading position of one book: the chapter index and the page inside that chapter. One row per
 * bookId; for a local TXT book the key is the CollBookBean _id.
 */
@Entity(tableName = "bookRecord")
public class BookRecordBean {

    @PrimaryKey
    @NonNull
    private String bookId;
    private int chapter;
    private int pagePos;

    public BookRecordBean() {
    }

    @NonNull
    public String getBookId() {
        return bookId;
    }

    public void setBookId(@NonNull String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
