/*
 * Runs the book search screen. On start it fills three lists from the server: hot recommended
 * books, hot search words in a two-column grid, and the user's server-side search history. It also
 * shows a tag flow of up to ten locally stored search records. A search can start from the
 * keyboard, a history tag or an EventSearch event; each one resets searchPageNo to 0, clears the
 * result adapter, requests page 0 and shows the result list in place of the history list, and
 * load-more then asks for the next page. Five presenters attach this activity as their view in
 * initView and detach in onDestroy, and their callbacks push data into the adapters.
 */
package com.nf.freenovel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.App;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.HistorySearchAdapter;
import com.nf.freenovel.adapter.HotBookAdapter;
import com.nf.freenovel.adapter.SearchBookAdapter;
import com.nf.freenovel.adapter.SearchHotAdapter;
import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.BookSearchLsBean;
import com.nf.freenovel.bean.DelBookSearchLsBean;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.bean.HotSearchBean;
import com.nf.freenovel.bean.SearchBookBean;
import com.nf.freenovel.bean.event.EventSearch;
import com.nf.freenovel.contract.DelSearchBookContract;
import com.nf.freenovel.contract.HotBookContract;
import com.nf.freenovel.contract.HotSearchContract;
import com.nf.freenovel.contract.LsSearchBookContract;
import com.nf.freenovel.contract.SearchBookContract;
import com.nf.freenovel.db.dao.RecordsDao;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.presenter.DelSearchBookPresenterImpl;
import com.nf.freenovel.presenter.HotPresenterImpl;
import com.nf.freenovel.presenter.HotSearchPresenterImpl;
import com.nf.freenovel.presenter.LsSearchBookPresenterImpl;
import com.nf.freenovel.presenter.SearchBookPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;
import com.nf.freenovel.utils.util.NoFastClickUtils;
import com.nf.freenovel.view.flowview.FlowLayout;
import com.nf.freenovel.view.flowview.TagAdapter;
import com.nf.freenovel.view.flowview.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements five view contracts so this one activity receives every presenter callback; onSuccess
 * is overloaded by bean type, so each presenter's result lands in its own adapter.
 */
