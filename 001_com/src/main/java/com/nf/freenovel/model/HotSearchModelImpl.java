/*
 * Fetches the hot-search books for a user, sending userId and ids to the server as given. It
 * passes the HotSearchBean or the error message to CallBackDatas on the Android main thread once
 * the io-thread request finishes.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.HotSearchBean;
import com.nf.freenovel.contract.HotSearchContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HotSearchModelImpl implements HotSearchContract.IMolde {
    @Override
    public void getHotSearch(String userId, String ids, final CallBackDatas callBackData) {
        // ids is forwarded as one string, so any list form must be built by the caller before this
        // call.
        NetWorkManager.getInstance().create().getHotSearchBook(userId,ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotSearchBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        callBackData.onSuccess(hotSearchBean);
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
