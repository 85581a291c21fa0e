/*
 * Loads one page of LikeBean results for a sex and userId through NetWorkManager's client. It then
 * passes the bean or the error message to CallBackDatas on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.contract.LikeContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LikeModelImpl implements LikeContract.IMolde {
    @Override
    public void getLike(String sex, String userId, int pageNum, int pageSize, final CallBackDatas callBackData) {
        // pageNum and pageSize go unchecked, so zero or negative values reach the server as they
        // are.
        NetWorkManager.getInstance().create().getLike(sex,userId,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LikeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LikeBean likeBean) {
                        callBackData.onSuccess(likeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null for some exceptions, so onErr can receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
