/*
 * Lists FAQ entries by title and opens QuestionActivity with that entry's title and content when a
 * row is tapped. setmDatas replaces the list and redraws. The Context captured in
 * onCreateViewHolder is what binds and clicks use to start the activity.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.activity.QuestionActivity;
import com.nf.freenovel.bean.FAQBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {

    private List<FAQBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the caller's list itself rather than a copy. A null argument keeps the old entries but
     * still redraws.
     */
    public void setmDatas(List<FAQBean.DataBean> list) {
        if (list != null) {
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
        FAQBean.DataBean dataBean = mDatas.get(position);
        holder.txTitle.setText(dataBean.getTitle());
        // The listener is rebuilt on every bind, so the title and content it sends come from the
        // entry currently bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("contentDetail", dataBean.getContent());
                intent.putExtra("titleDetail",dataBean.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final View view = View.inflate(mContext, R.layout.item_question, null);

        return new MyViewHolder(view);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNum;
        TextView txTitle;


        public MyViewHolder(View view) {
            super(view);
            txTitle = view.findViewById(R.id.tx_title);
        }
    }
}
