/*
 * Renders member notices as rows with HTML-formatted sub-content, a date, a title and an image.
 * The image is a fixed promotion drawable when infoType is 0 and otherwise the book cover. The
 * list passed to the constructor is kept by reference and returned by getDatas, so callers can
 * change it and then notify. Row taps are forwarded to the registered OnItemClickListener with the
 * tapped position and the whole list. onDestory drops that listener.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.UIUtils;

import java.util.List;

public class InformAdapter extends RecyclerView.Adapter<InformAdapter.MyViewHolder> {

    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    private List<MemberNotice.Data> mDatas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public InformAdapter(Context mContext, List<MemberNotice.Data> mData) {
        this.mContext = mContext;
        this.mDatas = mData;
    }

    /**
     * Of the two callbacks, this adapter invokes only onItemClickListener; nothing here triggers
     * the long-click method.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int postion, List<MemberNotice.Data> datas);

        void onItemLongClickListener(int postion, List<MemberNotice.Data> datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<MemberNotice.Data> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.orange));
        // Html.fromHtml converts the markup in the sub-content into styled text, so tags render as
        // formatting rather than literal characters.
        Spanned text = Html.fromHtml(mDatas.get(position).getSubContent());
        holder.txContent.setText(text);
        holder.timeTv.setText(mDatas.get(position).getCreateDate());
        // Info type 0 is a promotion notice with a fixed image
        if (mDatas.get(position).getInfoType() == 0) {
            Glide.with(mContext).load(R.mipmap.xianshicuxiao).into(holder.imageView);
        } else {
            Glide.with(mContext).load(mDatas.get(position).getBookCover()).into(holder.imageView);
        }
        holder.titleTv.setText(mDatas.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position even if items moved after
                // binding. The listener is called without a null check, so it must be set before
                // rows can be tapped.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mDatas);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Replaces the constructor's context with the parent view's context on each holder
        // creation.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inform, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Releases the listener reference; because clicks do not check for null, call this only once
     * rows will no longer be tapped.
     */
    public void onDestory() {
        if (mOnItemClickListener != null) {
            mOnItemClickListener = null;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView txContent;
        private final TextView timeTv;
        private final ImageView imageView;
        private TextView titleTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            txContent = itemView.findViewById(R.id.tx_content);
            timeTv = itemView.findViewById(R.id.infor_timeTv);
            imageView = itemView.findViewById(R.id.info_image);
            titleTv = itemView.findViewById(R.id.tx_title);
        }
    }
}
