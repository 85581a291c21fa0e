/*
 * Runs a paged book search for a keyword and passes the SearchBookBean, or the error message, to
 * the callback on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.SearchBookBean;
import com.nf.freenovel.contract.SearchBookContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchBookModelImpl implements SearchBookContract.IMolde {

    @Override
    public void getSearchBook(String userId, String keyword, int page, int pageSize, CallBackDatas callBackData) {
        // userId, keyword, page and pageSize go to the server unchanged. The request runs on an io
        // thread, and nothing here cancels it because the Disposable is dropped.
        NetWorkManager.getInstance().create().getSearchBook(userId, keyword, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchBookBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchBookBean searchBookBean) {
                callBackData.onSuccess(searchBookBean);
            }

            @Override
            public void onError(Throwable e) {
                // The message passed here may be null.
                callBackData.onErr(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
