/*
 * Fetches one page of a graded book list using numberScreen, isEnd, arrangement, tag and gradeId,
 * all sent to the server unchanged. The result or error message returns through CallBackDatas on
 * the Android main thread after the request runs on the io scheduler.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.bean.GradeBookListBean;
import com.nf.freenovel.contract.GredeBookListContract;
import com.nf.freenovel.utils.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GradeBookListModelImpl implements GredeBookListContract.IMolde {
    @Override
    public void getGradeBookList(String numberScreen, String isEnd, String arrangement, String tag, int pageNum, int pageSize, String gradeId, final CallBackDatas callBackData) {
        // pageNum and pageSize are ints passed as given; nothing here checks their range, so
        // paging bounds are left to the server.
        NetWorkManager.getInstance().create().getGradeBookList(numberScreen, isEnd, arrangement, tag, pageNum, pageSize, gradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GradeBookListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GradeBookListBean gradeBookListBean) {
                        callBackData.onSuccess(gradeBookListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null, in which case onErr receives null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
