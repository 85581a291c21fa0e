/*
 * Asks the server to send a code for a phone number and type, and reports the SendCodeBean or the
 * error message on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.SendCodeBean;
import com.nf.freenovel.contract.SendCodeContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SendCodeModelImpl implements SendCodeContract.IMolde {

    @Override
    public void gethSendCode(String phone, String type, CallBackDatas callBackData) {
        // phone and type are passed unchanged. The Disposable is not kept, so each call starts a
        // new request that nothing here can cancel.
        NetWorkManager.getInstance().create().getSendCode(phone, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendCodeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendCodeBean sendCodeBean) {
                callBackData.onSuccess(sendCodeBean);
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
