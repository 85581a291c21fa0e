/*
 * Requests the FAQ list for the given isCommonProblem value, which is sent to the server as given,
 * and hands the FAQBean or the error message to the caller's callback.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.FAQBean;
import com.nf.freenovel.contract.FAQContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the FAQ, and the result or error arrives on the main thread.
 */
public class FAqModelImpl implements FAQContract.IMolde {
    @Override
    public void getFaq(String isCommonProblem, final CallBackDatas callBackData) {
        NetWorkManager.getInstance().create().getFAQ(isCommonProblem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FAQBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(FAQBean faqBean) {
                        // Runs once per emitted item, so a single response gives one call, and
                        // onComplete after it needs no work.
                        callBackData.onSuccess(faqBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null for some exceptions, so onErr must cope with a
                        // null string.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
