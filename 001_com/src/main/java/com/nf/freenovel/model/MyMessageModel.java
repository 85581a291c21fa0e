/*
 * Fetches three feeds for a user from BaseModel.serverApi: a paged list of the user's evaluations,
 * a paged Fabulous log, and the member notices. Every callback is named onSuccess but carries both
 * outcomes: the data with a null error, or null data with an error string. Each request runs on
 * the io scheduler and reports on the Android main thread, and the three share no state.
 */
package com.nf.freenovel.model;

import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.MyMessageContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyMessageModel implements MyMessageContract.IModel {


    @Override
    public void memberEvaluateList(String userId, String pageNum, String pageSize, onMemberEvaluateListCb cb) {
        // Paging values are strings here and are passed to the server as given.
        BaseModel.serverApi.memberEvaluateList(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookEvaluateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookEvaluateBean evaluateBean) {
                        // A null second argument marks success, so the caller must check it before
                        // using the bean.
                        cb.onSuccess(evaluateBean, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null", so the error
                        // slot is never null; an exception without a message yields "null".
                        cb.onSuccess(null, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void gainFabulousLogList(String userId, String pageNum, String pageSize, onGainFabulousCb cb) {
        // Follows the same pattern as memberEvaluateList, with a Fabulous bean and its own
        // callback type.
        BaseModel.serverApi.gainFabulousLogList(userId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Fabulous>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Fabulous fabulous) {
                        cb.onSuccess(fabulous, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cb.onSuccess(null, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void memberNotice(String userId, onMemberNoticeCb cb) {
        // The reply type is the Room entity MemberNotice from the glreader db package rather than
        // a class from the bean package.
        BaseModel.serverApi.memberNotice(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberNotice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberNotice memberNotice) {
                        cb.onSuccess(memberNotice, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other two methods, a missing exception message becomes the
                        // text "null".
                        cb.onSuccess(null, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
