/*
 * Shows help questions as an expandable list, where the groups come from the launching intent and
 * the children from a scenario request. initView attaches its own ScenarioPresenterImpl and sends
 * the request, then reads the group list "db" and the group index "pos". onSuccess builds one
 * header per group and gives each group the response items whose parentId equals that group's id,
 * then expands group "pos". onSuccess relies on mDatas and postion, which are assigned at the end
 * of initView after the request has been sent. onErr shows the LoadSir error state, and the
 * presenter is detached in onDestroy.
 */
package com.nf.freenovel.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.MyExtendableListViewAdapter;
import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.contract.ScenarioContract;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.presenter.ScenarioPresenterImpl;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.view.NestedExpandaleListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity<ScenarioPresenterImpl> implements ScenarioContract.IView {


    private NestedExpandaleListView expandableListView;
    private MyExtendableListViewAdapter myExtendableListViewAdapter;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;

    @BindView(R.id.QuestionList_root)
    LinearLayout fatherCOntainer;
    @BindView(R.id.titlebar_fatherContiner)
    LinearLayout myTitleFL;

    /**
     * Group list passed in as the serializable "db" extra; its titles become headers and its ids
     * select each group's children.
     */
    private List<QuestionBean.DataBean> mDatas;
    /**
     * Index of the group to open on load, parsed from the string extra "pos"; a missing or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int postion;

    @Override
    protected void onLoadSirReload() {
        getData();
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }

    @Override
    protected ScenarioPresenterImpl setPresenter() {
        return null;
    }

    private ScenarioPresenterImpl scenarioPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Moves the layout's title row into the base app bar, removing it from its parent first so
        // it can be added again.
        ImmersionBar.with(this).titleBar(getBaseAppBar()).navigationBarColor(R.color.white).init();
        fatherCOntainer.removeView(myTitleFL);
        getBaseAppBar().removeAllViews();
        getBaseAppBar().addView(myTitleFL);

        scenarioPresenter = new ScenarioPresenterImpl();
        // Attached before getData so that results have a view to return to.
        scenarioPresenter.attchView(this);
        getData();
        String titleName = getIntent().getStringExtra("titleName");
        title.setText(titleName);

        expandableListView = findViewById(R.id.edl_question);

        myExtendableListViewAdapter = new MyExtendableListViewAdapter(this);


        myExtendableListViewAdapter.setOnCallBack(new MyExtendableListViewAdapter.onCallBack() {
            // Left empty, so tapping a child item does nothing.
            @Override
            public void onChildPoint(int firstPos, int secondpos, String titlePoint, String point) {
            }
        });

        expandableListView.setAdapter(myExtendableListViewAdapter);

        // Unchecked cast; it assumes the sender put a List of QuestionBean.DataBean under "db".
        mDatas = (List<QuestionBean.DataBean>) getIntent().getSerializableExtra("db");

        postion = Integer.parseInt(getIntent().getStringExtra("pos"));

    }

    private void getData() {
        // Always requests the scenario list with the argument "1"; the same call is repeated on
        // reload.
        scenarioPresenter.getScenario("1");


    }

    @Override
    public void onSuccess(ScenarioBean bean) {

        loadService.showCallback(SuccessCallback.class);

        // Headers are new DataBean objects with only the title copied, one for each entry of
        // mDatas and in the same order.
        List<ScenarioBean.DataBean> mTitle = new ArrayList<>(); // 构造一级
        for (int i = 0; i < mDatas.size(); i++) {
            ScenarioBean.DataBean dataBean = new ScenarioBean.DataBean();
            dataBean.setTitle(mDatas.get(i).getTitle());
            mTitle.add(dataBean);
        }

        List<List<ScenarioBean.DataBean>> mPoint = new ArrayList<>();
        // Each group scans the whole response, so the cost is groups times items; for example,
        // groups with ids A and B and items with parentIds A, B, A give children [[item0, item2],
        // [item1]].
        for (int i = 0; i < mDatas.size(); i++) { // 二级目录的父级ID 和 一级目录的 ID 一致
            List<ScenarioBean.DataBean> datas = new ArrayList<>();
            for (int j = 0; j < bean.getData().size(); j++) {
                // Matching uses equals on the item's parentId, so an item whose parentId is null
                // throws here.
                if (bean.getData().get(j).getParentId().equals(mDatas.get(i).getId())) {
                    datas.add(bean.getData().get(j));
                }
            }
            // A group with no matching item still gets an empty list, keeping child lists aligned
            // by index with the headers.
            mPoint.add(datas);
        }

        myExtendableListViewAdapter.setGroupString(mTitle, mPoint);
        // Opens the group chosen by the "pos" extra once the data is set.
        expandableListView.expandGroup(postion);

    }

    @Override
    public void onSuccess(Result result, String msg) {

    }

    @Override
    public void onErr(String msg) {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null in case the activity is destroyed before initView creates the
        // presenter.
        if (scenarioPresenter != null) {
            scenarioPresenter.dettchView();
        }
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }
}
