/*
 * Serves two requests from BaseModel.serverApi. The popularity list is chosen by sex and reported
 * through CallBackData with onSuccess or onErr. The continue-read record for a user is reported
 * through one onSuccess that carries either the value or an error text. Both run on the io
 * scheduler and deliver on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.PopularityContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PopularbityModel implements PopularityContract.IMolde {
    @Override
    public void getPopularity(String sex, final CallBackData callBackData) {
        // sex is passed as a string unchanged, and no default is applied here.
        BaseModel.serverApi.getPopularity(sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PopularityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PopularityBean popularityBean) {
                        callBackData.onSuccess(popularityBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, so onErr can receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void continueRead(String userId, onContinueReadCallBack onContinueReadCallBack) {
        BaseModel.serverApi.continueRead(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContinueRead>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ContinueRead value) {
                        // onSuccess is used for both outcomes, and a null second argument means
                        // the value is valid.
                        onContinueReadCallBack.onSuccess(value, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // toString gives the class name and message, so on failure the error text
                        // is non-null and the value is null.
                        onContinueReadCallBack.onSuccess(null, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
