/*
 * Shows a ranked book list in a RecyclerView and opens BookDetailsActivity with the book id when a
 * row is tapped. Each row has a position badge, a rounded cover, the book's name and its author.
 * setmDatas swaps in the caller's list and redraws every row. onCreateViewHolder captures the
 * Context from the parent, and every later bind and click reuses it. Binding therefore depends on
 * a holder having been created first, which RecyclerView guarantees.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.utils.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class NiuwaJingXuanAdapter extends RecyclerView.Adapter<NiuwaJingXuanAdapter.MyViewHolder> {

    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before any data arrives.
     */
    private List<HotBookBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Reassigned on each onCreateViewHolder call from the RecyclerView's parent. Read by bind and
     * click code.
     */
    private Context mContext;

    /**
     * Stores the caller's list by reference, not a copy, so later edits by the caller appear only
     * after another notify. A null list keeps the current data but still forces a full redraw.
     */
    public void setmDatas(List<HotBookBean.DataBean> list){
        if (list != null&&list.size()>=0){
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
        HotBookBean.DataBean dataBean = mDatas.get(position);
        // Badges are set by position: 0 gets sctwo, 1 gets scthree, up to 5 getting ic_seven.
        // Positions 6 and 7 both get ic_eight. Past 7 the badge is cleared, so the view does not
        // keep whatever image it last showed.
        switch (position){
            case 0:
                Glide.with(mContext).load(R.drawable.sctwo).into(holder.imgNum);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.scthree).into(holder.imgNum);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.ic_four).into(holder.imgNum);
                break;
            case 3:
                Glide.with(mContext).load(R.drawable.ic_five).into(holder.imgNum);
                break;
            case 4:
                Glide.with(mContext).load(R.drawable.ic_six).into(holder.imgNum);
                break;
            case 5:
                Glide.with(mContext).load(R.drawable.ic_seven).into(holder.imgNum);
                break;
            case 6:
            case 7:
                Glide.with(mContext).load(R.drawable.ic_eight).into(holder.imgNum);
                break;
            default:
                Glide.with(mContext).clear(holder.imgNum);
                break;
        }

        // The cover is rounded by GlideRoundTransform with a radius argument of 2. The first
        // drawable shows while it loads and the second if the load fails.
        Glide.with(mContext)
                .load(dataBean.getCover())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 2))
                        .placeholder(R.drawable.bg_logcalbackground1)
                        .error(R.drawable.bg_logcalbackground))
                .into(holder.imgFt);
        holder.tv_mName.setText(dataBean.getName());
        // In this list tv_heat holds the author name, not a heat value.
        holder.tv_heat.setText(dataBean.getAuthor());
        // Each bind installs a new listener, so a recycled row always opens the book it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookDetailsActivity.class);
                // The book id travels under the extra key "1".
                intent.putExtra("1",dataBean.getId());
                // NEW_TASK lets startActivity succeed even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflated with no parent, so the root layout_ attributes of the item XML are ignored and
        // RecyclerView applies its default layout params.
        final View view = View.inflate(mContext, R.layout.item_niuwajingxuan, null);

        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNum;
        ImageView imgFt;
        TextView tv_mName;
        TextView tv_heat;

        public MyViewHolder(View view) {
            super(view);
            imgNum = view.findViewById(R.id.img_num);
            imgFt = view.findViewById(R.id.img_ft);
            tv_mName = view.findViewById(R.id.tv_mName);
            tv_heat = view.findViewById(R.id.tv_heat);
        }
    }
    /**
     * Opens the same detail screen through ActivityUtils from the application context, with the id
     * under the same "1" key the row click uses.
     */
    protected void startDetailsActivity(int id){
        Intent intent=new Intent();
        intent.setClass(App.getContext(), BookDetailsActivity.class);
        intent.putExtra("1",id);
        ActivityUtils.startActivity(intent);
    }
}
