/*
 * Lists book reviews, each with avatar, reviewer name, date, text, star score, a like count and a
 * like checkbox. The adapter itself is the one click handler for both the row and the checkbox. It
 * reads the position stored as the view's tag, then either toggles the like count locally and
 * reports to an optional callback, or opens the review detail screen. Login state and whether the
 * book name shows are set from outside and take effect only on the next bind.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hedgehog.ratingbar.RatingBar;
import com.nf.freenovel.R;
import com.nf.freenovel.activity.CommentDetailsActivity;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.view.FolderTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> implements View.OnClickListener {

    private List<BookEvaluateBean.DataBean> mDatas = new ArrayList<>();
    private boolean ifLogined;
    boolean mmesComment;
    /**
     * Read when each holder is created. False makes the like checkbox unclickable.
     */
    private boolean ifCanClickLikeView = true;

    public interface likeCallBack {
        void likePoint(boolean ifLikePoint, String id);
    }

    private likeCallBack likeCallBack;

    public CommentAdapter() {
    }

    public CommentAdapter(boolean ifCanClickLikeView) {
        this.ifCanClickLikeView = ifCanClickLikeView;
    }

    public boolean isIfLogined() {
        return ifLogined;
    }

    public void setIfLogined(boolean ifLogined) {
        this.ifLogined = ifLogined;
    }

    /**
     * Replaces the backing list with the given one. Null input changes nothing and skips the
     * refresh.
     */
    public void setmList(List<BookEvaluateBean.DataBean> datas, boolean mesComment) {
        if (datas != null) {
            this.mDatas = datas;
            this.mmesComment = mesComment;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, for loading more pages. Null input changes nothing.
     */
    public void setmList(List<BookEvaluateBean.DataBean> datas, boolean mesComment, boolean ifLoadMore) {
        if (datas != null) {
            mDatas.addAll(datas);
            this.mmesComment = mesComment;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BookEvaluateBean.DataBean dataBean = mDatas.get(position);
        holder.txMesComment.setText(dataBean.getBookName());
        holder.person_name.setText(dataBean.getNickname());
        holder.evaluate_data.setText(dataBean.getCreateDate());
        holder.txContent.setText(dataBean.getContent());
        holder.fabulousNumber.setText(dataBean.getFabulousNumber() + "");
        Glide.with(mContext).load(dataBean.getPortrait()).apply(new RequestOptions().placeholder(R.drawable.bg_logcalbackground).circleCrop()).into(holder.person_head);
        // The score goes on a rating bar that the holder made non-clickable.
        holder.ratingBar.setStar((float) (dataBean.getScore()));
        if (mmesComment) {
            holder.txMesComment.setVisibility(View.VISIBLE);
        } else {
            holder.txMesComment.setVisibility(View.GONE);
        }
        // The else pairs with the inner if, so the box is set from the item's flag only when
        // logged in. Otherwise it keeps whatever state it had before.
        if (ifLogined) if (mDatas.get(position).getIsFabulous() == 1) holder.likeview.setChecked(true);
        else holder.likeview.setChecked(false);

        // The position and the count TextView are stored as tags, so the shared onClick can find
        // the item and update the count without a holder reference.
        holder.itemView.setTag(position);
        holder.likeview.setTag(position);
        holder.likeview.setTag(R.id.tag_first, holder.fabulousNumber);
    }


    /**
     * Non-static so it can reach the adapter's click handler and the clickable flag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txMesComment;
        private FolderTextView txContent;
        private TextView person_name;
        private TextView evaluate_data;
        private TextView fabulousNumber;
        private ImageView person_head;
        private RatingBar ratingBar;
        private CheckBox likeview;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txContent = itemView.findViewById(R.id.tx_content);
            txMesComment = itemView.findViewById(R.id.tx_mes_comment);
            person_name = itemView.findViewById(R.id.person_name);
            fabulousNumber = itemView.findViewById(R.id.fabulousNumber);
            ratingBar = itemView.findViewById(R.id.rat_test);
            ratingBar.setmClickable(false);
            evaluate_data = itemView.findViewById(R.id.evaluate_data);
            person_head = itemView.findViewById(R.id.person_head);
            likeview = itemView.findViewById(R.id.likeCb);
            itemView.setOnClickListener(CommentAdapter.this);
            if (ifCanClickLikeView) likeview.setOnClickListener(CommentAdapter.this);
            else likeview.setClickable(false);

        }
    }

    private LayoutInflater inflater;
    private Context mContext;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_comment, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The row view carries only the position tag, so likenum is null for it. It is used only
        // in the like branch.
        int position = (int) v.getTag();
        TextView likenum = (TextView) v.getTag(R.id.tag_first);
        BookEvaluateBean.DataBean evaluateBean = mDatas.get(position);
        if (v.getId() == R.id.likeCb) {
            CheckBox likecb = (CheckBox) v;

            if (likeCallBack != null) {
                // The callback gets the box's new checked state and the review id, even when not
                // logged in.
                likeCallBack.likePoint(likecb.isChecked(), mDatas.get(position).getId());
            }
            if (ifLogined) {
                int num = evaluateBean.getFabulousNumber();
                // Checking adds one and unchecking subtracts one, so a count of 5 becomes 6 on
                // check and returns to 5 on uncheck. The item keeps the new count for later binds.
                num = num - (likecb.isChecked() ? -1 : 1);
                likenum.setText(num + "");
                mDatas.get(position).setFabulousNumber(num);
            } else {
                // Without login the local count is left unchanged and the box is unchecked again.
                likecb.setChecked(false);
            }

        } else {
            Intent intent = new Intent(mContext, CommentDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The review is passed whole as a Serializable extra under 'db'.
            bundle.putSerializable("db", evaluateBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }


    public void setLikeCallBack(likeCallBack callBack) {
        this.likeCallBack = callBack;
    }

    /**
     * Drops the callback and empties the current list. No refresh is issued here.
     */
    public void onRelease() {
        if (likeCallBack != null) {
            likeCallBack = null;
        }
        if (mDatas != null) {
            mDatas.clear();
        }
    }
}
