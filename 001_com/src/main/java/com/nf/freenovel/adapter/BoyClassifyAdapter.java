/*
 * Adapter for a list of categories. Each row shows a category name and loads its icon with Glide
 * from the context taken in onCreateViewHolder, which runs before any bind. A tap opens
 * ClassifyDetailsActivity with the name under "classify" and the id under "1".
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
import com.nf.freenovel.activity.ClassifyDetailsActivity;
import com.nf.freenovel.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

public class BoyClassifyAdapter extends RecyclerView.Adapter<BoyClassifyAdapter.MyViewHolder>{
    private Context mContext;
    private List<GradeBean.DataBean> mDatas;
    public BoyClassifyAdapter() {
        mDatas = new ArrayList<>();
    }

    /**
     * Adopts the given list itself, without copying. A null list would fail later in getItemCount.
     */
    public void setList(List<GradeBean.DataBean> list){
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GradeBean.DataBean dataBean = mDatas.get(position);
        holder.title.setText(dataBean.getName());
        Glide.with(mContext).load(dataBean.getIcon()).into(holder.img_iocn);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ClassifyDetailsActivity.class);
                intent.putExtra("classify",dataBean.getName() );
                // NEW_TASK allows startActivity even when mContext is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("1",dataBean.getId() );
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_boy_classify, parent, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img_iocn;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img_iocn = itemView.findViewById(R.id.img_icon);
        }
    }

}
