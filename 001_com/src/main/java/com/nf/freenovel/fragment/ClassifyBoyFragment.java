/*
 * Shows the boys' categories in a two-column grid by making two chained requests through a
 * GradePresenterImpl. The first asks for level 1 with no parent id. The reply is scanned for a
 * name containing 男, and that entry's id drives a level 2 request whose reply fills the adapter.
 * The isFirst flag, shared by requestData and onSuccess, tells which of the two replies has
 * arrived, while the LoadSir views move from loading to success, empty or error.
 */
package com.nf.freenovel.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kingja.loadsir.callback.SuccessCallback;
import com.nf.freenovel.R;
import com.nf.freenovel.adapter.BoyClassifyAdapter;
import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.contract.GredeContract;
import com.nf.freenovel.loadsir.EmptyCallback;
import com.nf.freenovel.loadsir.ErrorCallback;
import com.nf.freenovel.loadsir.LoadingCallback;
import com.nf.freenovel.presenter.GradePresenterImpl;
import com.nf.freenovel.utils.util.BaseFragment;

import java.util.List;

/**
 * 男生
 */
public class ClassifyBoyFragment extends BaseFragment<GradePresenterImpl> implements GredeContract.IView {
    @BindView(R.id.rc_boy)
    RecyclerView rcBoy;
    private BoyClassifyAdapter boyClassifyAdapter;
    private GradePresenterImpl gradePresenter;
    /**
     * True while the next reply is expected to be the level 1 channel list.
     */
    private boolean isFirst = true;

    @Override
    protected void onLoadSirReload() {
        requestData();

    }
    private void requestData() {
        // Reset on every call, not only at construction, so a reload after an error restarts at
        // the channel lookup.
        isFirst = true;
        loadService.showCallback(LoadingCallback.class);
        gradePresenter.getGrade(1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_boy;
    }

    @Override
    protected void initView() {
        // This fragment builds and attaches its own presenter, and every request goes through
        // gradePresenter.
        gradePresenter = new GradePresenterImpl();
        gradePresenter.attchView(this);
        boyClassifyAdapter = new BoyClassifyAdapter();
        rcBoy.setAdapter(boyClassifyAdapter);
        rcBoy.setLayoutManager(new GridLayoutManager(getContext(), 2));

        requestData();
    }

    @Override
    public String getPageName() {
        return "分类-男生";
    }

    /**
     * Returns null; the presenter actually used is the one created in initView.
     */
    @Override
    protected GradePresenterImpl setPresenter() {
        return null;
    }

    @Override
    public void onSuccess(GradeBean bean) {
        List<GradeBean.DataBean> data = bean.getData();
        // A null list changes nothing, so whichever LoadSir view is showing stays.
        if (data != null) {
            int position = -1;
            if (isFirst) {
                // The loop never breaks, so when several names contain 男 the last one wins:
                // matches at indexes 0 and 2 leave position at 2.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getName().contains("男")) {
                        position = i;
                    }
                }
                // No boys' channel in the reply: there are no categories to ask for.
                if (position < 0) {
                    loadService.showCallback(EmptyCallback.class);
                    return;
                }
                // The level 2 request is sent for the chosen channel, and the flag then turns
                // false so the next reply fills the grid.
                gradePresenter.getGrade(2, data.get(position).getId());
                isFirst = false;

            } else {
                // Second reply: the list holds the categories and replaces the adapter contents.
                loadService.showCallback(SuccessCallback.class);

                boyClassifyAdapter.setList(data);
            }


        }
    }

    @Override
    public void onErr(String msg) {
        // A failure of either request shows the error view.
        loadService.showCallback(ErrorCallback.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only once initView has run, so it is detached only when it is
        // non-null.
        if (gradePresenter != null) {
            gradePresenter.dettchView();
        }
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }
}
