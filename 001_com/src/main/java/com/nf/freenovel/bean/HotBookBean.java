package com.nf.freenovel.bean;

import java.util.List;

public class HotBookBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BookItem {
    }
}
