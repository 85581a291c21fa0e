package com.nf.freenovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nf.freenovel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen pictures (paths) with a delete mark on each, followed by an "add" tile while
 * fewer than maxCount are chosen. Taps go to the CallbackListener; the list itself is changed by
 * the owner, which then calls setImageList again.
 */
public class SelectPlotAdapter extends RecyclerView.Adapter<SelectPlotAdapter.MyViewHolder> {

    private Context mContext;
    private int maxCount;
    private List<String> imageList = new ArrayList<>();
    private CallbackListener listener;

    public SelectPlotAdapter(Context context, int maxCount) {
        this.mContext = context;
        this.maxCount = maxCount;
    }

    public void setImageList(ArrayList<String> list) {
        // A null list shows just the add tile.
        imageList = list != null ? list : new ArrayList<String>();
        notifyDataSetChanged();
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with max 4, 0..3 pictures show one more tile for adding, 4 pictures show 4 tiles.
        return imageList.size() < maxCount ? imageList.size() + 1 : maxCount;
    }

    private boolean isAddTile(int position) {
        return position >= imageList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_plot, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (isAddTile(position)) {
            Glide.with(mContext).clear(holder.imgPhoto);
            holder.imgPhoto.setImageResource(R.drawable.ic_add_photo);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.add();
                    }
                }
            });
            return;
        }
        Glide.with(mContext).load(imageList.get(position)).centerCrop().into(holder.imgPhoto);
        holder.imgDelete.setVisibility(View.VISIBLE);
        // The holder's current position is read at tap time, so a tap after a removal still
        // names the right picture.
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (null != listener && index != RecyclerView.NO_POSITION) {
                    listener.item(index, imageList);
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (null != listener && index != RecyclerView.NO_POSITION) {
                    listener.delete(index);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        ImageView imgDelete;

        public MyViewHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.img_plot);
            imgDelete = view.findViewById(R.id.img_plot_delete);
        }
    }

    public interface CallbackListener {
        void add();

        void delete(int position);

        void item(int position, List<String> list);
    }
}
