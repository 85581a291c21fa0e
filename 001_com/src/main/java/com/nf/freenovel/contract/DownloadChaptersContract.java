/*
 * Declares a paged chapter download for one book. The presenter takes the book id and paging
 * values, the model returns a BookContentList through DataCallBack, and the view gets OnSuccess or
 * onError.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookContentList;

/**
 * Paging values travel as Strings, and this contract does no range checking.
 */
public interface DownloadChaptersContract {
    interface View  extends IBaseView{
        /**
         * The capitalised OnSuccess differs in name from the callback's onDownLoadChapters, so the
         * two are linked only by whatever implements both.
         */
        void OnSuccess(BookContentList bookContentList);

        void onError(String err);
    }

    interface IPresenter {

        void downLoadChapters(String bookId, String pageNo, String pageSize);

    }

    interface IMolde {


        void downLoadChapters(String bookId, String pageNo, String pageSize, DataCallBack dataCallBack);

        interface DataCallBack {

            void onDownLoadChapters(BookContentList bookContentList);

            void onError(String err);
        }
    }


}
