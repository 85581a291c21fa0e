/*
 * Butter Knife binding for SearchActivity. After the base binding has run, the constructor finds
 * each required view by id in the source view, casts it to the field's type and assigns it to the
 * activity's package-private field. unbind clears those fields and then the base ones. The
 * one-argument constructor uses the window's decor view as its source.
 */
package com.nf.freenovel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is the root that holds the whole window content, so every id is searched
        // for there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // names the field in its message.
        target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
        target.rcSearch = Utils.findRequiredViewAsType(source, R.id.rc_search, "field 'rcSearch'", RecyclerView.class);
        target.rcSearchHot = Utils.findRequiredViewAsType(source, R.id.rc_search_hot, "field 'rcSearchHot'", RecyclerView.class);
        target.rcHotBook = Utils.findRequiredViewAsType(source, R.id.rc_hot_book, "field 'rcHotBook'", RecyclerView.class);
        target.rcSearchContent = Utils.findRequiredViewAsType(source, R.id.rc_search_content, "field 'rcSearchContent'", RecyclerView.class);
        target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.tx_refresh, "field 'mRefreshTv'", TextView.class);
        target.myTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'myTitle'", LinearLayout.class);
        target.fatherCOntainer = Utils.findRequiredViewAsType(source, R.id.serarch_container, "field 'fatherCOntainer'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind fails at once, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editQuery = null;
        target.rcSearch = null;
        target.rcSearchHot = null;
        target.rcHotBook = null;
        target.rcSearchContent = null;
        target.mRefreshTv = null;
        target.myTitle = null;
        target.fatherCOntainer = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
