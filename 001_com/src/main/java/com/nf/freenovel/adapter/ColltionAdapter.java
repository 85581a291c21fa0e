/*
 * Lists saved books, or read history when the flag is set, each as cover, title and a summary
 * line. The caller appends data through setmLists and switches between plain and checkbox mode
 * with setEditMode, and both redraw every row. A tap on a row or on its checkbox goes to the same
 * listener, with the adapter position and the live backing list, which the caller can also reach
 * through getDatas.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.utils.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏书籍的adapter
 */
public class ColltionAdapter extends RecyclerView.Adapter<ColltionAdapter.MyViewHolder> {

    private List<CollectionBean.DataBean> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Chosen at construction. True makes the summary line show the last read chapter instead of
     * status and chapter count.
     */
    private boolean isReadHistoty;

    public interface OnItemClickListener {
        void onItemLongClickListener(int position, List<CollectionBean.DataBean> db);

        void onItemClickListener(int position, List<CollectionBean.DataBean> db);
    }

    public ColltionAdapter() {
    }

    public ColltionAdapter(boolean isReadHistoty) {
        this.isReadHistoty = isReadHistoty;
    }

    //点击
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends rather than replaces, so later pages add to earlier ones. A null list leaves the
     * data as is but still refreshes.
     */
    public void setmLists(List<CollectionBean.DataBean> lists) {
        if (lists != null) {
            mDatas.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CollectionBean.DataBean> getDatas() {
        return mDatas;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final CollectionBean.DataBean dataBean = mDatas.get(position);
        //加载图片
        if(!dataBean.getBookId().equals(holder.img_tu.getTag())) {
            // The cover view is tagged with the book id, so rebinding the same book skips a new
            // Glide load. The tag is cleared before loading and set again after.
            holder.img_tu.setTag(null);
            Glide.with(mContext).load(dataBean.getCover())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 3))).into(holder.img_tu);
            holder.img_tu.setTag(dataBean.getBookId());
        }
        holder.tv_name.setText(dataBean.getName());

        if (isReadHistoty) {// 是否是阅读历史
            String chapterName = dataBean.getChapterName(); // 章节名称
            // The full-width colon in the chapter name becomes a middle dot, so a name like 'A：B'
            // shows as 'A·B'.
            holder.tv_num.setText(chapterName.replace("：", "·"));
        } else {
            // Status 0 means ongoing and any other value finished. For example, grade X with
            // status 0 and 120 chapters gives 'X·连载·更新至120章', while status 1 gives 'X·完结·共120章'.
            String ifend = dataBean.getIsEnd() == 0 ? "连载" : "完结";
            String countPrefix = ifend.equals("连载") ? "更新至" : "共";
            holder.tv_num.setText(dataBean.getBaseGradeName() + "·" + ifend + "·" + countPrefix + dataBean.getChapterCount() + "章");
        }


        // Mode 0 hides the checkbox. Any other mode shows it, checked according to the item's
        // select flag.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.cbDelete.setVisibility(View.GONE);
        } else {
            holder.cbDelete.setVisibility(View.VISIBLE);
            holder.cbDelete.setChecked(mDatas.get(position).isSelect());
        }

        holder.cbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than the bound position, so the
                // index stays right after items move.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mDatas);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mDatas);

            }
        });
    }

    private static final int MYLIVE_MODE_CHECK = 0;

    int mEditMode = MYLIVE_MODE_CHECK;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is captured from the parent here and used by onBindViewHolder for Glide, so
        // binding relies on a holder having been created first.
        mContext = viewGroup.getContext();
        View view = View.inflate(mContext, R.layout.item_colltion, null);
        return new MyViewHolder(view);
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_tu;
        private final TextView tv_num;
        private final TextView tv_name;
        private final CheckBox cbDelete;
        private TextView tv_desc;
        private TextView tv_pingfen;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_tu = itemView.findViewById(R.id.img_like_tu);
            tv_num = itemView.findViewById(R.id.like_tv_num);
            tv_name = itemView.findViewById(R.id.like_tv_Name);
            cbDelete = itemView.findViewById(R.id.cb_delete);
        }
    }
}
