/*
 * Declares one delete call, getDelSearchBook(userId, ids), with the model reporting through
 * CallBackDatas and the view sharing its onSuccess/onErr names. The result type has no fields, so
 * a success carries no data.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.DelBookSearchLsBean;

public interface DelSearchBookContract {

    interface IView extends IBaseView {
        void onSuccess(DelBookSearchLsBean delBookSearchLsBean);

        void onErr(String err);
    }

    interface IPresenter {
        void getDelSearchBook(String userId, String ids);
    }

    interface IMolde {

        void getDelSearchBook(String userId, String ids, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(DelBookSearchLsBean delBookSearchLsBean);

            void onErr(String err);
        }
    }
}
