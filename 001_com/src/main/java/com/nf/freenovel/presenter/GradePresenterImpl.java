/*
 * Wraps one GradeModelImpl and offers a single grade request. Its callback forwards to onSuccess
 * or onErr of the attached view, and to nothing once dettchView has cleared it.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.contract.GredeContract;
import com.nf.freenovel.model.GradeModelImpl;

public class GradePresenterImpl extends BasePresenter<GredeContract.IView> implements GredeContract.IPresenter {

    private GradeModelImpl model = new GradeModelImpl();

    /**
     * grade and gradeId are passed to the model, and the bean or error goes to the attached view.
     */
    @Override
    public void getGrade(int grade, String gradeId) {
        // The callback reads getView() when the model responds, not when the request starts, so
        // the view attached at that moment receives the result.
        model.getGrade(grade, gradeId, new GredeContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(GradeBean gradeBean) {
                if (getView() != null) {
                    getView().onSuccess(gradeBean);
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
