package com.nf.freenovel.bean;

/**
 * The common reply of the server. data stays untyped in most uses, so Gson fills it with whatever
 * the JSON holds: a LinkedTreeMap for an object, a String, or a Double for a number.
 */
public class Result<T> {

    private int status;
    private int code;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