public class SearchActivity extends BaseActivity<BasePresenter<HotBookContract.IView>> implements HotBookContract.IView,
        HotSearchContract.IView, SearchBookContract.IView, LsSearchBookContract.IView, DelSearchBookContract.IView {


    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.rc_search)
    RecyclerView rcSearch;
    @BindView(R.id.rc_search_hot)
    RecyclerView rcSearchHot;
    @BindView(R.id.rc_hot_book)
    RecyclerView rcHotBook;
    @BindView(R.id.rc_search_content)
    RecyclerView rcSearchContent;
    @BindView(R.id.tx_refresh)
    TextView mRefreshTv;
    @BindView(R.id.search_title)
    LinearLayout myTitle;
    @BindView(R.id.serarch_container)
    LinearLayout fatherCOntainer;
    private HotPresenterImpl hotPresenter;
    private HotBookAdapter hotBookAdapter;
    private SearchHotAdapter searchHotAdapter;
    private HotSearchPresenterImpl searchPresenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private SearchBookPresenterImpl searchBookPresenter;
    private SearchBookAdapter searchBookAdapter;
    /**
     * Page index of the current search; 0 is the first page, and onSuccess shows the empty-result
     * toast only at 0.
     */
    private int searchPageNo = 0;


    private HistorySearchAdapter historySearchAdapter;
    private LsSearchBookPresenterImpl lsSearchBookPresenter;
    private DelSearchBookPresenterImpl delSearchBookPresenter;
    /**
     * Id sent with the server history request; set in initView and set again in the clear-all
     * dialog.
     */
    private String userId;

    //搜索记录相关
    private final int DEFAULT_RECORD_NUMBER = 10;
    private RecordsDao mRecordsDao;
    private TagAdapter mRecordsAdapter;
    /**
     * initData replaces this reference rather than filling the list, so the tag click handlers
     * always index the list most recently handed to the adapter.
     */
    private List<String> recordList = new ArrayList<>();
    private TagFlowLayout tagFlowLayout;
    private LinearLayout mHistoryContent;
    /**
     * Set to false by keyboard and tag searches and to true by eixtSearch.
     */
    boolean msearch = true;
    /**
     * Page of hot recommended books; the refresh text increments it and nothing here resets it, so
     * with page size 5 the third tap asks for page 3.
     */
    private int pageNo = 0;

    @Override
    protected void onLoadSirReload() {
        // Repeats the three initial requests when the load-state page is tapped after onErr.
        getData();
    }

    @Override
    public void onHigScoreSuccess(HeightScoreBean heightScoreBean) {
    }

    @Override
    public void onHigScoreErr(String str) {
    }

    @Override
    protected BasePresenter<HotBookContract.IView> setPresenter() {
        // This presenter goes to the base class and is a separate instance from the hotPresenter
        // field, which getData and the refresh text use.
        return new HotPresenterImpl();

    }

    @Override
    protected boolean setShowLoadSir() {
        // True so the load-state service shows its pages; onSuccess(HotBookBean) and onErr switch
        // between them.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //顶部透明栏
        ImmersionBar.with(this)
                .titleBar(getBaseAppBar())//解决导航栏与布局重叠问题，解决透明导航栏和不透明导航栏布局不至于学伤
                .navigationBarColor(R.color.white)
                .init();
        // myTitle must leave its layout parent before it is added to the app bar, since a view
        // that has a parent can't be added to another; clearing the bar first leaves only the
        // search title in it.
        fatherCOntainer.removeView(myTitle);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitle);

        //获取用户登录状态ID
        if (checkIsRealLogin()) {
            // Logged-in users use getAllUserId and others use getCurrentUserId. This id is used only
            // for the search-history request.
            userId = ((App) getApplication()).getAllUserId();
        } else {
            userId = ((App) getApplication()).getCurrentUserId();
        }
        //网络请求对象创建
        searchBookPresenter = new SearchBookPresenterImpl();
        hotPresenter = new HotPresenterImpl();
        searchPresenter = new HotSearchPresenterImpl();
        lsSearchBookPresenter = new LsSearchBookPresenterImpl();
        delSearchBookPresenter = new DelSearchBookPresenterImpl();
        //逐步挂载view接口
        hotPresenter.attchView(this);
        searchPresenter.attchView(this);
        searchBookPresenter.attchView(this);
        lsSearchBookPresenter.attchView(this);
        delSearchBookPresenter.attchView(this);
        //发送请求获取所有需要数据
        new Thread() {
            @Override
            public void run() {
                super.run();
                getData();
            }
        }.start();

        //历史记录列表
        historySearchAdapter = new HistorySearchAdapter();
        rcSearch.setLayoutManager(new LinearLayoutManager(this));
        rcSearch.setAdapter(historySearchAdapter);
        //搜索结果列表
        searchBookAdapter = new SearchBookAdapter();
        rcSearchContent.setLayoutManager(new LinearLayoutManager(this));
        rcSearchContent.setAdapter(searchBookAdapter);
        // initClick also sets up load-more on mRefreshLayout, so it needs the searchBookAdapter
        // created just above.
        initClick();
        //搜索热词列表
        searchHotAdapter = new SearchHotAdapter();
        rcSearchHot.setLayoutManager(new GridLayoutManager(this, 2));
        rcSearchHot.setAdapter(searchHotAdapter);
        //热门推荐书籍列表
        hotBookAdapter = new HotBookAdapter();
        rcHotBook.setLayoutManager(new LinearLayoutManager(this));
        rcHotBook.setAdapter(hotBookAdapter);
        //搜索记录标签初始化
        initSearch();
        //热门推荐换一批
        mRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports as too quick are ignored, so pageNo isn't advanced
                // twice by one tap.
                if (!NoFastClickUtils.isFastClick()) {
                    pageNo++;
                    hotPresenter.getHotBokk(null, null, pageNo, 5);
                }

            }
        });
    }

    /**
     * Hot search is always requested with getCurrentUserId, whatever the login state. History uses
     * userId.
     */
    private void getData() {
        //热门书籍推荐请求调用
        hotPresenter.getHotBokk(null, null, pageNo, 5);
        //热门搜索请求调用
        searchPresenter.getHotSearch(((App) getApplication()).getCurrentUserId(), "2");
        //历史搜索记录请求
        lsSearchBookPresenter.getLsSearchBook(userId);
    }

    /**
     * Builds the local-record tag flow and its listeners; the DAO is created first because
     * initData reads from it.
     */
    private void initSearch() {
        mRecordsDao = new RecordsDao(this, "007");
        TextView mClearAllRecords = findViewById(R.id.tx_clear_search);
        tagFlowLayout = findViewById(R.id.fl_search_records);
        mHistoryContent = findViewById(R.id.ll_history_content);
        initData();
        // initData delivers its result on the main thread, so it can only arrive after this method
        // returns and the adapter exists; until then the adapter starts with the current
        // recordList.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv_history, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(mRecordsAdapter);
        //历史记录标签点击--跳到搜索结果
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // The text is cleared, refilled with the tapped record, and the cursor is moved to
                // the end.
                editQuery.setText("");
                editQuery.setText(recordList.get(position));
                editQuery.setSelection(editQuery.length());
                msearch = false;
                rcSearchContent.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                rcSearch.setVisibility(View.GONE);
                // Paging and old results are reset before the request, so page 0 of this query
                // doesn't mix with the previous query's results.
                searchPageNo = 0;
                searchBookAdapter.getmDatas().clear();
                searchBookAdapter.notifyDataSetChanged();
                // The search always uses getCurrentUserId, unlike the history request.
                searchBookPresenter.getSearchBook(((App) getApplication()).getCurrentUserId(), editQuery.getText().toString(), searchPageNo, seachPageSize);


            }
        });
        //历史记录标签 长按删除该条历史记录
        tagFlowLayout.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                showDialog("确定要删除该条历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the local record is removed here; the tags refresh if the DAO calls
                        // the notify listener set below, which reruns initData.
                        mRecordsDao.deleteRecord(recordList.get(position));
                    }
                });
            }
        });
        //清空历史记录标签
        findViewById(R.id.clear_all_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确定要删除全部历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (checkIsRealLogin()) {
                            userId = ((App) getApplication()).getAllUserId();
                        } else {
                            userId = ((App) getApplication()).getCurrentUserId();
                        }
                        // The server request is sent with getCurrentUserId and "1", whatever userId was
                        // just set to. The local records are cleared too.
                        delSearchBookPresenter.getDelSearchBook(((App) getApplication()).getCurrentUserId(), "1");
                        tagFlowLayout.setLimit(true);
                        mRecordsDao.deleteUsernameAllRecords();
                    }
                });
            }
        });
        // When the history list itself is clicked, the current query is stored as a local record;
        // empty text is skipped.
        rcSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = editQuery.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    mRecordsDao.addRecords(query);
                }
            }
        });
        findViewById(R.id.iv_clear_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editQuery.setText("");
            }
        });
        // Each change the DAO reports reloads the records on the io scheduler and redraws the
        // tags; destoryData removes this listener.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });

    }

    /**
     * rxjava从子线程查询记录，并更新页面
     */
    private void initData() {
        // Reads at most DEFAULT_RECORD_NUMBER records on the io scheduler and delivers them on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                recordList.clear();
                recordList = strings;
                // A null or empty result hides the whole history block, for example after
                // clear-all.
                if (recordList == null || recordList.size() == 0) {
                    mHistoryContent.setVisibility(View.GONE);
                } else {
                    mHistoryContent.setVisibility(View.VISIBLE);
                }
                if (mRecordsAdapter != null) {
                    mRecordsAdapter.setData(recordList);
                    mRecordsAdapter.notifyDataChanged();
                }
            }
        });
    }

    //自定义Dialog
    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        // Both delete dialogs share this: the positive button runs listener, and the negative
        // button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void initClick() {
        //键盘点击搜索按钮--跳到搜索结果
        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                // Only the keyboard's search action is handled; any other action returns false, so
                // the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    msearch = false;
                    searchPageNo = 0;
                    searchBookAdapter.getmDatas().clear();
                    searchBookAdapter.notifyDataSetChanged();
                    // The request goes out even when the text is empty, while the record below is
                    // saved only when the text is non-empty.
                    searchBookPresenter.getSearchBook(((App) getApplication()).getCurrentUserId(), editQuery.getText().toString(), searchPageNo, seachPageSize);
                    rcSearchContent.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    rcSearch.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(editQuery.getText().toString())) {
                        mRecordsDao.addRecords(editQuery.getText().toString());
                    }
                    // Returning true consumes the search action.
                    isHandled = true;
                    Log.i(TAG, "onEditorAction: 点击了软键盘的搜索按钮");
                }
                return isHandled;
            }
        });
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRefrshLoad();

    }

    private int seachPageSize = 10;

    /**
     * Pull-to-refresh is off and load-more is on, so each pull asks for the next page of the same
     * query text.
     */
    private void mRefrshLoad() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment: after a first search at page 0, the first pull asks for page 1.
                ++searchPageNo;
                searchBookPresenter.getSearchBook(((App) getApplication()).getCurrentUserId(), editQuery.getText().toString(), searchPageNo, seachPageSize);
                // Loading is marked finished at once, without waiting for onSuccess.
                refreshLayout.finishLoadMore();
            }
        });
    }

    //接收搜索事件，显示搜索结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eixtSearch(EventSearch event) {
        String content = event.getContent();
        if (!TextUtils.isEmpty(content)) {
            mRecordsDao.addRecords(content);
        }
        editQuery.setText(content);
        searchPageNo = 0;
        searchBookAdapter.getmDatas().clear();
        searchBookAdapter.notifyDataSetChanged();
        searchBookPresenter.getSearchBook(((App) getApplication()).getCurrentUserId(), content, searchPageNo, seachPageSize);

        lsSearchBookPresenter.getLsSearchBook(userId);
        rcSearchContent.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        rcSearch.setVisibility(View.GONE);
        msearch = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void destoryData() {
        // Closes the record database and drops the notify listener, so no reload runs after
        // teardown.
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
    }

    /**
     * view层实现方法
     */
    @Override
    public void onSuccess(HotBookBean hotBookBean) {
        // Only the hot book response switches the load state to success; the other responses only
        // fill their adapters.
        loadService.showCallback(SuccessCallback.class);
        List<HotBookBean.DataBean> data = hotBookBean.getData();
        hotBookAdapter.setmDatas(data);
    }

    @Override
    public void onSuccess(HotSearchBean hotSearchBean) {
        List<HotSearchBean.DataBean> data = hotSearchBean.getData();
        searchHotAdapter.setmList(data);
    }

    @Override
    public void onSuccess(SearchBookBean searchBookBean) {
        // A null list on page 0 shows the no-result toast; on later pages a null list is passed
        // over without a message.
        List<SearchBookBean.DataBean> data = searchBookBean.getData();
        if (data != null) {
            searchBookAdapter.setmData(data);
        } else {
            if (searchPageNo == 0) {
                MyToast.showCenter("搜索结果不存在");
            }
        }
    }

    @Override
    public void onSuccess(BookSearchLsBean bookSearchLsBean) {
        List<BookSearchLsBean.DataBean> data = bookSearchLsBean.getData();
        historySearchAdapter.setmList(data);
    }

    @Override
    public void onSuccess(DelBookSearchLsBean delBookSearchLsBean) {
    }

    @Override
    public void onErr(String error) {
        // Shared by every contract here that declares onErr; any such failure shows the error
        // page, whose reload calls getData.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where initView never created the presenters.
        if (hotPresenter != null) {
            hotPresenter.dettchView();
        }
        if (searchBookPresenter != null) {
            searchBookPresenter.dettchView();
        }
        if (searchPresenter != null) {
            searchPresenter.dettchView();
        }
        if (lsSearchBookPresenter != null) {
            lsSearchBookPresenter.dettchView();
        }
        if (delSearchBookPresenter != null) {
            delSearchBookPresenter.dettchView();
        }
    }

    /**
     * Cancel handler. With empty text it calls finish(), but the method does not return there, so
     * the remaining steps still run: loaded results are hidden and the text is cleared.
     */
    public void onCancle(View view) {
        if (TextUtils.isEmpty(editQuery.getText().toString())) {

            SearchActivity.this.finish();
        }
        if (searchBookAdapter.getmDatas().size() > 0) {
            rcSearchContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        }
        editQuery.setText("");
    }


}
