/*
 * Passes a parent id to QuestionModelImpl and forwards the resulting QuestionBean or error text to
 * the view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.contract.QuestionContract;
import com.nf.freenovel.model.QuestionModelImpl;

/**
 * Presenter that loads the help questions under one parent entry.
 */
public class QuestionPresenterImpl extends BasePresenter<QuestionContract.IView> implements QuestionContract.IPresenter {

    private QuestionModelImpl model;

    public QuestionPresenterImpl (){
        model = new QuestionModelImpl();
    }

    @Override
    public void getQuestion(String parentId) {
        // Results are dropped when no view is attached; nothing is kept for a view that attaches
        // later.
        model.getQuestion(parentId, new QuestionContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(QuestionBean questionBean) {
                if (getView() != null) {
                    getView().onSuccess(questionBean);
                }

            }

            @Override
            public void onErr(String msg) {
                if (getView() != null) {
                    getView().onErr(msg);
                }
            }
        });
    }
}
