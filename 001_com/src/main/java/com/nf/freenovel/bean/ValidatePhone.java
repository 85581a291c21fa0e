package com.nf.freenovel.bean;

/**
 * A reply whose data is a plain text answer.
 */
public class ValidatePhone {

    private String data;

    public String getData() {
        return data;
    }
}
