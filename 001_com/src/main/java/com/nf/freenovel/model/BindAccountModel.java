package com.nf.freenovel.model;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.BindAccountContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

/**
 * Every request here runs on the IO scheduler and delivers on the Android main thread, so
 * callBackData is always invoked on the main thread. Each call yields a single onNext or a single
 * onError.
 */
public class BindAccountModel implements BindAccountContract.IMolde {
    @Override
    public void bindWechat(String user_id, String code, final CallBackDatas callBackData) {
        // Sends the user id with the code to bind a WeChat account; the raw Result goes to
        // onSuccess without a status check.
        BaseModel.serverApi.bindWechat(user_id, code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // A JSONException thrown by onSuccess is printed and swallowed here, so a
                        // parse failure in the callback never reaches onErr.
                        try {
                            callBackData.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString() includes the exception class name, unlike the models that
                        // pass getMessage().
                        callBackData.onErr(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void bindPhone(String user_id, String phone, String code, final CallBackDatas callBackData) {
        // Binds a phone number using the user id, phone and code; Result handling matches
        // bindWechat.
        BaseModel.serverApi.bindPhone(user_id, phone, code).subscribeOn(Schedulers.io())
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

    @Override
    public void bindingRegisteredWechat(String user_id, String wechat, final CallBackDatas callBackData) {
        // Binds an already registered WeChat account to user_id; Result handling matches
        // bindWechat.
        BaseModel.serverApi.bindingRegisteredWechat(user_id, wechat)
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

    @Override
    public void bindingRegisteredTelephone(String user_id, String telephone, final CallBackDatas callBackData) {
        // Binds an already registered telephone to user_id; Result handling matches bindWechat.
        BaseModel.serverApi.bindingRegisteredTelephone(user_id, telephone)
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
