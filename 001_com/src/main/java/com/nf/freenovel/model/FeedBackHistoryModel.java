/*
 * Loads the feedback history for a user from BaseModel.serverApi. It reports through one onResult
 * callback that carries either the bean or an error text, never both. The request runs on the io
 * scheduler and the callback on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.FeedBackHistoryBean;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.FeedBackHistoryContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedBackHistoryModel implements FeedBackHistoryContract.IModel {
    @Override
    public void getFeedbackList(String userId, onCallBack callBack) {
        BaseModel.serverApi.feedBackHistory(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedBackHistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FeedBackHistoryBean historyBean) {
                        // A null second argument marks success; callers tell the outcome apart by
                        // which argument is null.
                        callBack.onResult(historyBean, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString yields the exception class and message, so the error text is
                        // never null here.
                        callBack.onResult(null, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
