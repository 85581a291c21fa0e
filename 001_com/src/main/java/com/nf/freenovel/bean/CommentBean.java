package com.nf.freenovel.bean;

/**
 * Only named as a list element type in CommentActivity; no field is read.
 */
public class CommentBean {

    public static class ResultBean {
    }
}
