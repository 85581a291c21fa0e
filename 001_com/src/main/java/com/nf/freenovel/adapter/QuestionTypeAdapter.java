/*
 * Lists question categories by title. Tapping one opens QuestionListActivity with three extras:
 * the tapped title, its position as a string, and the whole category list. setmList replaces the
 * data and redraws. The Context captured in onCreateViewHolder is used to start the activity.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.activity.QuestionListActivity;
import com.nf.freenovel.bean.QuestionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.MyViewHolder> {

    private List<QuestionBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps the caller's list by reference. A null argument leaves the current data in place but
     * still triggers a full redraw.
     */
    public void setmList(List<QuestionBean.DataBean> list) {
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
    public void onBindViewHolder(final QuestionTypeAdapter.MyViewHolder holder, final int position) {

        final QuestionBean.DataBean dataBean = mDatas.get(position);
        holder.txTitle.setText(dataBean.getTitle());
        // A fresh listener per bind captures the position as of that bind, so a recycled row never
        // reports an earlier row's index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("titleName",dataBean.getTitle());
                // The position is sent as a String, so the fourth row sends "3" and the receiver
                // must parse it rather than read an int extra.
                intent.putExtra("pos", "" + position);
                Bundle bundle = new Bundle();
                // The whole list is sent, not just the tapped entry, and pos indexes into it. The
                // cast needs the list to implement Serializable, as the default ArrayList does. A
                // list that does not would throw ClassCastException on click.
                bundle.putSerializable("db", (Serializable) mDatas);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public QuestionTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final View view = View.inflate(mContext, R.layout.item_question_type, null);

        return new QuestionTypeAdapter.MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNum;
        TextView txTitle;


        public MyViewHolder(View view) {
            super(view);
            txTitle = view.findViewById(R.id.tx_title);
        }
    }
}
