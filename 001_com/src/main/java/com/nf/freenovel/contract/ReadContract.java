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
         * This uses the nested DataCallBacks, which delivers a BookContent. getChapterList uses
         * DataCallBack, which delivers a ChapterBean.
         */
        void getChapterContent(String id, String chapter_id, String token, DataCallBack.DataCallBacks dataCallBacks);

        interface DataCallBack {
            void onError(String err);

            void setBookInfo(ChapterBean bookInfo);

            interface DataCallBacks {
                void onError(String err);

                void setBookInfo(BookContent bookInfo);
            }
        }

        /**
         * The order here is p, SortType, book_id, while the presenter takes book_id first.
         */
        void getChapterList(String p, String SortType, String book_id, DataCallBack dataCallBack);

        /**
         * There is no callback, so the caller gets no result back from this call.
         */
        void upReadingProgress(String member_id, String book_id, String chapter_id, String token, String progress, String duration);

    }

    interface View extends IBaseView {
        void onError();

        /**
         * This list uses the glreader.bean ChapterBean, while OnSuccess uses the roomentity one
         * imported above.
         */
        void setBookInfo(BookInfoBean mBookInfo, List<com.welmetor.glreader.bean.ChapterBean> mChapterList);

        void onBookSuccess(BookContent.Data data, String chapterId);

        void OnSuccess(List<ChapterBean.DataBean> dataBeans);

    }

    interface IPresenter {
        void getChapterContent(String id, String chapter_id, String token);

        void upReadingProgress(String member_id, String book_id, String chapter_id, String token, String progress, String duration);

        void getChapterList(String book_id, String p, String SortType);

        /**
         * getReadBody has no matching model method in this contract.
         */
        void getReadBody(String book_id, String token, String type);

    }
}
