/*
 * Loads a user's bookshelf and adds or removes books on it through the shared server API. Each
 * request runs on the IO scheduler and delivers on the Android main thread. The list goes to
 * CallBackDatas as received, while add and delete reduce the server Result to a boolean on
 * OnBookSelfCallBack.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.BookshelfListBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.BookShelfListContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookShelfListModelImpl implements BookShelfListContract.IMolde {

    @Override
    public void gethShelfList(String userId, final CallBackDatas callBackData) {
        BaseModel.serverApi
                .getShelfList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookshelfListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookshelfListBean bookshelfListBean) {
                        // The bean is passed on without a status or content check, so the caller
                        // handles an empty or failed list.
                        callBackData.onSuccess(bookshelfListBean);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null for exceptions built without a message, so
                        // onErr may receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void delBookshelf(String userId, String bookIds, final OnBookSelfCallBack callBack) {
        // bookIds is passed to the API as one string, unchanged.
        BaseModel.serverApi
                .delBookshelf(userId, bookIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {

                        // Status 0 is the only success. A null Result or any other status, e.g. 1,
                        // reports false.
                        if (result != null && result.getStatus() == 0) {
                            //成功
                            callBack.onDelSuccess(true);
                        } else {
                            callBack.onDelSuccess(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures also report false, so the caller cannot tell
                        // them from a rejected delete.
                        callBack.onDelSuccess(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addBookshelf(String userId, String bookId, final OnBookSelfCallBack callBack) {
        BaseModel.serverApi.addBookshelf(userId, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        // The rule is the same as for delete: only a non-null Result with status 0
                        // yields true.
                        if (result != null && result.getStatus() == 0) {
                            callBack.onAddBookShelfSuccess(true);
                        } else {
                            callBack.onAddBookShelfSuccess(false);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports false through the same callback as a rejected
                        // add.
                        callBack.onAddBookShelfSuccess(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
