/*
 * Relays a user's bookshelf list, add and delete requests to one BookShelfListModelImpl and passes
 * each outcome to the attached view. The list request uses success and error callbacks. Add and
 * delete both use OnBookSelfCallBack, and in each case both of its methods are forwarded the same
 * way. Results are dropped when no view is attached.
 */
package com.nf.freenovel.presenter;

import android.util.Log;

import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.contract.BookShelfListContract;
import com.nf.freenovel.model.BookShelfListModelImpl;

public class BookShelfListPresenterImpl extends BasePresenter<BookShelfListContract.IView> implements BookShelfListContract.IPresenter {
    private BookShelfListModelImpl model = new BookShelfListModelImpl();

    @Override
    public void gethShelfList(String userId) {
        // Logs at error level with tag "2" on every list request, before the model is called.
        Log.e("2", "gethShelfList: " );
        model.gethShelfList(userId, new BookShelfListContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(BookshelfListBean bookshelfListBean) {
                if (getView() != null) {
                    getView().onSuccess(bookshelfListBean);
                }
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) {
                    getView().onErr(err);
                }
            }
        });

    }

    @Override
    public void delBookshelf(String userId, String bookIds) {
        // bookIds is passed through as one string. Both callback methods are forwarded, so the
        // view receives whichever one the model reports.
        model.delBookshelf(userId, bookIds, new BookShelfListContract.IMolde.OnBookSelfCallBack() {
            @Override
            public void onDelSuccess(boolean isDel) {
                if (getView() != null) {
                    getView().onDelSuccess(isDel);
                }
            }

            @Override
            public void onAddBookShelfSuccess(boolean isAdd) {
                if (getView() != null) {
                    getView().onAddBookShelfSuccess(isAdd);
                }
            }
        });
    }

    @Override
    public void addBookshelf(String userId, String bookId) {

        // Same callback shape as delBookshelf: an add result reaches onAddBookShelfSuccess, and
        // onDelSuccess is still forwarded if the model calls it.
        model.addBookshelf(userId, bookId, new BookShelfListContract.IMolde.OnBookSelfCallBack() {
            @Override
            public void onDelSuccess(boolean isDel) {
                if (getView() != null) {
                    getView().onDelSuccess(isDel);
                }
            }

            @Override
            public void onAddBookShelfSuccess(boolean isAdd) {
                if (getView() != null) {
                    getView().onAddBookShelfSuccess(isAdd);
                }
            }
        });
    }
}
