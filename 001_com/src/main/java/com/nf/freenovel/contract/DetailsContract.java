/*
 * Declares the book-details contract: loading a DetailsBean for a book and, separately, fetching
 * its evaluation count, each with its own model callback.
 */
package com.nf.freenovel.contract;

import com.welmetor.glreader.db.roomentity.DetailsBean;

public interface DetailsContract {

    interface IView extends IBaseView {
        void onSuccess(DetailsBean detailsBean);

        void onErr(String err);

        void onBookEvaluateCountSuccess(int bookEvaluateCount);

    }

    interface IPresenter {
        /**
         * Four String arguments in a row, with isSearch a String rather than a boolean. Swapped
         * arguments still compile, so keep the model and the presenter in the same order.
         */
        void getDetails(String bookId, String userId, String tempUserId, String isSearch);

        void getBookEvaluateCount(String bookId);
    }

    interface IMolde {
        void getDetails(String bookId, String userId, String tempUserId, String isSearch, CallBackDatas callBackDatas);

        void getBookEvaluateCount(String bookId, onBookEvaluateCountCallBack callBackDatas);

        interface CallBackDatas {
            void onSuccess(DetailsBean detailsBean);

            void onErr(String err);
        }

        interface onBookEvaluateCountCallBack {
            void onSuccess(int count);

            /**
             * The count failure callback carries no message, and the view has no matching failure
             * method for the count.
             */
            void onfail();
        }
    }
}
