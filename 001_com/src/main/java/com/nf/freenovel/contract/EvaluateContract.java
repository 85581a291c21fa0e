package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookEvaluateBean;

/**
 * IView has two onSuccess overloads: one for the list, one with no arguments.
 */
public interface EvaluateContract {

    interface IView extends IBaseView {
        void onSuccess(BookEvaluateBean bookEvaluateBean);

        void onErr(String s);

        /**
         * No-argument overload, distinct from the list result above.
         */
        void onSuccess();

        void onUpFabulousSuccess();

        void onEvaluateResult(boolean isEvaluated);
    }

    interface IPresenter {

        void getEvaluate(String bookId, String userId, int pageNum, int pageSize);

        /**
         * One call both adds and cancels a like. The type string selects which.
         */
        void upFabulous(String evaluateId, String userId, String type);

        void setEvaluate(String bookId, String userId, String parentId, String content);
    }

    interface IMolde {
        void getEvaluate(String bookId, String userId, int pageNum, int pageSize, CallBackDatas callBackDatas);

        void upFabulous(String evaluateId, String userId, String type, setUpFabulousCallBack setBoolean);

        void setEvaluate(String bookId, String userId, String parentId, String content, SetEvaluateCallBack callBack);


        /**
         * Its onSuccess takes no arguments, like the view's no-argument onSuccess.
         */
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
