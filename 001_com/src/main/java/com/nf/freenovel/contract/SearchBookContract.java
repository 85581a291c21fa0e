/*
 * Declares a keyword search for a user, paged by pageNo and pageSize, with a SearchBookBean or an
 * error string coming back.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.SearchBookBean;

public interface SearchBookContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(SearchBookBean searchBookBean);
            void onErr(String err);
        }
        /**
         * pageNo and pageSize are both int, so swapping them still compiles.
         */
        void getSearchBook(String userId,String keyword,int pageNo,int pageSize,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(SearchBookBean searchBookBean);
        void onErr(String err);
    }
    interface IPresenter{
        /**
         * Same arguments as the model's getSearchBook, minus the callback.
         */
        void getSearchBook(String userId,String keyword,int pageNo,int pageSize);
    }
}
