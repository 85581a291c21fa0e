/*
 * Requests update information for the given code through a service built by NetWorkManager rather
 * than the shared BaseModel API. The UpdateApp bean goes to the callback on the main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.event.UpdateApp;
import com.nf.freenovel.contract.UpdateAppContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the latest version of the app named by code.
 */
public class CheckUpdateappImpl implements UpdateAppContract.IMolde {
    @Override
    public void checkUpdateApp(String code, final CallBackDatas callBackData) {
        NetWorkManager.getInstance().create().checkUpdateApp(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateApp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateApp updateApp) {
                        // The bean is handed over unchecked, and deciding whether an update is
                        // needed is left to the caller.
                        callBackData.onSuccess(updateApp);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors pass getMessage(), which may be null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
