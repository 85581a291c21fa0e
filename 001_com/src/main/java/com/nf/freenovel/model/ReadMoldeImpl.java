/*
 * Reader data access: loads a book's chapter list, loads one chapter's content, reports reading
 * progress, and loads book details together with the chapter list. Each method sends a server
 * request on an io thread and answers its callback on the Android main thread. getBookInfo joins
 * two requests with zip, so its callback sees both results at once. upReadingProgress takes no
 * callback: its response is ignored and a failure is only logged. No state is shared between
 * calls.
 */
package com.nf.freenovel.model;

import android.util.Log;

import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.ReadContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReadMoldeImpl implements ReadContract.IMolde {
    @Override
    public void getChapterList(String bookId, String userId, String sort, DataCallBack dataCallBack) {
        // sort is passed through unchanged. getBookInfo below makes the same call with "asc".
        BaseModel.serverApi.getChapterListBody(bookId, userId, sort)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChapterBean chapterBean) {
                        // Each emitted ChapterBean is forwarded as received. Its status is not
                        // checked here, unlike in getBookInfo.
                        dataCallBack.setBookInfo(chapterBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The full exception is logged, while only its message, which may be null,
                        // goes to the callback.
                        Log.e("TAG", "onError: " + e.toString());
                        dataCallBack.onError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getChapterContent(String userId, String bookId, String chapterId, DataCallBack.DataCallBacks dataCallBacks) {
        // This call fetches one chapter's content for the given chapter id.
        BaseModel.serverApi.getBookInfo(userId, bookId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookContent>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookContent bookContent) {

                        // The content is passed on without a status check. A failure goes to
                        // onError with the exception message.
                        dataCallBacks.setBookInfo(bookContent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallBacks.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void upReadingProgress(String userId, String bookId, String chapterId, String readingProgress, String type, String chapterSort) {
        // All six values are sent unchanged as strings, and readingProgress and chapterSort are
        // not parsed or checked here. With no callback, the caller never learns whether the update
        // succeeded.
        BaseModel.serverApi.upReadingProgress(userId, bookId, chapterId, readingProgress, type, chapterSort)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed message is logged, and the exception itself is dropped.
                        Log.e("upReadingProgress","onError: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Loads book details and the ascending chapter list together; reports only when both succeed
    public void getBookInfo(String bookId, String userId, String tempUserId, BookInfoCallBack bookInfoCallBack) {
        // The fourth argument is passed as null. Each request gets its own io subscription, so the
        // two run in parallel rather than one after the other.
        Observable<DetailsBean> detailsRequest = BaseModel.serverApi.getBookDetail(bookId, userId, tempUserId, null)
                .subscribeOn(Schedulers.io());
        Observable<ChapterBean> chapterListRequest = BaseModel.serverApi.getChapterListBody(bookId, userId, "asc")
                .subscribeOn(Schedulers.io());

        // zip pairs the first emission of each source. If either request fails, the combined
        // stream fails and onSuccess is not called. If one source completes without emitting,
        // onNext is never reached and the callback hears nothing.
        Observable.zip(detailsRequest, chapterListRequest, new BiFunction<DetailsBean, ChapterBean, List<Object>>() {
            @Override
            public List<Object> apply(DetailsBean detailsBean, ChapterBean chapterBean) throws Exception {

                // The order matters: onNext casts index 0 to DetailsBean and index 1 to
                // ChapterBean.
                List<Object> list = new ArrayList<>();
                list.add(detailsBean);
                list.add(chapterBean);
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Object> list) {
                        // apply always builds exactly two elements, so this check holds for every
                        // zipped pair.
                        if (list.size() == 2) {
                            DetailsBean detailsBean = (DetailsBean) list.get(0);
                            ChapterBean chapterBean = (ChapterBean) list.get(1);
                            // Status 0 on both responses counts as success. Any other status is
                            // reported as an error. DetailsBean status is compared as an int and
                            // ChapterBean status as a long.
                            if (detailsBean.getStatus() == 0 && chapterBean.getStatus() == 0L) {
                                bookInfoCallBack.onSuccess(detailsBean, chapterBean);
                            } else {
                                // Example: a details status of 0 and a chapter status of 3 give
                                // the message "status 0, 3".
                                bookInfoCallBack.onError("status " + detailsBean.getStatus() + ", " + chapterBean.getStatus());
                            }

                        }
                    }

                    // A failure of either request ends here and is passed on.
                    @Override
                    public void onError(Throwable e) {
                        bookInfoCallBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
