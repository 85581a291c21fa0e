package com.nf.freenovel.bean;

/**
 * The reply to a code request; data is the text shown to the user.
 */
public class SendCodeBean {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
