package com.nf.freenovel.bean;

import java.util.List;

public class FeedBackHistoryBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One chat entry: content is what the user wrote, reply what the service answered. Either may
     * be empty.
     */
    public static class Data {

        private String content;
        private String reply;
        private int replyStatus;
        private String createDate;
        private String portrait;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
