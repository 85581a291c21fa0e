/*
 * Loads the BookSearchLsBean for a userId through getSearchLS on NetWorkManager's client. The
 * request runs on the io scheduler, and the bean or the error message goes to CallBackDatas on the
 * Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.BookSearchLsBean;
import com.nf.freenovel.contract.LsSearchBookContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LsSearchBookModelImpl implements LsSearchBookContract.IMolde {
    @Override
    public void getLsSearchBook(String userId, final CallBackDatas callBackData) {
        // Each call subscribes anew, so repeated calls send repeated requests and each answer
        // reaches the callback.
        NetWorkManager.getInstance().create().getSearchLS(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookSearchLsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookSearchLsBean bookSearchLsBean) {
                        callBackData.onSuccess(bookSearchLsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, so onErr can be handed null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
