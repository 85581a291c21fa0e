/*
 * Shows a list of scored books: each row gets the book's name, its numeric score as text, a cover
 * image loaded by Glide and a star rating. Tapping a row opens BookDetailsActivity with the book
 * id under the extra key "1". setmDatas swaps in a new list but does not refresh, so the caller
 * must notify the adapter after setting data. The context and inflater are captured in
 * onCreateViewHolder, which RecyclerView calls before binding, so onBindViewHolder can use
 * mContext for Glide and the intent.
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
import com.bumptech.glide.request.RequestOptions;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.api.HeightScoreBean;

import java.util.ArrayList;
import java.util.List;

public class HightRcAdapter extends RecyclerView.Adapter<HightRcAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set.
     */
    private List<HeightScoreBean.Data> mDatas = new ArrayList<>();
    private Context mContext;
    private String mBookId;

    public List<HeightScoreBean.Data> getmDatas() {
        return mDatas;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; a null argument is ignored and
     * the previous list stays.
     */
    public void setmDatas(List<HeightScoreBean.Data> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txTitle.setText(mDatas.get(position).getName());
        // Appending an empty string turns the score into text, so the CharSequence form of setText
        // is used rather than a resource-id lookup.
        holder.txFree.setText(mDatas.get(position).getBookScore() + "");
        // Glide shows bg_logcalbackground1 while the cover loads and bg_logcalbackground if
        // loading fails.
        Glide.with(mContext).load(mDatas.get(position).getCover()).apply(new RequestOptions().placeholder(R.drawable.bg_logcalbackground1).
                error(R.drawable.bg_logcalbackground)).into(holder.mIconIv);
        // Score is on a 10-point scale, the rating bar shows 5 stars
        holder.ratingBar.setRating(mDatas.get(position).getBookScore() / 2.0F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                // The id is read from the list using the position captured at bind time; the
                // receiving activity looks it up under the key "1".
                intent.putExtra("1", mDatas.get(position).getId());
                // The context comes from the parent view and may not be an Activity, which is why
                // the new-task flag is set before starting.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taken from the parent view so Glide loads and click intents are tied to the hosting
        // screen's context.
        mContext = viewGroup.getContext();
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_hightscore, viewGroup, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txTitle, txFree;
        ImageView mIconIv;
        SimpleRatingBar ratingBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            txTitle = itemView.findViewById(R.id.tv_mName);
            txFree = itemView.findViewById(R.id.tv_heat);
            mIconIv = itemView.findViewById(R.id.img_num);
            ratingBar = itemView.findViewById(R.id.rat_test);
        }
    }
}
