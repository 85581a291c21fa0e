/*
 * Fetches a user's profile and hands the UserInfo, or the error message, to the callback on the
 * Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.UserInfo;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.UserContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Model that loads a user's profile. userId and telephone go to the server unchanged.
 */
public  class UserModel implements UserContract.IMolde {


    @Override
    public void getUserInfo(String userId, String telephone, CallBackDatas callBackData) {
        // The request runs on an io thread. The Disposable is dropped, so the request keeps
        // running even if the caller goes away.
        BaseModel.serverApi.getUserInfo(userId,telephone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfo userInfo) {
                callBackData.onSuccess(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is passed on, and it may be null.
                callBackData.onErr(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
