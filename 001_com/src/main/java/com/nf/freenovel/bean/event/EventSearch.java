package com.nf.freenovel.bean.event;

/**
 * Asks the search screen to search for content again.
 */
public class EventSearch {
    String content;

    public EventSearch(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
