package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookSearchLsBean;

/**
 * Contract for the search history of a user. The presenter call matches the model call minus the callback.
 */
public interface LsSearchBookContract {
    interface IMolde {
        interface CallBackDatas {
            void onSuccess(BookSearchLsBean bookSearchLsBean);

            void onErr(String err);
        }

        void getLsSearchBook(String userId, CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(BookSearchLsBean bookSearchLsBean);

        void onErr(String err);
    }

    interface IPresenter {
        void getLsSearchBook(String userId);
    }


}
