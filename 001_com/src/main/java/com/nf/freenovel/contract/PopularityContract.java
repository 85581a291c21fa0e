package com.nf.freenovel.contract;

import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.PopularityBean;

public interface PopularityContract {
    interface IPresenter {
        void getPopularity(String typeCode);
        void continueRead(String bookID);

    }
    interface IMolde {
        interface CallBackData {
            void onSuccess(PopularityBean popularityBean);
            void onErr(String err);
        }
        /**
         * This callback has an error method, but onContinueReadCallBack does not.
         */
        void getPopularity(String type, CallBackData callBackData);

        interface onContinueReadCallBack {
            /**
             * bookId is delivered with the result and reaches the view through
             * onContinueReadResult.
             */
            void onSuccess(ContinueRead continueRead, String bookId);
        }
        void continueRead(String bookID, onContinueReadCallBack continueReadCallBack);

    }
    interface IView extends IBaseView{
        void onSuccess(PopularityBean popularityBean);
        void onErr(String err);
        void onContinueReadResult(ContinueRead continueRead, String bookId);

    }

}
