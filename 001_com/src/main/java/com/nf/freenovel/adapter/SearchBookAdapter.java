/*
 * Shows book search results in a RecyclerView. Each row gives the cover, name, intro, author,
 * grade name with word count and score, and tapping a row opens BookDetailsActivity for that book.
 * Results only build up: setmData appends each new page to the one list that getItemCount and
 * onBindViewHolder read, and getmDatas returns that same live list. onCreateViewHolder stores the
 * parent's context, which binding later uses for Glide and for starting the activity.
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
import com.nf.freenovel.bean.SearchBookBean;
import com.nf.freenovel.utils.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.MyViewHolder> {
    private Context mContext;

    private List<SearchBookBean.DataBean> mDatas = new ArrayList<>();


    /**
     * Appends rather than replaces, so repeated calls stack pages one after another. A null
     * argument adds nothing but still triggers a full redraw, and nothing in this adapter clears
     * the list.
     */
    public void setmData(List<SearchBookBean.DataBean> mDatas) {
        if (this.mDatas != null && mDatas != null) {
            this.mDatas.addAll(mDatas);
        }
        notifyDataSetChanged();

    }

    public List<SearchBookBean.DataBean> getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SearchBookBean.DataBean dataBean = mDatas.get(position);


        Glide.with(mContext).load(dataBean.getCover()).into(holder.img_tu);
        holder.tv_desc.setText(dataBean.getIntro());
        holder.tv_name.setText(dataBean.getName());
        // The word count must parse as an integer, or Integer.valueOf throws NumberFormatException
        // during binding. The grade name and the converted count are joined by a middle dot, with
        // 字 appended.
        holder.tv_num.setText(dataBean.getBaseGradeName() + "·" + NumberUtils.amountConversion(Integer.valueOf(dataBean.getTotalWordsNumber())) + "字");
        holder.atuor.setText(dataBean.getAuthor());
        holder.tv_pingfen.setText(dataBean.getBookScore() + "分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                // The book id goes under the key "1". Of the three adapters shown, only this one
                // also adds the isSearch extra.
                intent.putExtra("1", dataBean.getId());
                intent.putExtra("isSearch", "isSearch");
                // NEW_TASK lets startActivity work even when mContext is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = View.inflate(mContext, R.layout.item_searchbook, null);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_tu;
        private TextView tv_desc;
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_pingfen,atuor;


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
