/*
 * Declares two paged book-list fetches: hot books filtered by author and baseGradeId, and
 * high-score books. Each fetch has its own model callback and its own pair of view methods.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.HotBookBean;

public interface HotBookContract {

    interface IPresenter {
        void getHotBokk(String author, String baseGradeId, int pageNum, int pageSize);

        void getHightScoreBook(int pageNum, int pageSize);

    }

    interface IMolde {
        void getHotBokk(String author, String baseGradeId, int pageNum, int pageSize, CallBackDatas callBackDatas);

        void getHightScoreBook(int pageNum, int pageSize, HightCallBackDatas hightCallBackDatas);

        interface HightCallBackDatas {
            /**
             * HeightScoreBean is imported from the api package, not from bean like HotBookBean.
             */
            void onSuccess(HeightScoreBean bean);

            /**
             * This method is named onHightScoreErr while the view's is onHigScoreErr, so the two
             * are linked only by whatever implements both.
             */
            void onHightScoreErr(String e);
        }


        interface CallBackDatas {
            void onSuccess(HotBookBean bean);

            void onErr(String e);

        }
    }

    interface IView extends IBaseView {
        void onSuccess(HotBookBean bean);

        void onErr(String err);

        //高分神作
        void onHigScoreSuccess(HeightScoreBean heightScoreBean);

        void onHigScoreErr(String err);

    }


}
