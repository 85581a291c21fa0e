package com.welmetor.glreader.db.roomentity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * Chapter list of one book: the Gson model of the chapterList response, also stored as one row of
 * ChapterDb per book. bookid is not in the response; it is set before the row is saved. data is
 * stored as JSON text through ChapterConverter.
 */
@Entity(tableName = "ChapterDb")
public class ChapterBean {

    private String timestamp;
    /**
     * 0 means the request succeeded.
     */
    private long status;
    private List<DataBean> data;
    @PrimaryKey
    @NonNull
    private String bookid;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @NonNull
    public String getBookid() {
        return bookid;
    }

    public void setBookid(@NonNull String bookid) {
        this.bookid = bookid;
    }

    /**
     * One chapter of the list. id is a decimal number in text form; state is a label such as
     * "免费" or "已购买"; gainState tells whether the chapter is paid for.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String state;
        private int gainState;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public int getGainState() {
            return gainState;
        }
    }
}
