/*
 * Loads a page of the user's reading history and deletes one book from it. Both requests run on an
 * io thread and report on the Android main thread through the same CallBackDatas callback. The
 * listing uses onSuccess and onErr, and the deletion uses onDelResult.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.ReadingContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public  class ReadingModelImpl implements ReadingContract.IMolde {

    @Override
    public void getReading(String userId, int page, int pageSize, CallBackDatas callBackData) {
        // userId, page and pageSize go to the server as given. No range check is done here.
        NetWorkManager.getInstance().create().getReading(userId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CollectionBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CollectionBean collectionBean) {
                callBackData.onSuccess(collectionBean);
            }

            @Override
            public void onError(Throwable e) {

                callBackData.onErr(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void delReadingHistory(String userId, String bookId, CallBackDatas callBackData) {
        BaseModel.serverApi.delReadingHistory(userId, bookId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result result) {
                // The Result is passed on whatever its content, and judging success is left to the
                // callback.
                callBackData.onDelResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is signalled by a null Result, so onDelResult has to handle
                // null.
                callBackData.onDelResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
