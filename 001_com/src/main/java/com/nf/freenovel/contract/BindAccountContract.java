/*
 * Defines the contract for binding a phone number or a WeChat account to a user, in both plain and
 * registered variants. The presenter takes each request, the model takes the same arguments plus a
 * CallBackDatas, and the view gets separate success and failure hooks for each flow.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;

import org.json.JSONException;

public interface BindAccountContract {

    interface IPresenter {

        /**
         * Only the phone binding takes a verification code. The registered-phone variant does not.
         */
        void bindPhone(String code, String telephone, String userId);

        void bindingRegisteredTelephone(String userId, String telephone);

        /**
         * userId comes last in bindPhone, bindWechat and bindingRegisteredWechat but first in
         * bindingRegisteredTelephone. All are Strings, so a swap still compiles.
         */
        void bindWechat(String openId, String userId);

        void bindingRegisteredWechat(String openId, String userId);
    }

    interface IView extends IBaseView {

        void onBindPhoneSuccess(Result result) throws JSONException;

        void onBindPhoneFail(String err);

        /**
         * Separate failure hooks exist for the registered-phone and registered-WeChat flows, while
         * their successes arrive through onBindRegPhoneSuccess and onBindRegWechatSuccess.
         */
        void onBindPhoneRegFail(String err);

        void onBindWechatSuccess(Result result);

        void onBindWechatFail(String err);

        void onBindWechatRegFail(String err);

        void onBindRegPhoneSuccess(Result result);

        void onBindRegWechatSuccess(Result result);
    }

    /**
     * Each model method repeats the presenter's parameters in the same order and appends a
     * CallBackDatas, and all four methods share that single callback type.
     */
    interface IMolde {

        void bindPhone(String code, String telephone, String userId, CallBackDatas callBackDatas);

        void bindingRegisteredTelephone(String userId, String telephone, CallBackDatas callBackDatas);

        void bindWechat(String openId, String userId, CallBackDatas callBackDatas);

        void bindingRegisteredWechat(String openId, String userId, CallBackDatas callBackDatas);

        interface CallBackDatas {
            /**
             * May throw JSONException, as can IView.onBindPhoneSuccess, so implementations that
             * parse the Result must handle the exception or pass it on.
             */
            void onSuccess(Result result) throws JSONException;

            void onErr(String err);
        }
    }


}
