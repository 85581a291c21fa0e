/*
 * Forwards a seven-parameter paged book-list request for a grade to one GradeBookListModelImpl and
 * hands the GradeBookListBean or error string to the attached view. The class implements IBaseView
 * as well as the presenter interface.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.GradeBookListBean;
import com.nf.freenovel.contract.GredeBookListContract;
import com.nf.freenovel.contract.IBaseView;
import com.nf.freenovel.model.GradeBookListModelImpl;

/**
 * Requests a paged book list for a grade. Every argument is passed to the model as given.
 */
public class GradeBookListPresenterImpl extends BasePresenter<GredeBookListContract.IView> implements GredeBookListContract.IPresenter, IBaseView {
    private GradeBookListModelImpl model = new GradeBookListModelImpl();

    @Override
    public void getGradeBookList(String numberScreen, String isEnd, String arrangement, String tag, int page, int pageSize, String gradeId) {
        // Results are dropped when no view is attached at callback time; a view that was detached
        // misses them, and nothing retries.
        model.getGradeBookList(numberScreen, isEnd, arrangement, tag, page, pageSize, gradeId, new GredeBookListContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(GradeBookListBean gradeBookListBean) {
                if (getView() != null) {
                    getView().onSuccess(gradeBookListBean);
                }
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) {
                    getView().onErr(err);
                }
            }
        });
    }
}
