/*
 * Downloads a page of chapter contents for a book in one of two ways. The first runs
 * asynchronously and forwards the result to the attached view. The second returns a retrofit Call
 * that the caller runs itself.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.BookContentList;
import com.nf.freenovel.contract.DownloadChaptersContract;
import com.nf.freenovel.model.DownLoadChaptersMoldeImpl;

import retrofit2.Call;

public class DownloadChaptersPresenter extends BasePresenter<DownloadChaptersContract.View> implements DownloadChaptersContract.IPresenter {

    private DownLoadChaptersMoldeImpl downLoadChaptersMolde = new DownLoadChaptersMoldeImpl();
    private boolean sorted;

    public DownloadChaptersPresenter() {
    }

    @Override
    public void downLoadChapters(String bookId, String pageNo, String pageSize) {
        // The async path uses the model's callback overload; OnSuccess (capital O) or onError
        // reaches the view only if one is attached.
        downLoadChaptersMolde.downLoadChapters(bookId, pageNo, pageSize, new DownloadChaptersContract.IMolde.DataCallBack() {

            @Override
            public void onDownLoadChapters(BookContentList bookContentList) {
                if (getView() != null) {
                    getView().OnSuccess(bookContentList);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().onError(error);
                }
            }
        });
    }

    /**
     * Bypasses the view entirely: the caller must execute or enqueue the returned Call and handle
     * its response and errors.
     */
    public Call<BookContentList> downLoadChaptersSync(String bookId, String pageNo, String pageSize) {
        return downLoadChaptersMolde.downLoadChapters(bookId, pageNo, pageSize);
    }


}
