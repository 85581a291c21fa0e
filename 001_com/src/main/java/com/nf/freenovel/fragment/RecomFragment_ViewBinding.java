/*
 * Connects RecomFragment's two lists, refresh text and icon, and refresh layout to their ids in
 * the inflated source view, and clears those fields again in unbind.
 */
package com.nf.freenovel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecomFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; null after unbind.
     */
    private RecomFragment target;

    public RecomFragment_ViewBinding(RecomFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the id is absent or the view has
        // another type.
        target.rcRank = Utils.findRequiredViewAsType(source, R.id.rc_rank, "field 'rcRank'", RecyclerView.class);
        target.txRefresh = Utils.findRequiredViewAsType(source, R.id.tx_refresh, "field 'txRefresh'", TextView.class);
        target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
        target.rcLike = Utils.findRequiredViewAsType(source, R.id.rc_like, "field 'rcLike'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecomFragment target = this.target;
        // Unbinding twice throws rather than clearing an already cleared binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references stops the fragment from holding its old view hierarchy
        // after unbinding.
        target.rcRank = null;
        target.txRefresh = null;
        target.imgRefresh = null;
        target.rcLike = null;
        target.mRefreshLayout = null;
    }
}
