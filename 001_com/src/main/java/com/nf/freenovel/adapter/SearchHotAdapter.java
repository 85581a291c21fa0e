/*
 * Shows the hot search list as rows of book names. The first eight positions carry a numbered
 * badge image, and tapping any row opens BookDetailsActivity for that book. setmList swaps in the
 * caller's list and redraws everything. The context saved when a holder is created feeds both the
 * Glide badge loads and the tap handler.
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
import com.nf.freenovel.bean.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.MyViewHolder> {
    private Context mContext;

    private List<HotSearchBean.DataBean> mDatas = new ArrayList<>();

    /**
     * Keeps the caller's list object instead of copying it, so changes the caller later makes to
     * that list are read by later binds and by getItemCount.
     */
    public void setmList(List<HotSearchBean.DataBean> mList) {
        this.mDatas = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is the adapter index, so badge numbering follows list order: index 0 gets
        // img_one and index 7 gets img_eight.
        final HotSearchBean.DataBean dataBean = mDatas.get(position);
        holder.tv_search.setText(dataBean.getName());
        // Only positions 0 to 7 load a badge. From position 8 on, imgNum is cleared, so a
        // recycled holder does not keep the badge of the row it showed before.
        switch (position) {
            case 0:
                Glide.with(mContext).load(R.drawable.img_one).into(holder.imgNum);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.img_two).into(holder.imgNum);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.img_three).into(holder.imgNum);
                break;
            case 3:
                Glide.with(mContext).load(R.drawable.img_four).into(holder.imgNum);
                break;
            case 4:
                Glide.with(mContext).load(R.drawable.img_five).into(holder.imgNum);
                break;
            case 5:
                Glide.with(mContext).load(R.drawable.img_six).into(holder.imgNum);
                break;
            case 6:
                Glide.with(mContext).load(R.drawable.img_seven).into(holder.imgNum);
                break;
            case 7:
                Glide.with(mContext).load(R.drawable.img_eight).into(holder.imgNum);
                break;
            default:
                // Clearing also cancels any pending Glide load for this ImageView, besides
                // removing the image it shows.
                Glide.with(mContext).clear(holder.imgNum);
                break;

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                // The book id goes under the key "1", as in the other two adapters. NEW_TASK lets
                // the start work from a context that is not an Activity.
                intent.putExtra("1", dataBean.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder has no context parameter. RecyclerView creates a
        // holder before binding it, so mContext is set by the time of the first bind.
        mContext = parent.getContext();
        View view = View.inflate(mContext, R.layout.item_search_hot, null);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txAppliedNumber;
        ImageView imgNum;
        TextView tv_search;


        public MyViewHolder(@NonNull View view) {
            super(view);
            imgNum = view.findViewById(R.id.img_num);
            tv_search = view.findViewById(R.id.tv_search);

        }
    }


}
