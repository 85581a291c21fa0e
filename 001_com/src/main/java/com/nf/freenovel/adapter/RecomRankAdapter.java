/*
 * Shows a popularity ranking. The rows at positions 0 to 7 get a badge image each, and every row
 * shows a rounded cover, the book name, and its score followed by "热度". Tapping a row opens
 * BookDetailsActivity with the book id. setmDatas swaps in the caller's list. The Context captured
 * in onCreateViewHolder serves binds and clicks.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.BookDetailsActivity;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.utils.util.GlideRoundTransform;

import java.util.ArrayList;

public class RecomRankAdapter extends RecyclerView.Adapter<RecomRankAdapter.MyViewHolder> {

    /**
     * Typed as ArrayList, so setmDatas accepts only ArrayList instances.
     */
    private ArrayList<PopularityBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Stores the given list by reference. A null argument keeps the old data but still redraws
     * everything.
     */
    public void setmDatas(ArrayList<PopularityBean.DataBean> list) {
        if (list != null && list.size() >= 0) {
            mDatas = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PopularityBean.DataBean dataBean = mDatas.get(position);
        // Positions 0 to 7 map to badges scone through ic_eight, one each. Past 7 the badge is
        // cleared, so a recycled view does not keep its earlier one.
        switch (position){
            case 0:
                Glide.with(mContext).load(R.drawable.scone).into(holder.imgNum);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.sctwo).into(holder.imgNum);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.scthree).into(holder.imgNum);
                break;
            case 3:
                Glide.with(mContext).load(R.drawable.ic_four).into(holder.imgNum);
                break;
            case 4:
                Glide.with(mContext).load(R.drawable.ic_five).into(holder.imgNum);
                break;
            case 5:
                Glide.with(mContext).load(R.drawable.ic_six).into(holder.imgNum);
                break;
            case 6:
                Glide.with(mContext).load(R.drawable.ic_seven).into(holder.imgNum);
                break;
            case 7:
                Glide.with(mContext).load(R.drawable.ic_eight).into(holder.imgNum);
                break;
            default:
                Glide.with(mContext).clear(holder.imgNum);
                break;
        }

        // The rounded cover uses a loading placeholder and a separate error drawable, the same
        // pair as the other book lists.
        Glide.with(mContext).load(dataBean.getCover()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 2)).placeholder(R.drawable.bg_logcalbackground1)
                .error(R.drawable.bg_logcalbackground))
                .into(holder.imgFt);
        holder.tv_mName.setText(dataBean.getName());
        // The score is concatenated with "热度", so a score of 1200 shows "1200热度".
        holder.tv_heat.setText(dataBean.getScore() + "热度");
        // The listener is replaced on every bind, so the id it sends always belongs to the row's
        // current book.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                // The id goes under the extra key "1", the same key the other book adapters use.
                intent.putExtra("1", dataBean.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The null root drops the XML root's layout params, and RecyclerView's defaults apply
        // instead.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank, null, false);

        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNum;
        ImageView imgFt;
        TextView tv_mName;
        TextView tv_heat;
        TextView txEndTime;

        public MyViewHolder(View view) {
            super(view);
            imgNum = view.findViewById(R.id.img_num);
            imgFt = view.findViewById(R.id.img_ft);
            tv_mName = view.findViewById(R.id.tv_mName);
            tv_heat = view.findViewById(R.id.tv_heat);
        }
    }

    /**
     * Starts the detail screen via ActivityUtils from the application context, with the int id
     * under the key "1".
     */
    protected void startDetailsActivity(int id) {
        Intent intent = new Intent();
        intent.setClass(App.getContext(), BookDetailsActivity.class);
        intent.putExtra("1", id);
        ActivityUtils.startActivity(intent);
    }
}
