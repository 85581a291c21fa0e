package com.welmetor.glreader.db.roomentity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Details of one book: the Gson model of the bookDetail response, also stored as one row of
 * bookDetailDb per book for offline reading. bookid is not in the response; it is set before the
 * row is saved. data is stored as JSON text through BookdetailConverter.
 */
@Entity(tableName = "bookDetailDb")
public class DetailsBean {

    @NonNull
    private Long timestamp;
    /**
     * 0 means the request succeeded.
     */
    @NonNull
    private Integer status;
    private DataBean data;
    @PrimaryKey
    @NonNull
    private String bookid;

    @NonNull
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(@NonNull Long timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    public Integer getStatus() {
        return status;
    }

    public void setStatus(@NonNull Integer status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * The book itself. isEnd is 1 for a finished book; chapterCount is -1 when unknown;
     * ISCollection and ISBookshelf are above 0 when the user has the book in favourites / on the
     * shelf. The ranking and score fields are only shown as text, so they keep the server's
     * wording.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String cover;
        private String intro;
        private String author;
        private int isEnd;
        private int totalWordsNumber;
        private String chapterPrice;
        private String baseGradeName;
        private String baseGradeId;
        private String popularityRanking;
        private String bookScore;
        private String scorePeopleCount;
        private String score;
        private String readingVolume;
        private String lastUpdate;
        private int chapterCount;
        private int ISCollection;
        private int ISBookshelf;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getAuthor() {
            return author;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public int getTotalWordsNumber() {
            return totalWordsNumber;
        }

        public String getChapterPrice() {
            return chapterPrice;
        }

        public String getBaseGradeName() {
            return baseGradeName;
        }

        public String getBaseGradeId() {
            return baseGradeId;
        }

        public String getPopularityRanking() {
            return popularityRanking;
        }

        public String getBookScore() {
            return bookScore;
        }

        public String getScorePeopleCount() {
            return scorePeopleCount;
        }

        public String getScore() {
            return score;
        }

        public String getReadingVolume() {
            return readingVolume;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public int getISCollection() {
            return ISCollection;
        }

        public int getISBookshelf() {
            return ISBookshelf;
        }

        public void setISBookshelf(int ISBookshelf) {
            this.ISBookshelf = ISBookshelf;
        }
    }
}
