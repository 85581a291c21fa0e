/*
 * Declares a per-user feedback-history fetch. Its result arrives in one onResult call carrying
 * both the bean and an error string, instead of separate success and failure methods.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.FeedBackHistoryBean;

public interface FeedBackHistoryContract {
    interface IView extends IBaseView {
        void onResult(FeedBackHistoryBean feedbackHistoryBean, String err);
    }

    interface IPresenter {
        void getFeedbackList(String userId);
    }

    interface IModel {
        void getFeedbackList(String userId, onCallBack callBack);

        interface onCallBack {
            void onResult(FeedBackHistoryBean feedbackHistoryBean, String err);
        }
    }
}
