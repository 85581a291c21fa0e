/*
 * Lists books in a RecyclerView using the same row layout and binding as the search results, with
 * an option to hide the author. setmData either appends a page or replaces the list, and every
 * change redraws all rows. The context saved in onCreateViewHolder serves Glide and the tap
 * handler, which opens BookDetailsActivity with the book id.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.bean.GradeBookListBean;
import com.nf.freenovel.utils.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBookListAdapter extends RecyclerView.Adapter<SearchBookListAdapter.MyViewHolder> {
    private Context mContext;

    private List<GradeBookListBean.DataBean> mDatas = new ArrayList<>();

    /**
     * Set only through the constructor, so every row in one adapter takes the same branch in
     * onBindViewHolder. The no-argument constructor keeps authors shown.
     */
    private boolean isShowAuthor = true;

    public SearchBookListAdapter() {
    }

    public SearchBookListAdapter(boolean isShowAuthor) {
        this.isShowAuthor = isShowAuthor;
    }

    /**
     * With isAdd true the page is appended. With false the adapter keeps the caller's own list
     * object, so later appends also change that object. A null list with isAdd false empties the
     * rows, and with isAdd true it leaves them as they are. For example, with 20 rows held, a page
     * of 10 with true gives 30 rows, a page of 10 with false gives 10, and null with false gives
     * 0.
     */
    public void setmData(List<GradeBookListBean.DataBean> mDatas, boolean isAdd) {

        if (mDatas != null) {
            if (isAdd) {
                this.mDatas.addAll(mDatas);
            } else {
                this.mDatas = mDatas;
            }
        } else {
            if (!isAdd) {
                this.mDatas.clear();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GradeBookListBean.DataBean dataBean = mDatas.get(position);


        Glide.with(mContext).load(dataBean.getCover()).into(holder.img_tu);
        holder.tv_desc.setText(dataBean.getIntro());
        holder.tv_name.setText(dataBean.getName());
        // Same format as SearchBookAdapter. The word count must still parse as an integer.
        holder.tv_num.setText(dataBean.getBaseGradeName() + "·" + NumberUtils.amountConversion(Integer.valueOf(dataBean.getTotalWordsNumber())) + "字");
        if (isShowAuthor) {
            holder.atuor.setText(dataBean.getAuthor());
        } else {
            // GONE, not INVISIBLE, so the author line takes no space in the row.
            holder.atuor.setVisibility(View.GONE);
        }

        holder.tv_pingfen.setText(dataBean.getBookScore() + "分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The book id goes under the key "1". Unlike SearchBookAdapter, no isSearch extra
                // is added here.
                intent.putExtra("1", dataBean.getId());
                mContext.startActivity(intent);

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The row is inflated without a parent, and RecyclerView attaches it itself.
        View view = View.inflate(mContext, R.layout.item_searchbook, null);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_tu;
        private final TextView tv_desc;
        private final TextView tv_name;
        private final TextView tv_num;
        private final TextView tv_pingfen, atuor;


        public MyViewHolder(@NonNull View view) {
            super(view);
            img_tu = view.findViewById(R.id.img_like_tu);
            tv_desc = view.findViewById(R.id.like_tv_desc);
            tv_num = view.findViewById(R.id.like_tv_num);
            tv_name = view.findViewById(R.id.like_tv_Name);
            tv_pingfen = view.findViewById(R.id.like_tv_pingfen);
            atuor = view.findViewById(R.id.autor_zz);
        }
    }


}
