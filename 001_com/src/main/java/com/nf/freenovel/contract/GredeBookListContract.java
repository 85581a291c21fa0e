package com.nf.freenovel.contract;

import com.nf.freenovel.bean.GradeBookListBean;

/**
 * Four String parameters in a row, so swapping any two compiles silently. Keep presenter and model
 * in the same order.
 */
public interface GredeBookListContract {

    interface IPresenter {
        void getGradeBookList(String numberScreen, String isEnd, String arrangement, String tag, int pageNum, int pageSize, String gradeId);
    }

    interface IMolde {
        void getGradeBookList(String numberScreen, String isEnd, String arrangement, String tag, int pageNum, int pageSize, String gradeId, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(GradeBookListBean gradeBookListBean);

            void onErr(String s);

        }
    }

    interface IView extends IBaseView {
        void onSuccess(GradeBookListBean gradeBookListBean);

        void onErr(String s);

    }


}
