package com.nf.freenovel.contract;

import com.nf.freenovel.bean.SearchBookBean;

public interface SearchBookContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(SearchBookBean searchBookBean);
            void onErr(String err);
        }
        /**
         * type and t are both int, so swapping them still compiles.
         */
        void getSearchBook(String key,String searchtype,int type,int t,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(SearchBookBean searchBookBean);
        void onErr(String err);
    }
    interface IPresenter{
        void getSearchBook(String key,String searchtype,int type,int t);
    }
}
