/*
 * Holds a single content string with plain accessors; content is null until it is set.
 */
package com.nf.freenovel.bean.event;

public class EventRefreshBookShelf {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
