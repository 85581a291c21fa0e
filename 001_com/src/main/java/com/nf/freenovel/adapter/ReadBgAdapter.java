/*
 * Binds the reading-background choices. Each item is drawn as a rounded swatch in its own color
 * with a 1dp black_66 border, and an indicator view is toggled by the item's isOpt flag. The
 * layout and items are handed to BaseQuickAdapter, which calls convert for each row.
 */
package com.nf.freenovel.adapter;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.ReadBgBean;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

public class ReadBgAdapter extends BaseQuickAdapter<ReadBgBean, BaseViewHolder> {
    public ReadBgAdapter(List<ReadBgBean> data) {
        super(R.layout.adapter_read_bg, data);
    }

    /**
     * The background drawable is rebuilt on every bind, so a recycled swatch always shows the
     * color of the item now bound.
     */
    @Override
    protected void convert(BaseViewHolder holder, ReadBgBean item) {
        // 用的第三方的库来实现图片边框的,非自定义
        holder.getView(R.id.tv_item_ng).setBackground(new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(4))  // 设置所有的半径值
                .setSolidColor(ContextCompat.getColor(mContext,item.getItemColor()))    //设置背景色
                .setStrokeWidth(SizeUtils.dp2px(1))      // 设置边框宽度
                .setStrokeColor(ContextCompat.getColor(mContext,R.color.black_66))              //设置边框颜色
                .build());
        // Both branches set the indicator, so a recycled row never keeps the previous item's
        // selection state.
        if(item.isOpt()){
            //显示
            holder.setGone(R.id.iv_item_ng,true);

        }else{
            //隐藏
            holder.setGone(R.id.iv_item_ng,false);

        }
    }
}
