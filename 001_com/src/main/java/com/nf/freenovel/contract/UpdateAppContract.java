package com.nf.freenovel.contract;

import com.nf.freenovel.bean.event.UpdateApp;

public interface UpdateAppContract {
    interface IMolde {
        interface CallBackDatas {
            void onSuccess(UpdateApp updateApp);

            void onErr(String err);
        }

        /**
         * Only the app code is sent. The outcome returns as an UpdateApp or an error string.
         */
        void checkUpdateApp(String code, UpdateAppContract.IMolde.CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(UpdateApp updateApp);

        void onErr(String err);
    }

    interface IPresenter {
        void checkUpdateApp(String code);
    }

}
