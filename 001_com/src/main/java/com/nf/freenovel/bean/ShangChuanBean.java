package com.nf.freenovel.bean;

/**
 * The reply to an avatar upload; data is the URL of the stored image.
 */
public class ShangChuanBean {

    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
