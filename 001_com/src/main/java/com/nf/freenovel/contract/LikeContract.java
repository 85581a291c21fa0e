/*
 * Declares a paged fetch of a LikeBean that takes sex and userId Strings plus a page number and
 * size. The callback and the view use matching onSuccess/onErr methods.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.LikeBean;

public interface LikeContract {

    interface IPresenter {
        /**
         * sex and userId are both Strings, so swapping them still compiles; keep the presenter and
         * the model in the same order.
         */
        void getLike(String sex, String userId, int pageNum, int pageSize);
    }

    interface IMolde {
        void getLike(String sex, String userId, int pageNum, int pageSize, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(LikeBean bean);

            void onErr(String err);

        }
    }

    interface IView extends IBaseView {
        void onSuccess(LikeBean bean);

        void onErr(String err);

    }


}
