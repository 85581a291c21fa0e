/*
 * Holds a list of book reviews as parsed from a response, and each DataBean carries one review's
 * author, text, score and like state. Only fabulousNumber has a setter, so the like count is the
 * one value that can be changed locally after parsing.
 */
package com.nf.freenovel.bean;

import java.io.Serializable;
import java.util.List;

public class BookEvaluateBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One review. Serializable because the list passes it to the detail screen in a Bundle.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String bookName;
        private String nickname;
        private String portrait;
        private String createDate;
        private String content;
        private double score;
        private int fabulousNumber;
        /**
         * 1 when the current user liked the review.
         */
        private int isFabulous;

        public String getId() {
            return id;
        }

        public String getBookName() {
            return bookName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public double getScore() {
            return score;
        }

        public int getFabulousNumber() {
            return fabulousNumber;
        }

        /**
         * Lets the count follow a like or unlike without reloading the list; isFabulous has no
         * setter, so it keeps the value that was received.
         */
        public void setFabulousNumber(int fabulousNumber) {
            this.fabulousNumber = fabulousNumber;
        }

        public int getIsFabulous() {
            return isFabulous;
        }
    }
}
