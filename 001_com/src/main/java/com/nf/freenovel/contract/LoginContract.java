/*
 * Declares the login screen's interfaces for checking a phone number, registering a temporary
 * member, logging in by phone and binding a WeChat account to a phone. Each model method takes the
 * presenter's arguments plus a callback, and the view methods mirror those callbacks.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;

public interface LoginContract {

    interface IMolde {
        interface ValidatePhoneCallBack {
            /**
             * exists arrives as a String, not a boolean.
             */
            void onSuccess(String exists);

            /**
             * Carries no message, unlike the other error callbacks in this contract.
             */
            void onValidateErr();
        }

        void validatePhone(String phone, ValidatePhoneCallBack validatePhoneCallBack);

        interface onSaveTempMemberCallBack {
            /**
             * One method serves both outcomes, so the receiver has to check errMsg as well as
             * saveTempMember.
             */
            void onResult(SaveTempMember saveTempMember, String errMsg);
        }

        /**
         * equipmentType, equipmentNo and jpushId are three adjacent Strings, the same trio
         * getLogin and regWechatInfo end with, so the compiler cannot catch them swapped.
         */
        void saveTempMember(String equipmentType, String equipmentNo, String jpushId, LoginContract.IMolde.onSaveTempMemberCallBack saveTempMemberCallBack);

        interface CallBackDatas {
            void onSuccess(LoginBean loginBean);

            void onErr(String err);
        }

        //显示 手机号密码登录
        void getLogin(String code, String telephone, String equipmentType, String equipmentNo, String jpushId, CallBackDatas callBackDatas);

        //        显示 微信登录绑定手机号
        void regWechatInfo(String openid, String nickname, String headimgurl, String gender, String equipmentType, String equipmentNo, String jpushId, CallBackDatas callBackDatas);


    }

    interface IView extends IBaseView {
        void onValidatePhoneSuccess(String exists);

        void onValidateErr();

        void onTempCustomrsRegResult(SaveTempMember saveTempMember, String errMsg);

        void onSuccess(LoginBean loginBean);

        void onErr(String err);
    }

    interface IPresenter {
        /**
         * Unlike the model's validatePhone, this returns a String and takes no callback.
         */
        String validatePhone(String phone);

        void saveTempMember(String equipmentType, String equipmentNo, String jpushId);

        void getLogin(String code, String telephone, String equipmentType, String equipmentNo, String jpushId);

        void regWechatInfo(String openid, String nickname, String headimgurl, String gender, String equipmentType, String equipmentNo, String jpushId);

    }

}
