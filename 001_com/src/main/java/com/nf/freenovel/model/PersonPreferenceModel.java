/*
 * Sends a member's reading preference to the server through BaseModel.serverApi and hands the
 * Result to the caller's callback, or calls onFail on an error.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.PersonPreferenceContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model that sends the reading preference (sex) of a member.
 */
public class PersonPreferenceModel implements PersonPreferenceContract.IMode {

    @Override
    public void setPersonPreference(String userId, String sex, onPersonPreferenceCallBack personPreferenceCallBack) {
        // The request runs on the io scheduler and the callback on the main thread, so the caller
        // may touch views; the Disposable is not kept, so the call cannot be cancelled.
        BaseModel.serverApi.setPersonPreference(userId, sex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result result) {
                personPreferenceCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped; the callback gets no reason for the failure.
                personPreferenceCallBack.onFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
