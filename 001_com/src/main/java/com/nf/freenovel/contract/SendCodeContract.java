/*
 * Declares asking for a code to be sent to a telephone number for a given codeType, with a
 * SendCodeBean or an error string coming back.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.SendCodeBean;

public interface SendCodeContract {
    interface IMolde {
        interface CallBackDatas {
            void onSuccess(SendCodeBean sendCodeBean);

            void onErr(String err);
        }

        /**
         * telephone comes before codeType. Both are strings, so swapping them still compiles.
         */
        void gethSendCode(String telephone, String codeType, CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(SendCodeBean sendCodeBean);

        void onErr(String err);
    }

    interface IPresenter {
        /**
         * Takes the model's arguments minus the callback, in the same order.
         */
        void gethSendCode(String telephone, String codeType);

    }
}
