/*
 * Loads paged reviews of a book, submits a review, and updates a review's like, all through one
 * EvaluateModelImpl. Listing forwards a bean or an error string. Submission reduces its two
 * callbacks to onEvaluateResult with true or false. Every view call is skipped while no view is
 * attached.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.contract.EvaluateContract;
import com.nf.freenovel.model.EvaluateModelImpl;

public class EvaluatePresenterImpl extends BasePresenter<EvaluateContract.IView> implements EvaluateContract.IPresenter{
    private EvaluateModelImpl model = new EvaluateModelImpl();

    @Override
    public void getEvaluate(String userId, String bookId, int page, int pageSize) {
        // page and pageSize are ints passed straight to the model alongside userId and bookId.
        model.getEvaluate(userId, bookId, page, pageSize, new EvaluateContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(BookEvaluateBean bookEvaluateBean) {
                if (getView() != null) {
                    getView().onSuccess(bookEvaluateBean);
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

    @Override
    public void setEvaluate(String userId, String bookId, String score, String comment) {
        // score and comment are strings passed as given; the view learns only success or failure,
        // with no error detail.
        model.setEvaluate(userId, bookId, score, comment, new EvaluateContract.IMolde.SetEvaluateCallBack() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    getView().onEvaluateResult(true);
                }
            }

            @Override
            public void onError() {
                if (getView() != null) {
                    getView().onEvaluateResult(false);
                }
            }
        });
    }

    @Override
    public void upFabulous(String userId, String evaluateId, String type) {
        // evaluateId selects the review, and type whether its like is added or cancelled.
        model.upFabulous(userId, evaluateId, type, new EvaluateContract.IMolde.setUpFabulousCallBack() {
            @Override
            public void onUpFabulousSuccess() {
                if (getView() != null) {
                    getView().onUpFabulousSuccess();
                }
            }

            // A failed like update makes no view call, so only success is visible to the view.
            @Override
            public void onUpFabulousFail() {

            }
        });
    }
}
