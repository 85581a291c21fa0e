/*
 * Declares the bookshelf roles for presenter, view and model: fetching a user's shelf list,
 * removing books and adding one. Model results return through two callback types, CallBackDatas
 * for the list and OnBookSelfCallBack for delete and add, whose method names match the view's.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.BookshelfListBean;

public interface BookShelfListContract {

    interface IView extends IBaseView {
        void onSuccess(BookshelfListBean bookshelfListBean);

        void onErr(String err);

        void onDelSuccess(boolean success);

        void onAddBookShelfSuccess(boolean success);
    }

    interface IPresenter {
        void gethShelfList(String userId);

        /**
         * Delete takes bookIds while add takes one bookId; both are plain Strings.
         */
        void delBookshelf(String userId, String bookIds);

        void addBookshelf(String userId, String bookId);

    }

    interface IMolde {
        void gethShelfList(String userId, CallBackDatas callBackDatas);

        void delBookshelf(String userId, String bookIds, OnBookSelfCallBack onBookSelfCallBack);

        void addBookshelf(String userId, String bookId, OnBookSelfCallBack onBookSelfCallBack);

        interface CallBackDatas {
            void onSuccess(BookshelfListBean bookshelfListBean);

            void onErr(String err);
        }

        /**
         * One interface carries both the delete and add results, so an object passed to either
         * call must implement both methods.
         */
        interface OnBookSelfCallBack {
            void onDelSuccess(boolean success);

            void onAddBookShelfSuccess(boolean success);
        }
    }
}
