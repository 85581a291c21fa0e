/*
 * Loads the member package list through serverApi on the io scheduler and hands the bean or the
 * error text to the caller's CallBack on the Android main thread. The class is both a
 * BasePresenter for GradeContract.IView and the GradeContract.IModel.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.MemberPackageListBean;
import com.nf.freenovel.contract.GradeContract;
import com.nf.freenovel.presenter.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * serverApi here is BaseModel.serverApi, reached through GradeContract.IModel.
 */
public class GradeModel extends BasePresenter<GradeContract.IView> implements GradeContract.IModel {
    @Override
    public void getMemberPackageList(CallBack callBack) {
        // Each call subscribes anew, so two calls in a row issue two requests and the callback can
        // fire twice.
        serverApi.getMemberPackgelist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberPackageListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberPackageListBean bean) {
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses toString, so the error text includes the exception class name and
                        // is never null.
                        callBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPersonIntegral() {

    }
}
