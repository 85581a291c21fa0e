/*
 * Loads a book's chapter list, a chapter's content and the combined book details for the reader,
 * and saves reading progress through ReadMoldeImpl. getReadBody feeds the model's DetailsBean and
 * ChapterBean into convert, which builds the reader's BookInfoBean and chapter list and hands both
 * to the view in one call. Failures are logged with android.util.Log before the view is notified,
 * so they appear in the log even with no view attached. The sorted flag is the only state kept
 * between calls, and getSortText flips it.
 */
package com.nf.freenovel.presenter;

import android.util.Log;

import com.welmetor.glreader.bean.BookInfoBean;
import com.welmetor.glreader.db.roomentity.BookContent;
import com.welmetor.glreader.db.roomentity.ChapterBean;
import com.welmetor.glreader.db.roomentity.DetailsBean;
import com.nf.freenovel.contract.ReadContract;
import com.nf.freenovel.model.ReadMoldeImpl;

import java.util.ArrayList;
import java.util.List;

public class ReadPresenter extends BasePresenter<ReadContract.View> implements ReadContract.IPresenter {
    private ReadMoldeImpl readMolde;

    public ReadPresenter() {
        readMolde = new ReadMoldeImpl();
    }

    @Override
    public void getChapterList(String bookId, String userId, String sort) {
        readMolde.getChapterList(bookId, userId, sort, new ReadContract.IMolde.DataCallBack() {
            @Override
            public void setBookInfo(ChapterBean bookInfo) {
                if (getView() != null) {
                    getView().OnSuccess(bookInfo.getData());
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("readPresenter", "onError: " + msg);
                if (getView()!=null){
                    getView().onError();
                }
            }
        });

    }

    @Override
    public void getChapterContent(String memberID, String bookID, String chapterID) {
        readMolde.getChapterContent(memberID, bookID, chapterID, new ReadContract.IMolde.DataCallBack.DataCallBacks() {
            @Override
            public void setBookInfo(BookContent bookContent) {
                if (getView() != null) {
                    // chapterID comes from the method argument captured by the callback, letting
                    // the view match the content to the chapter it asked for.
                    getView().onBookSuccess(bookContent.getData(),chapterID);
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("getBookInfo", "onError: " + msg);
                if (getView()!=null){
                    getView().onError();
                }
            }


        });
    }

    @Override
    public void getReadBody(String bookId, String userId, String tempUserId) {
        // The success callback does not check the view itself; convert does that after building
        // its beans.
        readMolde.getBookInfo(bookId, userId, tempUserId, new ReadContract.IMolde.BookInfoCallBack() {
            @Override
            public void onSuccess(DetailsBean detailsBean, ChapterBean chapterBean) {
                convert(detailsBean, chapterBean);

            }

            @Override
            public void onError(String msg) {
                Log.e("getReadBody", "onError: " + msg);
                if (getView() != null) {
                    getView().onError();
                }
            }
        });
    }

    /**
     * Builds one reader chapter per entry in chapterBean.getData(), in the same order, then fills
     * a BookInfoBean from detailsBean.getData(). For example, two entries whose ids convert to 5
     * and 6 give two reader chapters with chapterid 5 and 6, each with word_count 0.
     */
    public void convert(DetailsBean detailsBean, ChapterBean chapterBean) {
        List<com.welmetor.glreader.bean.ChapterBean> chapterBeans = new ArrayList<>();
        for (int i = 0; i < chapterBean.getData().size(); i++) {
            com.welmetor.glreader.bean.ChapterBean chapter = new com.welmetor.glreader.bean.ChapterBean();
            // The id is converted with Integer.valueOf; the paid flag is copied from getGainState.
            chapter.setChapterid(Integer.valueOf(chapterBean.getData().get(i).getId()));
            chapter.setIs_paid(chapterBean.getData().get(i).getGainState());
            // is_vip is 0 only when the state equals this literal exactly. Any other state gives
            // 1, and a null state throws.
            chapter.setIs_vip(chapterBean.getData().get(i).getState().equals("免费") ? 0 : 1);
            chapter.setSubhead(chapterBean.getData().get(i).getName());
            // The word count is always 0 here; the source chapter's count is not read.
            chapter.setWord_count(0);
            chapterBeans.add(chapter);
        }
        BookInfoBean bookInfoBean = new BookInfoBean();
        // articleid, is_auto_paid and user_grade get fixed values here rather than values read
        // from detailsBean.
        bookInfoBean.setArticleid(0);
        bookInfoBean.setAuthor(detailsBean.getData().getAuthor());
        bookInfoBean.setImage(detailsBean.getData().getCover());
        bookInfoBean.setIs_auto_paid(0);
        // Both is_shelf and isbookshelf take the same getISBookshelf value.
        bookInfoBean.setIs_shelf(detailsBean.getData().getISBookshelf());
        bookInfoBean.setTitle(detailsBean.getData().getName());
        bookInfoBean.setIsbookshelf(detailsBean.getData().getISBookshelf());
        bookInfoBean.setUser_grade(2);
        bookInfoBean.setChapterCount(detailsBean.getData().getChapterCount());
        bookInfoBean.setLastUpdate(detailsBean.getData().getLastUpdate());
        bookInfoBean.setIsEnd(detailsBean.getData().getIsEnd());
        // 获取Activity并加载数据
        if (getView() == null) {
            // With no view attached, the built beans are discarded and only a log line remains.
            Log.e("TAG", "onSuccess: getBookInfo getview null");
        } else {
            getView().setBookInfo(bookInfoBean, chapterBeans);
        }
    }

    @Override
    public void upReadingProgress(String userId,String bookId, String chapterId, String readingProgress, String type, String chapterSort) {
        // No callback is passed, so nothing about this update reaches the view.
        readMolde.upReadingProgress(userId, bookId, chapterId, readingProgress, type,chapterSort);
    }

    /**
     * Shared between getSortText calls on this instance and false at first.
     */
    private boolean sorted;

    /**
     * Returns the label for the current state and then flips the flag: the first call gives "正序",
     * the second "倒序", the third "正序" again.
     */
    public String getSortText() {
        String sortText = sorted ? "倒序" : "正序";
        sorted = !sorted;
        return sortText;
    }
}
