/*
 * Declares the book-comment contract: a paged fetch of comments, liking or unliking one comment,
 * and posting a score with text. Each model call has its own callback type. Only the fetch
 * callback returns data; the other two signal success or failure without a message.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookEvaluateBean;

public interface EvaluateContract {

    interface IView extends IBaseView {
        void onSuccess(BookEvaluateBean bookEvaluateBean);

        void onErr(String s);

        /**
         * Overloads onSuccess, so the no-argument form and the BookEvaluateBean form must both be
         * implemented.
         */
        void onSuccess();

        void onUpFabulousSuccess();

        /**
         * This view method takes a boolean, and no model callback here has that shape.
         */
        void onEvaluateResult(boolean isEvaluated);
    }

    interface IPresenter {

        void getEvaluate(String userId, String bookId, int pageNum, int pageSize);

        void upFabulous(String userId, String evaluateId, String type);

        /**
         * score travels as a String, not a number, so any numeric check happens outside this
         * contract.
         */
        void setEvaluate(String userId, String bookId, String score, String content);
    }

    interface IMolde {
        void getEvaluate(String userId, String bookId, int pageNum, int pageSize, CallBackDatas callBackDatas);

        /**
         * The callback interface's name starts with a lower-case s, unlike SetEvaluateCallBack
         * beside it.
         */
        void upFabulous(String userId, String evaluateId, String type, setUpFabulousCallBack upFabulousCallBack);

        void setEvaluate(String userId, String bookId, String score, String content, SetEvaluateCallBack callBack);


        interface SetEvaluateCallBack {
            void onSuccess();

            void onError();
        }

        interface setUpFabulousCallBack {
            void onUpFabulousSuccess();

            void onUpFabulousFail();
        }


        interface CallBackDatas {
            void onSuccess(BookEvaluateBean bookEvaluateBean);

            void onErr(String s);
        }
    }


}
