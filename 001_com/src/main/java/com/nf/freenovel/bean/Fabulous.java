package com.nf.freenovel.bean;

import java.util.List;

/**
 * The likes a user's reviews received: who liked which review and when.
 */
public class Fabulous {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String content;
        private String createDate;
        private String nickname;
        private String portrait;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
