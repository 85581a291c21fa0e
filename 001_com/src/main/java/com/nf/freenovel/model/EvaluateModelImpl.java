/*
 * Sends three evaluation requests to the server: reading a page of a book's evaluations, posting a
 * new evaluation with a score and content, and sending upFabulous on one evaluation. Each builds
 * its request from NetWorkManager's client, runs it on the io scheduler and reports on the Android
 * main thread through the callback the caller passes. The three flows share no state, and each
 * call subscribes on its own.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.ValidatePhone;
import com.nf.freenovel.contract.EvaluateContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluateModelImpl implements EvaluateContract.IMolde {
    @Override
    public void getEvaluate(String userId, String bookId, int pageNum, int pageSize, final CallBackDatas callBackData) {
        // create is called inside each method, so every request gets its client from
        // NetWorkManager at call time rather than from a field.
        NetWorkManager.getInstance().create().getEvaluate(userId, bookId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookEvaluateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookEvaluateBean bookEvaluateBean) {
                        callBackData.onSuccess(bookEvaluateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null for some exceptions, so onErr can receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setEvaluate(String userId, final String bookId, String score, String content, final SetEvaluateCallBack setEvaluateCallBack) {
        NetWorkManager.getInstance().create().insertValuate(userId, bookId, score, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        setEvaluateCallBack.onSuccess();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error detail is passed on, so the caller only learns that the post
                        // failed, not why.
                        setEvaluateCallBack.onError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    public void upFabulous(String userId, String evaluateId, String type, final setUpFabulousCallBack setUpFabulousCallBack) {
        NetWorkManager.getInstance().create().upFabulous(userId, evaluateId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidatePhone>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ValidatePhone validatePhone) {
                        setUpFabulousCallBack.onUpFabulousSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setUpFabulousCallBack.onUpFabulousFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
