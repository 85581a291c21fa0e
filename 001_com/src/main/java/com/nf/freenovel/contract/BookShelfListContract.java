package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookshelfListBean;

/**
 * Presenter and model take bookId before userId, the reverse of CollectionContract.
 */
public interface BookShelfListContract {

    interface IView extends IBaseView {
        void onSuccess(BookshelfListBean bookshelfListBean);

        void onErr(String err);

        void onDelSuccess(boolean b);

        void onAddBookShelfSuccess(boolean b);
    }

    interface IPresenter {
        void gethShelfList(String userId);

        void delBookshelf(String bookId, String userId);

        void addBookshelf(String bookId, String userId);

    }

    interface IMolde {
        void gethShelfList(String userId, CallBackDatas callBackDatas);

        /**
         * Add and delete share OnBookSelfCallBack, so implementers must supply both methods. The
         * boolean is the only outcome reported.
         */
        void delBookshelf(String bookId, String userId, OnBookSelfCallBack onBookSelfCallBack);

        void addBookshelf(String bookId, String userId, OnBookSelfCallBack onBookSelfCallBack);

        interface CallBackDatas {
            void onSuccess(BookshelfListBean bookshelfListBean);

            void onErr(String err);
        }

        interface OnBookSelfCallBack {
            void onDelSuccess(boolean b);

            void onAddBookShelfSuccess(boolean b);
        }
    }
}
