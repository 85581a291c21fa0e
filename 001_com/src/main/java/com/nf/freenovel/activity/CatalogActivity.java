/*
 * Shows the chapter catalog of one book. initView reads the book id, the novel title and the
 * wanjie text from the intent, asks ReadPresenter for the chapter list in ascending order, and
 * binds a CatalogAdapter to the RecyclerView. The reply arrives in OnSuccess, which stores it in
 * mlist and passes it to the adapter. The sort checkbox then reverses mlist in place on every
 * toggle and passes it to the adapter again.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.CatalogAdapter;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.ReadPresenter;
import com.nf.freenovel.utils.util.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 目录
* */
public class CatalogActivity extends BaseActivity<BasePresenter<ReadContract.View>> implements ReadContract.View {
    private CatalogAdapter catalogAdapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rc_catalog)
    RecyclerView rcCatalog;
    @BindView(R.id.cb_sort)
    CheckBox cbSort;
    @BindView(R.id.startTitle)
    TextView startTitle;
    /**
     * Read from the intent extra keyed "1" and passed both to the chapter request and to the
     * adapter.
     */
    private String mBookId;
    private String novelTitle;
    private String wanjie;
    /**
     * Starts empty so the adapter has a list before the reply arrives. OnSuccess later replaces it
     * with the presenter's list.
     */
    List<ChapterBean.DataBean> mlist = new ArrayList<>();
    private int page;


    @Override
    protected void destoryData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catalog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBookId = getIntent().getStringExtra("1");
        novelTitle = getIntent().getStringExtra("novelTitle");
        wanjie = getIntent().getStringExtra("wanjie");
        // The view is attached before the chapter request is made, so the presenter has a target
        // for its reply.
        mPresenter.attchView(this);
        startTitle.setText(wanjie);
        ((ReadPresenter)mPresenter).getChapterList(String.valueOf(mBookId),((App) getApplication()).getCurrentUserId(),"asc");
        title.setText(novelTitle);
        catalogAdapter = new CatalogAdapter(this, mlist,mBookId);
        rcCatalog.setLayoutManager(new LinearLayoutManager(this));
        rcCatalog.setAdapter(catalogAdapter);
        onSort();
    }

     private void onSort(){
         cbSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (isChecked){
                     cbSort.setText("正序");
                     // Reversing twice restores the order, so the list goes back and forth between
                     // the server's ascending order and its reverse. The label switches between 正序
                     // and 倒序 to match.
                     Collections.reverse(mlist);
                     Log.i(TAG, "onClick: "+ mlist);
                     // The checked branch passes false to addList and the unchecked branch passes
                     // true. The list itself has already been reversed in both cases.
                     catalogAdapter.addList(mlist,false);
                 }else {
                     cbSort.setText("倒序");
                     Collections.reverse(mlist);
                     Log.i(TAG, "onClick: "+ mlist);
                     catalogAdapter.addList(mlist,true);
                 }
             }
         });
     }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter<ReadContract.View> setPresenter() {
        return new ReadPresenter();
    }

    @Override
    public void setBookInfo(BookInfoBean bookInfoBean, List<com.welmetor.glreader.bean.ChapterBean> data) {

    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    public void onBookSuccess(BookContent.Data datas, String tag) {

    }

    @Override
    public void OnSuccess(List<ChapterBean.DataBean> mlist) {
        // The field now points at the presenter's list, so later sort toggles reverse that list.
        this.mlist = mlist;
        catalogAdapter.addList(mlist,false);
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    public void onError() {

    }
}
