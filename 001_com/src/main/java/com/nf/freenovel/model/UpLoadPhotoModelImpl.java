/*
 * Uploads a file part together with the user id through getTouXiang, and updates the member's
 * profile fields through upLoadMemberInfo. Both requests run on an io thread and report on the
 * Android main thread. The upload callback receives the error message, while the profile
 * callback's onErr gets no detail.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ShangChuanBean;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.UpLoadPhotoContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public  class UpLoadPhotoModelImpl implements UpLoadPhotoContract.IMolde {

    @Override
    public void getTouXiang(String userId, MultipartBody.Part part, CallBackData callBackData) {
        Map<String, RequestBody> body = new HashMap<>();
        // userId is wrapped as a multipart/form-data text part, so a null userId throws here
        // before the request is made. The file part is passed through as given.
        body.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userId));
        BaseModel.serverApi.getTouXiang(body, part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShangChuanBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShangChuanBean shangChuanBean) {
                // The ShangChuanBean response is forwarded without checking its content.
                callBackData.onSuccess(shangChuanBean);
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

    @Override
    public void upLoadMemberInfo(String userId, String nickname, String gender, String birthday, String email, String signature, UpLoadCallback upLoadCallback) {
        // All fields are passed as plain strings, not as an upload part.
        BaseModel.serverApi.upLoadMemberInfo(userId, nickname, gender, birthday, email, signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result result) {
                // The Result is forwarded as received, and judging success from it is left to the
                // callback.
                upLoadCallback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                // The exception is discarded, so the callback only learns that the request failed.
                upLoadCallback.onErr();

            }

            @Override
            public void onComplete() {

            }
        });

    }


}
