/*
 * Fetches the member package list through a GradeModel and forwards the bean or the error to the
 * attached view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.MemberPackageListBean;
import com.nf.freenovel.contract.GradeContract;
import com.nf.freenovel.model.GradeModel;

public class GradePresenter extends BasePresenter<GradeContract.IView> implements GradeContract.IPresenter {

    /**
     * This field is package-private, unlike the private model fields of the other presenters, so
     * classes in this package can reach it.
     */
    GradeModel gradeModel = new GradeModel();

    @Override
    public void getPersonIntegral() {

    }

    @Override
    public void getMemberPackageList() {
        // Errors go to the view's onError and success goes to onGetMemberPackageListSuccess, each
        // only while a view is attached.
        gradeModel.getMemberPackageList(new GradeContract.IModel.CallBack() {
            @Override
            public void onSuccess(MemberPackageListBean memberPackageListBean) {
                if (getView() != null) {
                    getView().onGetMemberPackageListSuccess(memberPackageListBean);
                }
            }

            @Override
            public void onError(String err) {
                if (getView() != null) {
                    getView().onError(err);
                }
            }

        });
    }
}
