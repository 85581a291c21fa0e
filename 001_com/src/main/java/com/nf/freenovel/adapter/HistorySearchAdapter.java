/*
 * Lists past search terms and turns a tap on one into an EventSearch carrying that term, posted on
 * the default EventBus. The adapter does not run a search itself; whichever subscriber receives
 * the event acts on it. setmList replaces the backing list and refreshes the whole view, while a
 * null list leaves the current rows in place.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nf.freenovel.R;
import com.nf.freenovel.bean.BookSearchLsBean;
import com.nf.freenovel.bean.event.EventSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.MyViewHolder> {
    private List<BookSearchLsBean.DataBean> mDatas = new ArrayList<>();
    private Context mContext;

    public void setmList(List<BookSearchLsBean.DataBean> list) {
        if (list != null) {
            mDatas = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row's bean is held in a local so the click listener posts the term bound to this
        // row.
        BookSearchLsBean.DataBean dataBean = mDatas.get(position);
        holder.search_content.setText(dataBean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSearch eventSearch =new EventSearch(dataBean.getContent());
                EventBus.getDefault().post(eventSearch);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflating with a null root means the layout_* attributes of item_search's root element
        // are not applied, so the row uses RecyclerView's default layout params.
        View view = View.inflate(mContext, R.layout.item_search, null);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txAppliedNumber, txProjectNumber,
                txTitle, txState, txType, txStartTime, txEndTime, search_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            search_content = itemView.findViewById(R.id.search_content);
        }
    }
}
