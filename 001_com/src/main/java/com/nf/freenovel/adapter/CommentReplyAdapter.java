/*
 * Adapter for comment replies, built on BaseQuickAdapter, which inflates the reply row layout for
 * each list item and hands it to convert.
 */
package com.nf.freenovel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.CommentReplyBean;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyBean.ResultBean.ListBean
        , BaseViewHolder> {

    public CommentReplyAdapter(@Nullable List<CommentReplyBean.ResultBean.ListBean> data) {
        super(R.layout.adapter_comment_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean.ResultBean.ListBean item) {
    }
}
