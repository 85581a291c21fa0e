/*
 * Requests grade data for a grade number and grade id through NetWorkManager's client. It passes
 * the GradeBean or the error message to CallBackDatas on the Android main thread.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.GradeBean;
import com.nf.freenovel.contract.GredeContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GradeModelImpl implements GredeContract.IMolde {

    @Override
    public void getGrade(int grade, String gradeId, final CallBackDatas callBackData) {
        // grade goes to the server as an int and gradeId as a string, both unchanged, with no
        // checks made here.
        NetWorkManager.getInstance().create().getGrade(grade, gradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GradeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GradeBean gradeBean) {
                        callBackData.onSuccess(gradeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may be null, so onErr may get null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
