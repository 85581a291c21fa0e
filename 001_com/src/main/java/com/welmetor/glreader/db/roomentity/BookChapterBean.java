package com.welmetor.glreader.db.roomentity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * One chapter of a local TXT book: its title and where it lies in the file. start and end are
 * byte offsets into the file (end exclusive). A chapter is identified by its book and its start
 * offset, so chapters of a book read back in file order when sorted by start.
 */
@Entity(tableName = "bookChapter", primaryKeys = {"bookId", "start"})
public class BookChapterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * _id of the CollBookBean this chapter belongs to.
     */
    @NonNull
    private String bookId;
    private String title;
    private long start;
    private long end;

    public BookChapterBean() {
    }

    @NonNull
    public String getBookId() {
        return bookId;
    }

    public void setBookId(@NonNull String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
