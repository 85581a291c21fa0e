/*
 * Shows recommended books with cover, intro, name, a grade-and-word-count line and a score, and
 * opens BookDetailsActivity with the book id on tap. setmDatas appends to the current data instead
 * of replacing it, so repeated calls grow the list. The Context comes from the parent in
 * onCreateViewHolder and is reused by binds and clicks.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.utils.util.GlideRoundTransform;
import com.nf.freenovel.utils.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class RecomLikeAdapter extends RecyclerView.Adapter<RecomLikeAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty. The list constructor replaces it with the caller's own list.
     */
    private List<LikeBean.DataBean> mDatas = new ArrayList<>();


    public RecomLikeAdapter(){

    }
    /**
     * Keeps the caller's list itself, so later setmDatas calls append into that same list.
     */
    public RecomLikeAdapter(List<LikeBean.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Appends, so passing the same page twice shows its books twice. A null argument changes
     * nothing and skips the redraw.
     */
    public void setmDatas(List<LikeBean.DataBean> list){
        if (list != null){
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final LikeBean.DataBean dataBean = mDatas.get(position);


        // While the rounded cover loads, the thumbnail request shows the local placeholder
        // drawable as a quick first frame. The cover then cross-fades in over it.
        Glide.with(mContext)
                .load(dataBean.getCover()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 2))
                .placeholder(R.drawable.bg_logcalbackground1)
                .error(R.drawable.bg_logcalbackground))
                .thumbnail(Glide.with(mContext).load(R.drawable.bg_logcalbackground1))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.img_tu);
        holder.tv_desc.setText(dataBean.getIntro());
        holder.tv_name.setText(dataBean.getName());
        // Builds the grade name, a middle dot, the word count passed through
        // NumberUtils.amountConversion, and then "字".
        holder.tv_num.setText(dataBean.getBaseGradeName()+"·"+   NumberUtils.amountConversion(Integer.valueOf(dataBean.getTotalWordsNumber()))+"字");
        // Appends "分" to the score, so a score of 8.5 shows "8.5分".
        holder.tv_pingfen.setText(dataBean.getBookScore()+"分");

        // Copied to a final local so the click listener can capture it.
        final String id = dataBean.getId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                intent.putExtra("1",id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflated against the parent but not attached, so the item root keeps the layout params
        // declared in its XML.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_like, parent, false);

        return new MyViewHolder(inflate);
    }
    static class MyViewHolder extends RecyclerView.ViewHolder{
        private  final ImageView img_tu;
        private  final TextView tv_desc;
        private  final TextView tv_name;
        private  final TextView tv_pingfen;
        private  final TextView tv_num;
        private TextView sortTv;

        public MyViewHolder(View view) {
            super(view);
            img_tu = view.findViewById(R.id.img_like_tu);
            tv_desc = view.findViewById(R.id.like_tv_desc);
            tv_num = view.findViewById(R.id.like_tv_num);
            tv_name = view.findViewById(R.id.like_tv_Name);
            tv_pingfen = view.findViewById(R.id.like_tv_pingfen);
            sortTv = view.findViewById(R.id.sortTv);
            // sortTv is hidden once per holder, and no bind shows it again, so it stays hidden
            // throughout this list.
            sortTv.setVisibility(View.GONE);
        }
    }
}
