/*
 * Submits user reports. It loads the report codes for a parent id, and it sends a report built as
 * a multipart form. Each request runs on an io thread and answers on the Android main thread
 * through CallBackDatas. Each result method gets either the value with a null error, or a null
 * value with the error text.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.ReportContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportModel implements ReportContract.IMolde {

    @Override
    public void gerReportCodeList(String parentId, ReportContract.IMolde.CallBackDatas callBackData) {
        BaseModel.serverApi.getReportCodeList(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportCodeListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReportCodeListBean reportCodeListBean) {
                        // A null error string marks success, so the callback can tell the two
                        // cases apart.
                        callBackData.onReportCodeListResult(reportCodeListBean,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString is used rather than getMessage, so the text is never null and
                        // includes the exception class name.
                        callBackData.onReportCodeListResult(null,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendReport(String type, String userId, String code, String appHelpId, String content, String phone, ReportContract.IMolde.CallBackDatas callBackData) {
        // Six text fields are packed into a map of request bodies keyed by field name, each with
        // the multipart/form-data media type.
        Map<String, RequestBody> body = new HashMap<>();
        // RequestBody.create reads the string's bytes. A null userId, content, phone, appHelpId,
        // type or code throws here, on the caller's thread, before any request is sent.
        body.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userId));
        body.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
        body.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
        body.put("appHelpId", RequestBody.create(MediaType.parse("multipart/form-data"), appHelpId));
        body.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), type));
        body.put("code", RequestBody.create(MediaType.parse("multipart/form-data"), code));
        BaseModel.serverApi.sendReport(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // The Result is passed on as received, and its status is not inspected
                        // here.
                        callBackData.onSendReportResult(result,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the code list, a failure gives a null Result and the exception's
                        // toString.
                        callBackData.onSendReportResult(null,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
