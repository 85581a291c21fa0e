/*
 * Lists entries from the given data list. Each row shows the entry's nickname, date and round
 * avatar, and its content prefixed with the current user's nickname in blue. The prefix is built
 * once in the constructor from the stored user. The adapter keeps the list it was given.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.utils.util.MySp;
import com.nf.freenovel.utils.util.UIUtils;

import java.util.List;

public class HandAdapter extends RecyclerView.Adapter<HandAdapter.MyViewHolder> {

    private List<Fabulous.Data> mDatas;
    boolean mmesComment;
    private String MyNickName = "";

    public HandAdapter(Context context, List<Fabulous.Data> mDatas) {
        // The context is assigned before MySp.getUser needs it below, and the inflater is created
        // once for all rows.
        mContext = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
        MyNickName = "@" +MySp.getUser(mContext).getUser().getNickname()+":";
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The divider is hidden only on the last row and shown on all others, which resets
        // recycled rows.
        if(position == mDatas.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIUtils.getResources().getColor(R.color.blue));


        /**
         * MyNickName:CONTENT
         */

        holder.txContent.setText(MyNickName+mDatas.get(position).getContent());

        // The combined text is wrapped again so the prefix can be colored. With '@Ann:' the span
        // covers characters 0 to 5, leaving the content in the default color.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.txContent.getText().toString());
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, MyNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.txContent.setText(spannableStringBuilder);
        holder.timeTv.setText(mDatas.get(position).getCreateDate());
        holder.nickNameTv.setText(mDatas.get(position).getNickname());
        // CircleCrop crops the portrait to a circle.
        Glide.with(mContext).load(mDatas.get(position).getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iconView);
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txContent;
        private TextView timeTv;
        private TextView nickNameTv;
        private ImageView iconView;
        private View line;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            txContent = itemView.findViewById(R.id.tx_content);
            timeTv = itemView.findViewById(R.id.fabulous_TimeTv);
            nickNameTv = itemView.findViewById(R.id.fabulous_NiceName);
            iconView = itemView.findViewById(R.id.fabulousIv);

        }
    }

    private LayoutInflater inflater;
    private Context mContext;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating against the parent without attaching gives the row its layout params.
        View view = inflater.inflate(R.layout.item_hand, viewGroup, false);
        return new MyViewHolder(view);
    }


}
