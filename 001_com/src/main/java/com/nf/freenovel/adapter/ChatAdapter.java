/*
 * Renders a feedback conversation with an avatar and a creation date on each row. Each entry holds
 * the user's own message and possibly a reply, shown in the right and left bubbles of one row. The
 * adapter keeps the list it was given, so the caller's changes to that list appear once the caller
 * notifies the adapter.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.FeedBackHistoryBean;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<FeedBackHistoryBean.Data> mDatas;

    public ChatAdapter(Context context, List<FeedBackHistoryBean.Data> datas) {
        mContext = context;
        mDatas = datas;
        // The inflater comes from the constructor's context and is reused by onCreateViewHolder
        // for every row.
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // If the portrait fails to load, Glide shows the default person drawable instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_people);
        Glide.with(mContext).load(mDatas.get(position).getPortrait()).apply(options).into(holder.iconIV);
        //是来自分服的消息
        if (!TextUtils.isEmpty(mDatas.get(position).getReply())) {
            // A non-empty reply fills the left bubble. Reply and content are tested separately, so
            // a row can show both bubbles, one, or neither. Each else branch hides its bubble
            // again, which recycled rows need.
            holder.leftTv.setText(mDatas.get(position).getReply());
            holder.leftRl.setVisibility(View.VISIBLE);
        } else {
            holder.leftRl.setVisibility(View.GONE);
        }

        //是本人发来的消息
        if (!TextUtils.isEmpty(mDatas.get(position).getContent())) {
            holder.content.setText(mDatas.get(position).getContent());
            holder.rightRl.setVisibility(View.VISIBLE);
        } else {
            holder.rightRl.setVisibility(View.GONE);
        }
        holder.mCreateDateTv.setText(mDatas.get(position).getCreateDate());// 设置创建时间

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_chat, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the row's views once, so binding only sets text and visibility.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.chat_content_right);
            iconIV = itemView.findViewById(R.id.chat_icon);
            leftTv = itemView.findViewById(R.id.chat_content_left);
            leftRl = itemView.findViewById(R.id.leftLl);
            rightRl = itemView.findViewById(R.id.rightLL);
            mCreateDateTv = itemView.findViewById(R.id.item_chat_dateTv);
        }

        TextView content;
        ImageView iconIV;
        TextView leftTv;
        LinearLayout leftRl;
        LinearLayout rightRl;
        TextView mCreateDateTv;//反馈建议创建时间dateTv
    }
}
