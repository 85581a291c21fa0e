package com.nf.freenovel.bean.event;

/**
 * Carries the new portrait URL after the profile changed.
 */
public class EventRefreshUser {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
