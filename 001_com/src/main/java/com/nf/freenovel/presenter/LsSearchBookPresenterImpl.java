/*
 * Passes a user id to LsSearchBookModelImpl and relays the BookSearchLsBean or the error message
 * from its callback.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.BookSearchLsBean;
import com.nf.freenovel.contract.LsSearchBookContract;
import com.nf.freenovel.model.LsSearchBookModelImpl;

/**
 * Presenter for the search history. Results and errors go straight to the view and are dropped when no
 * view is attached.
 */
public class LsSearchBookPresenterImpl extends BasePresenter<LsSearchBookContract.IView> implements LsSearchBookContract.IPresenter {

    /**
     * One model instance per presenter, built in the constructor.
     */
    private LsSearchBookModelImpl model;

    public LsSearchBookPresenterImpl() {
        model = new LsSearchBookModelImpl();
    }

    @Override
    public void getLsSearchBook(String userId) {


        // userId is passed through as is; the view's onSuccess receives the whole bean, and onErr
        // gets the model's message text.
        model.getLsSearchBook(userId, new LsSearchBookContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(BookSearchLsBean bookSearchLsBean) {
                if (getView() != null) {
                    getView().onSuccess(bookSearchLsBean);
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
