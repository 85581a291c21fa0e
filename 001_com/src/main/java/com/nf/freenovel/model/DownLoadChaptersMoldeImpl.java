/*
 * Fetches a page of a book's chapters from the server in two ways. One is an asynchronous request
 * whose result is delivered to a callback on the Android main thread. The other is a synchronous
 * variant that only builds a Retrofit Call for the caller to run. Both use the shared
 * BaseModel.serverApi client and pass the book id, page number and page size through unchanged as
 * strings.
 */
package com.nf.freenovel.model;

import android.util.Log;

import com.nf.freenovel.bean.BookContentList;
import com.nf.freenovel.contract.BaseModel;
import com.nf.freenovel.contract.DownloadChaptersContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class DownLoadChaptersMoldeImpl implements DownloadChaptersContract.IMolde {
    @Override
    public void downLoadChapters(String bookId, String pageNo, String pageSize, final DataCallBack dataCallBack) {
        // The request runs on the io scheduler and delivery switches to the main thread, so
        // dataCallBack can update views directly.
        BaseModel.serverApi.downLoadChapters(bookId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookContentList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookContentList bookContentList) {
                        dataCallBack.onDownLoadChapters(bookContentList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("downLoadChapters", "onError: " + e.toString());
                        // toString keeps the exception class name, so the text passed on is
                        // non-null even when getMessage is null.
                        dataCallBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the Call without executing it; the caller must run execute or enqueue, and a
     * Retrofit Call can be run only once.
     */
    public Call<BookContentList> downLoadChapters(String bookId, String pageNo, String pageSize) {
        return  BaseModel.serverApi.downLoadChaptersSync(bookId, pageNo, pageSize);
    }
}
