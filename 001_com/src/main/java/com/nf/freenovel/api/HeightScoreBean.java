package com.nf.freenovel.api;

import com.nf.freenovel.bean.BookItem;

import java.util.List;

/**
 * The high-score list. bookScore is on a 10-point scale.
 */
public class HeightScoreBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data extends BookItem {
    }
}
