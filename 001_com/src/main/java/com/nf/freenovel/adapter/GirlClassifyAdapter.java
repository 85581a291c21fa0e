/*
 * Shows categories as rows with an icon and a name, and opens the category details screen when a
 * row is tapped. The caller replaces the data with setmDatas, which refreshes the list.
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
import com.nf.freenovel.activity.ClassifyDetailsActivity;
import com.nf.freenovel.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

public class GirlClassifyAdapter extends RecyclerView.Adapter<GirlClassifyAdapter.MyViewHolder> {

    private List<GradeBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps the caller's list itself rather than a copy. Null leaves the previous data in place.
     */
    public void setmDatas(List<GradeBean.DataBean> gradeBeans) {
        if (gradeBeans != null) {
            this.mDatas = gradeBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final GradeBean.DataBean dataBean = mDatas.get(position);
        String icon = dataBean.getIcon();
        holder.title.setText(dataBean.getName());
        Glide.with(mContext).load(icon).into(holder.img_gril);
        // The listener captures this row's bean, so each rebind installs a fresh listener for the
        // current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassifyDetailsActivity.class);
                // The detail screen receives the category name under 'classify' and its id under
                // the key '1'.
                intent.putExtra("classify", dataBean.getName());
                intent.putExtra("1", dataBean.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context is kept for Glide and for starting the activity in
        // onBindViewHolder.
        mContext = viewGroup.getContext();
        // Inflating with a null root gives the row no layout params from the parent.
        View view = View.inflate(mContext, R.layout.item_girl_classify, null);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txEndTime;
        ImageView img_gril;
        TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_gril = itemView.findViewById(R.id.img_gril);
            title = itemView.findViewById(R.id.title);

        }
    }

}
