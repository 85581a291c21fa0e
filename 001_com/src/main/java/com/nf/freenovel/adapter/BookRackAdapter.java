/*
 * Bookshelf grid adapter whose list always ends with a DataBean(true) entry, bound as an "add"
 * tile whatever its fields hold. Tapping that tile calls MainActivity.onBookrack. The other rows
 * show local or remote books; taps and long presses go to the registered OnItemClickListener along
 * with the whole list. mEditMode decides whether delete checkboxes appear, and each image view's
 * tag remembers which book's cover it already holds.
 */
package com.nf.freenovel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nf.freenovel.MainActivity;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.utils.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BookRackAdapter extends RecyclerView.Adapter<BookRackAdapter.MyViewHolder> {
    private Context mContext;
    private List<BookshelfListBean.DataBean> mDatas;

    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * MYLIVE_MODE_CHECK (0) hides the checkboxes; any other value set through setEditMode shows
     * them.
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    public BookRackAdapter(Context context) {
        mDatas = new ArrayList<>();
        mContext = context;
    }

    /**
     * Keeps exactly one trailing tile. Example: mDatas is [A, B, tile] and setList([C], true) is
     * called; the old tile is removed, giving [A, B], the list becomes [C, tile], and the result
     * is [A, B, C, tile]. When mDatas is empty, nothing is removed and no tile is appended. Null
     * input is ignored.
     */
    public void setList(List<BookshelfListBean.DataBean> list, boolean isMore) {
        if (list != null) {
            if (isMore) {
                if (mDatas.size() > 0) {
                    mDatas.remove(mDatas.size() - 1);
                    list.add(new BookshelfListBean.DataBean(true));
                }
                mDatas.addAll(list);
            } else {
                // Without isMore, the caller's list gets the tile appended and is adopted as-is,
                // so the adapter and the caller share one list.
                list.add(new BookshelfListBean.DataBean(true));
                mDatas = list;
            }
            notifyDataSetChanged();
        }
    }

    public List<BookshelfListBean.DataBean> getmDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        BookshelfListBean.DataBean item = mDatas.get(position);
        // The last position is always drawn as the add tile, so the list's trailing entry must be
        // that tile.
        if (position == mDatas.size() - 1) {
            // Clearing the tag forces a full cover reload if this recycled holder later shows a
            // book.
            holder.imgBook.setTag(null);
            Glide.with(mContext).load(R.drawable.ic_add_photo).into(holder.imgBook);
            holder.txName.setVisibility(View.GONE);
            holder.txProgress.setVisibility(View.GONE);
            holder.txState.setVisibility(View.GONE);
            holder.cbDelete.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).onBookrack();
                }
            });
            // Recycled holders may still carry a selected book's dark overlay, so it is reset
            // here.
            holder.imgBook.setColorFilter(Color.parseColor("#00000000"));
            // A holder that showed a book keeps that book's long press; the add tile has none.
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.txName.setText(mDatas.get(position).getName());
            if (item.isLocal()) {
                // The tag holds the bookId whose image was last loaded into this view. Rebinding
                // the same book skips the Glide load, and a different book clears the tag before
                // loading.
                if (!item.getBookId().equals(holder.imgBook.getTag())) {
                    holder.imgBook.setTag(null);
                    Glide.with(mContext).load(getLocalImage(position)).apply(
                            new RequestOptions().transform(new GlideRoundTransform(mContext, 5))).into(holder.imgBook);
                    holder.imgBook.setTag(item.getBookId());
                }
                holder.txName.setVisibility(View.VISIBLE);
                holder.txProgress.setVisibility(View.GONE);
                holder.txState.setVisibility(View.VISIBLE);
                holder.txState.setText("本地");
            } else {
                if (!item.getBookId().equals(holder.imgBook.getTag())) {
                    holder.imgBook.setTag(null);
                    Glide.with(mContext).load(item.getCover()).apply(
                            new RequestOptions().transform(new GlideRoundTransform(mContext, 3))).into(holder.imgBook);
                    holder.imgBook.setTag(item.getBookId());
                }
                holder.txName.setVisibility(View.VISIBLE);
                holder.txProgress.setVisibility(View.VISIBLE);
                // A chapter number of 0 is shown as 1. Example: 0 of 120 gives "1章/120章".
                holder.txProgress.setText((item.getChapterNumber() == 0 ? 1 : item.getChapterNumber()) + "章/" + item.getChapterTotalNumber() + "章");
                holder.txState.setVisibility(View.VISIBLE);
                holder.txState.setText(item.getUpdateStatus() == 0 ? "更新" : "完结");// 0连载1完结
            }
            // The checkbox reflects isSelect only in edit mode, but the dark overlay below follows
            // isSelect in every mode.
            if (mEditMode==MYLIVE_MODE_CHECK) {
                holder.cbDelete.setVisibility(View.GONE);
            } else {
                holder.cbDelete.setVisibility(View.VISIBLE);
                holder.cbDelete.setChecked(mDatas.get(position).isSelect());
            }
            if (mDatas.get(position).isSelect()) {
                holder.imgBook.setColorFilter(Color.parseColor("#60000000"));
            } else {
                holder.imgBook.setColorFilter(Color.parseColor("#00000000"));
            }
            // Both the checkbox and the row report holder.getAdapterPosition() at click time, not
            // the bound position. They need setOnItemClickListener to have been called first.
            holder.cbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),mDatas);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),mDatas);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickListener.onItemLongClickListener(holder.getAdapterPosition(),mDatas);
                    // Consumed, so lifting the finger does not click (and unselect) the book again.
                    return true;
                }
            });


            Log.e("onBindViewHolder: ",position+","+item.isLocal());
        }
    }
    /**
     * Local books get one of two backgrounds by index parity: odd indexes use bg_logcalbackground,
     * even indexes use bg_logcalbackground1.
     */
    private int getLocalImage(int index) {
        if (index % 2 == 1) {
            return R.drawable.bg_logcalbackground;
        }
        return R.drawable.bg_logcalbackground1;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. The add tile's cast needs this
        // context to be a MainActivity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_rack, parent, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBook;
        TextView txState;
        TextView txName;
        TextView txProgress;
        CheckBox cbDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgBook = itemView.findViewById(R.id.img_book);
            txState = itemView.findViewById(R.id.tx_state);
            txName = itemView.findViewById(R.id.tx_name);
            txProgress = itemView.findViewById(R.id.tx_progress);
            cbDelete = itemView.findViewById(R.id.cb_delete);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Leaves only the add tile but sends no change notification, so the screen updates only on the
     * next notify.
     */
    public void resetData(){
        mDatas.clear();
        mDatas.add(new BookshelfListBean.DataBean(true));
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<BookshelfListBean.DataBean> datas);
        void onItemLongClickListener(int position, List<BookshelfListBean.DataBean> datas);
    }

    private BookRackAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(BookRackAdapter.OnItemClickListener onItemListener){
        mOnItemClickListener = onItemListener;
    }
    /**
     * Rebinds every row so the checkboxes appear or disappear immediately.
     */
    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }


}
