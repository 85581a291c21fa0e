/*
 * Chapter catalog adapter. It colours one row, whose index is held as a string in mPosition, and
 * each tap opens ReadActivity for mBookId at a chapter index. When isSorted is set, the list is
 * treated as reversed and a tapped row is mapped back to its original index. A tap also moves the
 * highlight to the tapped row and refreshes all rows.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.nf.freenovel.R;
import com.nf.freenovel.view.ReadActivity;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<ChapterBean.DataBean> mDatas;
    /**
     * Holds the highlighted row index as a string. When non-empty it must parse as an int, or
     * binding throws NumberFormatException.
     */
    private String mPosition;
    private String mBookId;
    private boolean isSorted;

    public CatalogAdapter(Context context, List<ChapterBean.DataBean> list,String bookId) {
        this.mContext = context;
        mDatas = list;
        mBookId = bookId;
        inflater =LayoutInflater.from(context);
    }

    /**
     * Only stores the index. The caller must notify the adapter for the colour change to show.
     */
    public void setCheckTextColor(String position) {
        this.mPosition = position;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txTitle.setText(mDatas.get(position).getName());
        if (!TextUtils.isEmpty(mPosition) && Integer.parseInt(mPosition) == holder.getLayoutPosition()) {
            holder.txTitle.setTextColor(ContextCompat.getColor(mContext,R.color.blue_88));
        }else{
            holder.txTitle.setTextColor(ContextCompat.getColor(mContext,R.color.black_33));
        }
        // Only the state "已购买" is shortened to "已购"; any other state text is shown unchanged.
        if (mDatas.get(position).getState().equals("已购买")) {
            holder.txFree.setText("已购");
        }else{
            holder.txFree.setText(mDatas.get(position).getState());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("1", mBookId);
                // Highlights the tapped row and rebinds every row, so the previous highlight is
                // cleared.
                setCheckTextColor(String.valueOf(position));
                notifyDataSetChanged();

                // In reversed order the row index is mirrored. Example: 50 chapters with row 0
                // tapped gives chapterId "49"; unsorted, it would be "0".
                if (isSorted) {
                    intent.putExtra("chapterId", "" + (mDatas.size() - position - 1));
                }else{
                    intent.putExtra("chapterId", "" + position);
                }

                mContext.startActivity(intent);


            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_catalog, parent, false);
        return  new MyViewHolder(view);
    }

    /**
     * A null list is ignored and the current one is kept. A non-null list is adopted without
     * copying.
     */
    public void addList(List<ChapterBean.DataBean> list) {
        if (list != null) {
            mDatas = list;
            notifyDataSetChanged();
        }
    }
    /**
     * isSorted is updated even when the list is null, and it is set after the notify. It takes
     * effect on the next tap, since the click handler reads the field when the tap happens.
     */
    public void addList(List<ChapterBean.DataBean> list,boolean isSorted) {
        if (list != null) {
            mDatas = list;
            notifyDataSetChanged();
        }
        this.isSorted = isSorted;
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txTitle;
        TextView txFree;

        public MyViewHolder(View itemView) {
            super(itemView);
            txTitle = itemView.findViewById(R.id.tx_title);
            txFree = itemView.findViewById(R.id.tx_free);
        }
    }
}
