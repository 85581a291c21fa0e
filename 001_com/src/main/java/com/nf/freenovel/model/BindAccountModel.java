/*
 * Binds a WeChat account or a phone number to a user through the shared server API, either as a
 * new binding or for an account already registered. Each method runs its request on the IO
 * scheduler and delivers on the Android main thread. It forwards the Result to the caller's
 * CallBackDatas without checking it, and reports errors as the throwable's toString text.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.BindAccountContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class BindAccountModel implements BindAccountContract.IMolde {
    @Override
    public void bindWechat(String openId, String userId, final CallBackDatas callBackData) {
        // Sends the open id with the user id to bind a WeChat account; the raw Result goes to
        // onSuccess without a status check.
        BaseModel.serverApi.bindWechat(openId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // is sent.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        try {
                            // onSuccess may throw JSONException, which is only printed here. After
                            // such a throw the caller gets neither a success nor an error
                            // callback.
                            callBackData.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString() gives the exception class name followed by its message, so
                        // the text is not null even when the message is, unlike the getMessage()
                        // text the other models pass.
                        callBackData.onErr(e.toString());
                    }

                    // Nothing happens on completion; the caller hears only through onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void bindPhone(String code, String telephone, String userId, final CallBackDatas callBackData) {
        // Binds a phone number using the code, telephone and user id; Result handling matches
        // bindWechat.
        BaseModel.serverApi.bindPhone(code, telephone, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        try {

                            callBackData.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text is the throwable's toString, the same form bindWechat
                        // reports.
                        callBackData.onErr(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindingRegisteredWechat(String openId, String userId, final CallBackDatas callBackData) {
        // Binds an already registered WeChat account to userId; Result handling matches
        // bindWechat.
        BaseModel.serverApi.bindingRegisteredWechat(openId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        try {
                            // As with the other bind calls, the Result reaches the caller whatever
                            // its status, so the caller must check it.
                            callBackData.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBackData.onErr(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * userId comes before telephone here, the reverse of bindPhone's order, and is passed to the
     * API in that same order.
     */
    @Override
    public void bindingRegisteredTelephone(String userId, String telephone, final CallBackDatas callBackData) {
        // Binds an already registered telephone to userId; Result handling matches bindWechat.
        BaseModel.serverApi.bindingRegisteredTelephone(userId, telephone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        try {
                            callBackData.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBackData.onErr(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
