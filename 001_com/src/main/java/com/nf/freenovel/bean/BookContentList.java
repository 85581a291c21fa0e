package com.nf.freenovel.bean;

import com.welmetor.glreader.db.roomentity.BookContent;

import java.util.List;

/**
 * One page of chapter texts for the book download; the entries go straight into the bookContent
 * table.
 */
public class BookContentList {

    private List<BookContent.Data> data;

    public List<BookContent.Data> getData() {
        return data;
    }
}
