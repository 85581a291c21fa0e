/*
 * Declares two fetches: popularity data chosen by sex, and what a user can continue reading.
 * Popularity uses separate success and error methods, while continueRead's callback and view
 * method take the result and an error text together.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.PopularityBean;

public interface PopularityContract {
    interface IPresenter {
        /**
         * Same sex argument as the model's getPopularity, with the callback left out.
         */
        void getPopularity(String sex);
        void continueRead(String userId);

    }
    interface IMolde {
        interface CallBackData {
            void onSuccess(PopularityBean popularityBean);
            void onErr(String err);
        }
        void getPopularity(String sex, CallBackData callBackData);

        interface onContinueReadCallBack {
            /**
             * errMsg is delivered instead of a result when the request fails, and reaches the view
             * through onContinueReadResult.
             */
            void onSuccess(ContinueRead continueRead, String errMsg);
        }
        void continueRead(String userId, onContinueReadCallBack continueReadCallBack);

    }
    interface IView extends IBaseView{
        void onSuccess(PopularityBean popularityBean);
        void onErr(String err);
        void onContinueReadResult(ContinueRead continueRead, String errMsg);

    }

}
