/*
 * Shows book rows with cover, intro, name, grade name and score, and optionally rank badges on the
 * first three rows. setmDatas replaces the list and addDatas appends to it for paging, and both
 * refresh the whole view. isShowSort is read at bind time, so setShowSort affects only rows bound
 * afterwards unless the caller notifies. Tapping a row opens BookDetailsActivity with the book id
 * under the extra key "1".
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.bean.HotBookBean;

import java.util.ArrayList;
import java.util.List;

public class HotBookAdapter extends RecyclerView.Adapter<HotBookAdapter.MyViewHolder> {
    private List<HotBookBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Read in onBindViewHolder to choose between badge and no-badge layouts; setShowSort itself
     * does not trigger a rebind.
     */
    private boolean isShowSort;

    public boolean isShowSort() {
        return isShowSort;
    }

    public void setShowSort(boolean showSort) {
        isShowSort = showSort;
    }

    /**
     * Keeps the caller's list by reference; a later addDatas therefore also grows that same
     * caller-owned list.
     */
    public void setmDatas(List<HotBookBean.DataBean> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }


    /**
     * Appends to the current list and rebinds everything; a null page is ignored.
     */
    public void addDatas(List<HotBookBean.DataBean> list) {
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HotBookBean.DataBean dataBean = mDatas.get(position);
        Glide.with(mContext).load(dataBean.getCover()).into(holder.img_tu);
        holder.tv_desc.setText(dataBean.getIntro());
        holder.tv_name.setText(dataBean.getName());
        holder.tv_num.setText(dataBean.getBaseGradeName());
        // The score is followed by the character 分 (points).
        holder.tv_pingfen.setText(dataBean.getBookScore() + "分");
        if (isShowSort) {
            // Only the top three entries get a rank badge
            holder.img_num.setVisibility(View.VISIBLE);
            // For example, with sorting on, position 0 shows scone, 1 shows sctwo, 2 shows
            // scthree, and position 3 or later hides the badge. The explicit hide matters because
            // a recycled holder that showed a badge at position 0 can be reused at position 7.
            if (position == 0) {
                Glide.with(mContext).load(R.drawable.scone).into(holder.img_num);
            } else if (position == 1) {
                Glide.with(mContext).load(R.drawable.sctwo).into(holder.img_num);
            } else if (position == 2) {
                Glide.with(mContext).load(R.drawable.scthree).into(holder.img_num);
            } else {
                holder.img_num.setVisibility(View.GONE);
            }
        } else {
            // With sorting off, both the rank text and the badge are hidden on every row.
            holder.sortTv.setVisibility(View.GONE);
            holder.img_num.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the bean captured at bind time, so the id matches the row that was drawn.
                intent.putExtra("1", dataBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        // Inflating with the parent but not attaching keeps item_like's layout params while
        // letting RecyclerView add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_like, viewGroup, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_tu, img_num;
        private TextView tv_desc, tv_num, tv_name, tv_pingfen, sortTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_tu = itemView.findViewById(R.id.img_like_tu);
            img_num = itemView.findViewById(R.id.img_num);
            tv_desc = itemView.findViewById(R.id.like_tv_desc);
            tv_num = itemView.findViewById(R.id.like_tv_num);
            tv_name = itemView.findViewById(R.id.like_tv_Name);
            tv_pingfen = itemView.findViewById(R.id.like_tv_pingfen);
            sortTv = itemView.findViewById(R.id.sortTv);
        }
    }
}
