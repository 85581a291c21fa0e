/*
 * Declares the reader screen's contract: fetching a chapter's content, fetching the chapter list
 * and saving reading progress. Chapter content reports through DataCallBack.DataCallBacks with a
 * BookContent, the list through DataCallBack with a ChapterBean, and the progress update takes no
 * callback.
 */
package com.nf.freenovel.contract;

import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;

import java.util.List;

public interface ReadContract {
    interface IMolde {

        interface BookInfoCallBack {
            void onSuccess(DetailsBean bean, ChapterBean chapterBean);

            void onError(String err);
        }

        /**
         * Takes the nested DataCallBacks, not DataCallBack, because its result is a BookContent
         * rather than a ChapterBean.
         */
        void getChapterContent(String userId, String bookId, String chapterId, DataCallBack.DataCallBacks dataCallBacks);

        interface DataCallBack {
            void onError(String err);

            void setBookInfo(ChapterBean bookInfo);

            interface DataCallBacks {
                void onError(String err);

                void setBookInfo(BookContent bookInfo);
            }
        }

        /**
         * The order here is bookId then userId, the reverse of getChapterContent.
         */
        void getChapterList(String bookId, String userId, String sort, DataCallBack dataCallBack);

        /**
         * All six parameters, readingProgress and chapterSort included, are Strings, and no result
         * is reported back.
         */
        void upReadingProgress(String userId, String bookId, String chapterId, String readingProgress, String type, String chapterSort);

    }

    interface View extends IBaseView {
        /**
         * Takes no message, though each of the model's onError methods carries one.
         */
        void onError();

        /**
         * This ChapterBean is the glreader.bean type, not the roomentity ChapterBean imported
         * above.
         */
        void setBookInfo(BookInfoBean bookInfo, List<com.welmetor.glreader.bean.ChapterBean> chapterList);

        void onBookSuccess(BookContent.Data data, String chapterId);

        void OnSuccess(List<ChapterBean.DataBean> dataBeans);

    }

    interface IPresenter {
        void getChapterContent(String userId, String bookId, String chapterId);

        void upReadingProgress(String userId, String bookId, String chapterId, String readingProgress, String type, String chapterSort);

        void getChapterList(String bookId, String userId, String sort);

        void getReadBody(String bookId, String userId, String tempUserId);

    }
}
