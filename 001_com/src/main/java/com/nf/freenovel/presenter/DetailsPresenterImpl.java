/*
 * Requests a book's details and its evaluation count from one DetailsModelImpl and forwards the
 * results to the attached view. The details request reports either a DetailsBean or an error
 * string.
 */
package com.nf.freenovel.presenter;

import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.nf.freenovel.contract.DetailsContract;
import com.nf.freenovel.model.DetailsModelImpl;

public class DetailsPresenterImpl extends BasePresenter<DetailsContract.IView> implements  DetailsContract.IPresenter{

    private DetailsModelImpl model = new DetailsModelImpl();

    @Override
    public void getDetails(String bookId, String userId, String tempUserId, String isSearch) {
        // All four string arguments, including isSearch, go to the model as given.
        model.getDetails(bookId,userId,tempUserId,isSearch,new DetailsContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(DetailsBean detailsBean) {
                if (getView() != null) {
                    getView().onSuccess(detailsBean);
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
    public void getBookEvaluateCount(String bookId) {
        model.getBookEvaluateCount(bookId, new DetailsContract.IMolde.onBookEvaluateCountCallBack() {
            @Override
            public void onSuccess(int count) {
                if (getView() != null) {
                    getView().onBookEvaluateCountSuccess(count);
                }
            }
            // A failed count request makes no view call, so the view gets no signal that the count
            // did not arrive.
            @Override
            public void onfail() {

            }
        });
    }
}
