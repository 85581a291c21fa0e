/*
 * Serves two book lists from BaseModel.serverApi: a paged hot-book list selected by author and
 * baseGradeId, and a paged high-score list. Each runs on the io scheduler, reports on the Android
 * main thread and uses its own callback type, so the two requests share no state and can run side
 * by side. The high-score bean type comes from the api package, not the bean package.
 */
package com.nf.freenovel.model;

import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.HotBookContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HotBookModelImpl implements HotBookContract.IMolde {
    @Override
    public void getHotBokk(String author, String baseGradeId, int pageNum, int pageSize, final CallBackDatas callBackData) {
        // author and baseGradeId are forwarded as given, and pageNum and pageSize are not checked
        // here.
        BaseModel.serverApi.getHotBook(author, baseGradeId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotBookBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotBookBean hotBookBean) {
                        callBackData.onSuccess(hotBookBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null, so onErr may receive null.
                        callBackData.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getHightScoreBook(int pageNum, int pageSize, final HightCallBackDatas hightCallBackDatas) {
        // This request takes only paging values, with no filters.
        BaseModel.serverApi.getHightScoreBook(pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HeightScoreBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HeightScoreBean heightScoreBean) {
                        hightCallBackDatas.onSuccess(heightScoreBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to onHightScoreErr rather than onErr, so a caller handling
                        // both lists can tell which request failed.
                        hightCallBackDatas.onHightScoreErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }
}
