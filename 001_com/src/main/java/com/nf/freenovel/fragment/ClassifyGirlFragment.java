/*
 * Shows the girls' categories in a two-column grid through two chained requests. A level 1 request
 * lists the channels and the last one whose name contains 女 is picked. A level 2 request with that
 * channel's id then returns the categories, which are placed in a BoyClassifyAdapter. isFirst
 * records which reply is due and is reset by each requestData call, and the empty view appears
 * when no channel name matches.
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

public class ClassifyGirlFragment extends BaseFragment<GradePresenterImpl> implements GredeContract.IView {
    @BindView(R.id.rc_gril)
    RecyclerView rcGril;
    /**
     * The boys' adapter class is reused; only the data it holds differs.
     */
    private BoyClassifyAdapter girlClassifyAdapter;
    private GradePresenterImpl gradePresenter;
    private boolean isFirst = true;
    @Override
    protected void onLoadSirReload() {
        requestData();

    }
    /**
     * This presenter object is separate from gradePresenter built in initView, and gradePresenter
     * is the one attached to this view and used for the requests.
     */
    @Override
    protected GradePresenterImpl setPresenter() {
        return new GradePresenterImpl();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_girl;
    }

    @Override
    public String getPageName() {
        return "分类-女生";
    }

    @Override
    protected void initView() {
        gradePresenter = new GradePresenterImpl();
        gradePresenter.attchView(this);

        girlClassifyAdapter = new BoyClassifyAdapter();
        rcGril.setAdapter(girlClassifyAdapter);
        rcGril.setLayoutManager(new GridLayoutManager(getContext(), 2));
        requestData();
    }

    private void requestData() {
        // Reset so that a reload from the error view asks for the channel list again instead of
        // treating the next reply as categories.
        isFirst = true;
        loadService.showCallback(LoadingCallback.class);
        gradePresenter.getGrade(1, null);
    }

    @Override
    public void onSuccess(GradeBean bean) {
        List<GradeBean.DataBean> data = bean.getData();
        if (isFirst) {
            int position = -1;
            // The whole list is scanned without stopping, so with matches at indexes 1 and 3
            // position ends at 3.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().contains("女")) {
                    position = i;
                }

            }
            // No girls' channel in the reply: there are no categories to ask for.
            if (position < 0) {
                loadService.showCallback(EmptyCallback.class);
                return;
            }
            // The chosen channel's id becomes the parent for the level 2 request, and the flag
            // flips so that reply goes to the else branch.
            gradePresenter.getGrade(2, data.get(position).getId());
            isFirst = false;
        } else {
            // Second reply: the category list replaces the adapter contents.
            loadService.showCallback(SuccessCallback.class);
            girlClassifyAdapter.setList(data);
        }


    }

    @Override
    public void onErr(String msg) {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until initView runs, so the presenter is detached only when it exists.
        if (gradePresenter != null) {
            gradePresenter.dettchView();
        }
    }

    @Override
    protected boolean setShowLoadSir() {
        return true;
    }
}
