/*
 * Builds the service through NetWorkManager on each call, runs the request on the IO scheduler and
 * delivers the result on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.DelBookSearchLsBean;
import com.nf.freenovel.contract.DelSearchBookContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Deletes the search history entries ids of userId and hands the bean to the callback.
 */
public class DelSearchBookModelImpl implements DelSearchBookContract.IMolde {
    @Override
    public void getDelSearchBook(String userId, String ids, final CallBackDatas callBackData) {
        // ids goes to the API as one string, unchanged.
        NetWorkManager.getInstance().create().getDelSearchLS(userId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DelBookSearchLsBean>() {
                    // The Disposable is not kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DelBookSearchLsBean delBookSearchLsBean) {
                        // The bean is passed on without a status check, so a rejected delete still
                        // reaches onSuccess.
                        callBackData.onSuccess(delBookSearchLsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onErr receives getMessage(), which may be null.
                        callBackData.onErr(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
