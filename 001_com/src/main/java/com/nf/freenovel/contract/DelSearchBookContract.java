package com.nf.freenovel.contract;

import com.nf.freenovel.bean.DelBookSearchLsBean;

/**
 * Argument order differs between layers, and both are Strings, so a swap still compiles.
 */
public interface DelSearchBookContract {

    interface IView extends IBaseView {
        void onSuccess(DelBookSearchLsBean delBookSearchLsBean);

        void onErr(String err);
    }

    interface IPresenter {
        void getDelSearchBook(String userId, String bookId);
    }

    interface IMolde {

        /**
         * Takes bookId first, while IPresenter.getDelSearchBook takes userId first.
         */
        void getDelSearchBook(String bookId, String userId, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(DelBookSearchLsBean delBookSearchLsBean);

            void onErr(String err);
        }
    }
}
