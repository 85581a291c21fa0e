/*
 * Downloads a book's chapters page by page as a background WorkManager job, storing each page's
 * chapters in the local database and publishing a percentage under the "Progress" key. doWork
 * reads the book id, the "point" flag and the chapter count from the input data, then checks the
 * saved download record. A record with status 1 resumes after its stored page, no record plus
 * "point" starts from page zero, and any other case ends at once with success. startDownLoad
 * fetches each remaining page, and after every stored page startNextDownload rewrites the record
 * so a later run can resume.
 */
package com.nf.freenovel.utils.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welmetor.glreader.bean.DownLoadRecordBean;
import com.welmetor.glreader.db.DbManager;
import com.nf.freenovel.bean.BookContentList;
import com.nf.freenovel.presenter.DownloadChaptersPresenter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Response;

public class DownLoadNovelWorker extends Worker {
    //每页显示数量
    int pageSize = 20;
    //章节总数（保存下载记录时使用）
    int pageTotalCount = 307;
    //总页数
    int pageTotalNo = 0;
    /**
     * Zero-based index of the page being fetched or last saved, shared between doWork,
     * startDownLoad and startNextDownload.
     */
    int pageProgress = 0;
    private DownloadChaptersPresenter downloadChaptersPresenter;

    @Override
    public void onStopped() {
        super.onStopped();
    }

    public DownLoadNovelWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        downloadChaptersPresenter = new DownloadChaptersPresenter();
    }

    @NonNull
    @Override
    public Result doWork() {
        String bookId = getInputData().getString("mBookid");
        boolean point = getInputData().getBoolean("point", false);
        pageTotalCount = getInputData().getInt("pageTotalCount", 307);
        Data outputData = new Data.Builder().putString("data", "返回数据").build();
        Log.e("调试_临时_log", "传入数据putData bookid= " + bookId + "," + "章节数：" + pageTotalCount);
        DownLoadRecordBean downLoadRecordById = DbManager.getInstance().getDownLoadRecordDao().getDownLoadRecordById(bookId);
        if (downLoadRecordById != null) {
            if (downLoadRecordById.getDownLoadStatus() == 1) {
                // Rounds the page count up: 307 chapters with 20 per page gives 15 full pages plus
                // one for the remaining 7, so 16.
                pageTotalNo = Math.round(pageTotalCount / pageSize);
                if (pageTotalCount % pageSize != 0) {
                    pageTotalNo = pageTotalNo + 1;
                }
                pageProgress = downLoadRecordById.getPageProgress();
                Log.e("33", "initDownLoad: " + pageProgress + "<" + pageTotalNo);
                // Reports progress already made: pages done is index + 1, for example index 4 of 16
                // gives "31.25%".
                String progressResult = Double.valueOf(txfloat(pageProgress + 1, pageTotalNo)) + "%";
                Log.e("TAG", "progressResult: " + progressResult);
                setProgressAsync(new Data.Builder().putString("Progress", progressResult).build());
                // Resumes at the page after the saved one, since the saved index was already
                // stored.
                pageProgress = pageProgress + 1;
                if (!startDownLoad(bookId)) {
                    return Result.failure(outputData);
                }
            } else {
                return Result.success(outputData);
            }
        } else {
            // With no record, a download starts only when the caller set "point"; otherwise
            // nothing is fetched and success is returned.
            if (point) {
                pageTotalNo = Math.round(pageTotalCount / pageSize);
                if (pageTotalCount % pageSize != 0) {
                    pageTotalNo = pageTotalNo + 1;
                }
                if (!startDownLoad(bookId)) {
                    return Result.failure(outputData);
                }
            }
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return Result.success(outputData);
    }


    /**
     * Returns false when a page could not be fetched. The download stops there, so the saved record
     * keeps the last page stored and no later page is counted past the missing one.
     */
    private boolean startDownLoad(String bookId) {
        for (int i = 0; i < pageTotalNo; i++) {
            try {
                Log.e("pageProgress", "doWork: " + pageProgress);
                // Pages before pageProgress are skipped, so a resumed run fetches nothing it
                // already stored; pageProgress then tracks the current index for
                // startNextDownload.
                if (i >= pageProgress) {
                    pageProgress = i;
                    Response<BookContentList> response = downloadChaptersPresenter.downLoadChaptersSync(bookId, i + "", pageSize + "").execute();
                    BookContentList body = response.body();
                    // A page with no body or no data is skipped without writing a record and the
                    // loop moves on.
                    if (body != null) {
                        if (body.getData() != null) {
                            DbManager.getInstance().getBookContentDao().insertList(body.getData());
                            // Runs only after the page's chapters are inserted, so the record
                            // never points past stored data.
                            startNextDownload(bookId);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the download record for the page just stored: status 2 with a "已下载" progress message
     * on the last page, otherwise status 1 with the percentage done.
     */
    private void startNextDownload(String bookId) {
        Log.e("进度", "startNextDownload: pageProgress" + pageProgress + ",totl:" + pageTotalNo);
        // The last page has index pageTotalNo - 1, for example 15 of 16.
        if (pageProgress == pageTotalNo - 1) {
            Log.e("TAG", "startNextDownload: 下载完成");
            setProgressAsync(new Data.Builder().putString("Progress", "已下载").build());
            DownLoadRecordBean downLoadRecordBean = new DownLoadRecordBean();
            downLoadRecordBean.setBookId(bookId);
            downLoadRecordBean.setDownLoadStatus(2);
            downLoadRecordBean.setPageCount(pageTotalCount);
            downLoadRecordBean.setPageProgress(pageProgress);
            DbManager.getInstance().getDownLoadRecordDao().insert(downLoadRecordBean);
        } else {
            // Double.valueOf drops the trailing zero of the formatted text, for example index 9 of
            // 16 gives "62.50", shown as "62.5%".
            String result = Double.valueOf(txfloat(pageProgress + 1, pageTotalNo)) + "%";
            Log.e("TAG", "progressResult: " + result);
            setProgressAsync(new Data.Builder().putString("Progress", result).build());
            DownLoadRecordBean downLoadRecordBean = new DownLoadRecordBean();
            downLoadRecordBean.setBookId(bookId);
            downLoadRecordBean.setDownLoadStatus(1);
            downLoadRecordBean.setPageCount(pageTotalCount);
            downLoadRecordBean.setPageProgress(pageProgress);
            Log.e("TAG", "startNextDownload: " + pageProgress + "<" + pageTotalNo);
            DbManager.getInstance().getDownLoadRecordDao().insert(downLoadRecordBean);

        }
    }

    /***
     * 百分比，保留两位小数
     */
    public String txfloat(int pageProgress, int pageTotalNo) {
        // The decimal mark is always a point, which Double.valueOf reads.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The float cast avoids integer division.
        return df.format((float) pageProgress / pageTotalNo * 100);
    }
}
