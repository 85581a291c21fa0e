package com.nf.freenovel.bean;

/**
 * Only named as the item type of CommentReplyAdapter, which binds nothing; no field is read.
 */
public class CommentReplyBean {

    public static class ResultBean {

        public static class ListBean {
        }
    }
}
