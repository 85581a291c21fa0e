/*
 * Fetches the help questions for a parent id and hands the parsed QuestionBean, or the error
 * message, to the caller's callback.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.QuestionBean;
import com.nf.freenovel.contract.QuestionContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the help questions under one parent entry. The result comes back through the callback on the main
 * thread.
 */
public  class QuestionModelImpl implements QuestionContract.IMolde {


    @Override
    public void getQuestion(String parentId, CallBackDatas callBackData) {
        // The request runs on an io thread and its result is switched to the Android main thread,
        // so both callback methods may update views directly. The Disposable is not kept, so
        // nothing here can cancel the request.
        NetWorkManager.getInstance().create().getQuestion(parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QuestionBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QuestionBean questionBean) {
                callBackData.onSuccess(questionBean);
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
}
