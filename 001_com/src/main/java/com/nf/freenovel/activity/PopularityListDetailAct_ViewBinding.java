/*
 * Butter Knife view binding for PopularityListDetailAct: the constructor looks up each required
 * view by id under a root view and stores it in the activity's package-visible field. unbind
 * clears those fields again, and the base binding handles the parent class's views.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PopularityListDetailAct_ViewBinding extends BaseActivity_ViewBinding {
    private PopularityListDetailAct target;

    public PopularityListDetailAct_ViewBinding(PopularityListDetailAct target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public PopularityListDetailAct_ViewBinding(PopularityListDetailAct target, View source) {
        // The base binding runs first, so the parent class's views are bound before this class's.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given type;
        // the quoted field name appears in that error.
        target.hisworkLl = Utils.findRequiredViewAsType(source, R.id.hisworkLL, "field 'hisworkLl'", LinearLayout.class);
        target.rcHotBook = Utils.findRequiredViewAsType(source, R.id.rc_search_content, "field 'rcHotBook'", RecyclerView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconIv'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.authorContainer, "field 'constraintLayout'", ConstraintLayout.class);
        target.serarch_container = Utils.findRequiredViewAsType(source, R.id.serarch_container, "field 'serarch_container'", LinearLayout.class);
        target.myTitleFL = Utils.findRequiredViewAsType(source, R.id.titlebar_fatherContiner, "field 'myTitleFL'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
        target.hisworkTv = Utils.findRequiredViewAsType(source, R.id.hiswork, "field 'hisworkTv'", TextView.class);

    }

    @Override
    public void unbind() {
        PopularityListDetailAct target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every bound field drops the activity's references to its views after unbinding.
        target.hisworkLl = null;
        target.rcHotBook = null;
        target.iconIv = null;
        target.mRefreshLayout = null;
        target.constraintLayout = null;
        target.serarch_container = null;
        target.myTitleFL = null;
        target.mTitleTv = null;
        target.authorTv = null;
        target.hisworkTv = null;

        // The base binding is unbound last, mirroring the constructor's order.
        super.unbind();
    }
}
