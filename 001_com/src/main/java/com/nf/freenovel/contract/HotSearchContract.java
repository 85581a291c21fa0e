/*
 * Declares one call taking a userId and an ids String and returning a HotSearchBean, with the
 * model's CallBackDatas and the view sharing the onSuccess/onErr names.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.HotSearchBean;

public interface HotSearchContract {

    interface IPresenter {
        void getHotSearch(String userId, String ids);
    }

    interface IMolde {
        void getHotSearch(String userId, String ids, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(HotSearchBean bean);

            void onErr(String err);

        }
    }

    interface IView extends IBaseView {
        void onSuccess(HotSearchBean bean);

        void onErr(String err);

    }


}
