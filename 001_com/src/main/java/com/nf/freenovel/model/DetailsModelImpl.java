/*
 * Fetches a book's detail and its evaluation count through the shared server API. Each request
 * runs on the IO scheduler and reports on the Android main thread. The detail bean goes unchanged
 * to CallBackDatas. The count is read from a generic Result and reported as an int only when it is
 * present.
 */
package com.nf.freenovel.model;

import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.DetailsContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DetailsModelImpl implements DetailsContract.IMolde {
    @Override
    public void getDetails(String bookId, String userId, String tempUserId, String isSearch, final CallBackDatas callback) {
        // bookId, userId, tempUserId and isSearch are passed straight to getBookDetail.
        BaseModel.serverApi.getBookDetail(bookId, userId, tempUserId, isSearch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DetailsBean detailsBeanResult) {
                        callback.onSuccess(detailsBeanResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass only getMessage(), which may be null.
                        callback.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBookEvaluateCount(String bookId, final onBookEvaluateCountCallBack countCallBack) {
        BaseModel.serverApi.getBookEvaluateCount(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // A null Result or null data produces no callback at all.
                        if (result != null && result.getData() != null) {
                            // The value must be a Double, e.g. 12.0, which the cast below
                            // truncates to 12. A fraction such as 12.7 also gives 12, and any
                            // other type throws ClassCastException here.
                            double count = (Double) result.getData();
                            countCallBack.onSuccess((int) count);

                        }
                    }

                    // Errors are ignored, so a failed request leaves the count callback uncalled.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
