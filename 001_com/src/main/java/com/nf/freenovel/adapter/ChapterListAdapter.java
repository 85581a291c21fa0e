/*
 * Shows each chapter's subhead in a list row and colors one row blue, chosen by a position string
 * set from outside, while the other rows stay black. BaseQuickAdapter inflates the row layout and
 * calls convert for each item.
 */
package com.nf.freenovel.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmetor.glreader.bean.ChapterBean;
import com.nf.freenovel.R;

import java.util.List;

/**
 * 章节列表
 */
public class ChapterListAdapter extends BaseQuickAdapter<ChapterBean, BaseViewHolder> {

    private String mPosition;

    public ChapterListAdapter(@Nullable List<ChapterBean> data) {
        super(R.layout.adapter_chapterlist, data);
    }

    /**
     * Only stores the value. Rows take the new color when they are next bound, so the caller must
     * refresh the list.
     */
    public void setCheckTextColor(String mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean item) {
        helper.setText(R.id.tv_item_chapter_name, item.getSubhead());
        if (!TextUtils.isEmpty(mPosition) && Integer.parseInt(mPosition) == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_item_chapter_name, ContextCompat.getColor(mContext, R.color.blue_88));
        } else {
            helper.setTextColor(R.id.tv_item_chapter_name, ContextCompat.getColor(mContext, R.color.black_33));
        }

    }
}
