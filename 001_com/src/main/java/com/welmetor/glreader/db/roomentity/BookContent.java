/*
 * Holds a JSON response that Gson reads into objects: an outer envelope with a timestamp, a status
 * code and one nested Data record. Each SerializedName fixes its JSON key, so a Java field can be
 * renamed without breaking parsing as long as the annotation stays. All fields are boxed types. A
 * key missing from the JSON therefore leaves its field null rather than zero or false, and callers
 * must check for null before unboxing. The toString methods build readable text and print the
 * nested Data through its own toString.
 */
package com.welmetor.glreader.db.roomentity;

import com.google.gson.annotations.SerializedName;

public class BookContent {

    /**
     * Long, so a value beyond the int range parses without overflow.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("status")
    private Integer status;
    /**
     * Null when the JSON has no "data" key or an explicit null, so getData may return null.
     */
    @SerializedName("data")
    private Data data;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Concatenation turns null fields into the text "null" and does not throw.
     */
    @Override
    public String toString() {
        return "BookContent{" +
                "timestamp=" + timestamp +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so Gson can create it without an enclosing BookContent instance.
     */
    public static class Data {
        @Override
        public String toString() {
            // Text fields are wrapped in single quotes and numbers are not, so a null string
            // prints as 'null' and a null number as null.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", isNewRecord=" + isNewRecord +
                    ", lastUpdate='" + lastUpdate + '\'' +
                    ", chapterId='" + chapterId + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", name='" + name + '\'' +
                    ", sort=" + sort +
                    ", postDate=" + postDate +
                    ", wordsNumber=" + wordsNumber +
                    ", isValid=" + isValid +
                    ", source='" + source + '\'' +
                    ", dbBookId='" + dbBookId + '\'' +
                    ", route='" + route + '\'' +
                    ", gainState=" + gainState +
                    ", content='" + content + '\'' +
                    '}';
        }

        @SerializedName("id")
        private String id;
        /**
         * Read as a Boolean, while isValid below is read as an Integer.
         */
        @SerializedName("isNewRecord")
        private Boolean isNewRecord;
        @SerializedName("lastUpdate")
        private String lastUpdate;
        @SerializedName("chapterId")
        private String chapterId;
        @SerializedName("bookId")
        private String bookId;
        @SerializedName("name")
        private String name;
        @SerializedName("sort")
        private Integer sort;
        /**
         * postDate is parsed as a Long and lastUpdate as a String, so the two arrive in different
         * forms.
         */
        @SerializedName("postDate")
        private Long postDate;
        @SerializedName("wordsNumber")
        private Integer wordsNumber;
        @SerializedName("isValid")
        private Integer isValid;
        @SerializedName("source")
        private String source;
        @SerializedName("dbBookId")
        private String dbBookId;
        @SerializedName("route")
        private String route;
        @SerializedName("gainState")
        private Integer gainState;
        /**
         * content is printed in full by toString, so a long value makes the whole string equally
         * long.
         */
        @SerializedName("content")
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Boolean getIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(Boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Long getPostDate() {
            return postDate;
        }

        public void setPostDate(Long postDate) {
            this.postDate = postDate;
        }

        public Integer getWordsNumber() {
            return wordsNumber;
        }

        public void setWordsNumber(Integer wordsNumber) {
            this.wordsNumber = wordsNumber;
        }

        public Integer getIsValid() {
            return isValid;
        }

        public void setIsValid(Integer isValid) {
            this.isValid = isValid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDbBookId() {
            return dbBookId;
        }

        public void setDbBookId(String dbBookId) {
            this.dbBookId = dbBookId;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public Integer getGainState() {
            return gainState;
        }

        public void setGainState(Integer gainState) {
            this.gainState = gainState;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
