/*
 * Fetches a user's feedback history through one FeedBackHistoryModel and forwards its single
 * combined callback to the attached view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.FeedBackHistoryBean;
import com.nf.freenovel.contract.FeedBackHistoryContract;
import com.nf.freenovel.model.FeedBackHistoryModel;

public class FeedBackPresenter extends BasePresenter<FeedBackHistoryContract.IView> implements FeedBackHistoryContract.IPresenter {
    private FeedBackHistoryModel model = new FeedBackHistoryModel();

    @Override
    public void getFeedbackList(String userId) {
        model.getFeedbackList(userId, new FeedBackHistoryContract.IModel.onCallBack() {
            @Override
            public void onResult(FeedBackHistoryBean feedBackHistoryBean, String err) {
                if (getView() != null) {
                    getView().onResult(feedBackHistoryBean, err);
                }
            }
        });
    }
}
