/*
 * Carries the member notice list from the network response. Only the nested Data is a Room entity,
 * so the outer holder never becomes a table. Data rows are keyed by logId, and the same Data
 * object is Serializable so that it can travel whole between screens.
 */
package com.welmetor.glreader.db.roomentity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the member notice response. Only the nested Data is stored (table notice, one
 * row per logId); it is Serializable because a notice is handed to the detail screen as an
 * intent extra.
 */
public class MemberNotice {

    /**
     * Nothing here sets a default, so this stays null when the response has no data array.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One notice. infoType 0 is a promotion notice, other values point at the book bookId.
     * subContent is HTML.
     */
    @Entity(tableName = "notice")
    public static class Data implements Serializable {

        /**
         * Fixed at 1, so a serialized notice reads back into this class only while the stored
         * fields stay compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * id is not the key. Two notices with the same id but different logId are stored as two
         * rows.
         */
        private Long id;
        private Boolean isNewRecord;
        private String bookCover;
        private String createDate;
        private String title;
        private String content;
        private String subTitle;
        private String subContent;
        /**
         * infoType and bookId are boxed and can be null. Comparing a null infoType with 0, as an
         * int, unboxes it and throws NullPointerException.
         */
        private Integer infoType;
        private Integer bookId;
        private String userId;
        /**
         * The only key, and NOT NULL in the notice table. A second notice with the same logId
         * clashes with the stored row, and the DAO's conflict strategy decides the outcome.
         */
        @PrimaryKey
        @NonNull
        private String logId;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Boolean getIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(Boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getBookCover() {
            return bookCover;
        }

        public void setBookCover(String bookCover) {
            this.bookCover = bookCover;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubContent() {
            return subContent;
        }

        public void setSubContent(String subContent) {
            this.subContent = subContent;
        }

        public Integer getInfoType() {
            return infoType;
        }

        public void setInfoType(Integer infoType) {
            this.infoType = infoType;
        }

        public Integer getBookId() {
            return bookId;
        }

        public void setBookId(Integer bookId) {
            this.bookId = bookId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @NonNull
        public String getLogId() {
            return logId;
        }

        public void setLogId(@NonNull String logId) {
            this.logId = logId;
        }
    }
}
