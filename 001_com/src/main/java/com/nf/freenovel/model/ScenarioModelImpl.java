/*
 * Loads help scenario data for an id, and uploads user feedback with a list of image parts. Both
 * calls run on an io thread and deliver on the Android main thread. getScenario reports through
 * onSuccess and onErr. upFeedBack reports both outcomes through onSuccess, with either a Result or
 * an error string.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.ScenarioContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ScenarioModelImpl implements ScenarioContract.IMolde {

    @Override
    public void getScenario(String id, CallBackDatas callBackData) {
        BaseModel.serverApi.getScenario(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ScenarioBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ScenarioBean scenarioBean) {
                callBackData.onSuccess(scenarioBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only the exception message is passed on, and it may be null.
                callBackData.onErr(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void upFeedBack(String userId, String content, String phone, String appHelpId, List<MultipartBody.Part> imgs, onUpFeedCallBack callBack) {
        // Four text fields become form parts built from each string's bytes. A null userId,
        // content, phone or appHelpId therefore throws here on the caller's thread, before any
        // request starts.
        Map<String, RequestBody> body = new HashMap<>();
        body.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userId));
        body.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        body.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
        body.put("appHelpId", RequestBody.create(MediaType.parse("multipart/form-data"), appHelpId));
        // The image parts are passed through as given, alongside the text map.
        BaseModel.serverApi.upFeedBack(body, imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        callBack.onSuccess(result,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures also arrive through onSuccess, with a null Result and the
                        // exception's toString, so the callback has to check which argument is
                        // null.
                        callBack.onSuccess(null,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
