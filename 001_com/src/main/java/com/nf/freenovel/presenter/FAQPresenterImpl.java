/*
 * Passes the isCommonProblem string to one FAqModelImpl, and skips the view call when no view is
 * attached at callback time.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.FAQBean;
import com.nf.freenovel.contract.FAQContract;
import com.nf.freenovel.model.FAqModelImpl;

/**
 * Fetches the common questions and passes the bean or error to the attached view.
 */
public class FAQPresenterImpl extends BasePresenter<FAQContract.IView> implements FAQContract.IPresenter {
    private FAqModelImpl model = new FAqModelImpl();

    @Override
    public void getFaq(String isCommonProblem) {
        // isCommonProblem is handed to the model untouched; no value is checked here.
        model.getFaq(isCommonProblem, new FAQContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(FAQBean faqBean) {
                if (getView() != null) {
                    getView().onSuccess(faqBean);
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
