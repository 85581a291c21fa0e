/*
 * Lists, adds and removes a user's collected books through serverApi. This class does not declare
 * that field, so it is reached through the contract interface the class implements. Requests run
 * on the IO scheduler and report on the main thread. The paged list goes unchanged to
 * CallBackDatas, while add and delete turn the server Result into separate success and failure
 * calls.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.CollectionContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CollectionModelImpl implements CollectionContract.IMolde {
    @Override
    public void getCollection(String userId, int page, int size, final CallBackDatas callback) {
        // page and size are passed straight through; nothing here checks their range.
        serverApi.getCollection(userId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CollectionBean collectionBean) {
                        // The bean arrives unchanged, and detecting an empty page is left to the
                        // caller.
                        callback.onSuccess(collectionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onErr receives getMessage(), which may be null.
                        callback.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addCollection(String userId, String bookId, final onAddCollectionCallBack collectionCallBack) {

        serverApi.addCollection(userId, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // A null Result counts as failure, as does any status other than 0.
                        if (result != null && result.getStatus() == 0) {
                            //添加收藏成功
                            collectionCallBack.onAddCollectionSuccess();
                        } else {
                            //添加收藏失败
                            collectionCallBack.onAddCollectionFail();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error is reported the same way as a refused add, with
                        // no detail.
                        collectionCallBack.onAddCollectionFail();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void delCollection(String userId, String bookId, final onDelCollectionCallBack collectionCallBack) {
        serverApi.delCollection(userId, bookId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程中更新UI
                .subscribe(new Observer<Result>() {
                    // The Disposable is dropped, so nothing here can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // As for adding, status 0 is the only success; any other status reports failure.
                    @Override
                    public void onNext(Result result) {
                        if (result != null && result.getStatus() == 0) {
                            //取消收藏
                            collectionCallBack.onDelCollectionSuccess();
                        } else {
                            collectionCallBack.onDelCollectionFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also end in onDelCollectionFail, without the exception.
                        collectionCallBack.onDelCollectionFail();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
