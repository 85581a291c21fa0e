package com.nf.freenovel.contract;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;

/**
 * Groups the model, view and presenter interfaces for login. Model methods report back through
 * callbacks, and presenter methods take the same inputs without them.
 */
public interface LoginContract {

    interface IMolde {
        interface ValidatePhoneCallBack {
            void onSuccess(String s);

            void onValidateErr();
        }

        /**
         * The result comes back through the callback, while the presenter's validatePhone returns
         * a String directly.
         */
        void validatePhone(String phone, ValidatePhoneCallBack validatePhoneCallBack);

        interface onSaveTempMemberCallBack {
            void onResult(SaveTempMember saveTempMember, String errMsg);
        }

        /**
         * Success and failure share onResult, which carries the saved member and an error message
         * together.
         */
        void saveTempMember(String tempMember, String address, String devicesCode, LoginContract.IMolde.onSaveTempMemberCallBack saveTempMemberCallBack);

        interface CallBackDatas {
            void onSuccess(LoginBean loginBean);

            void onErr(String err);
        }

        //显示 手机号密码登录
        void getLogin(String phone, String password, String iv, String type, String decodeRSA, CallBackDatas callBackDatas);

        //        显示 微信登录绑定手机号
        void regWechatInfo(String phone, String password, String loginId, String loginType, String thirdId, String unionId, String iv, CallBackDatas callBackDatas);


    }

    interface IView extends IBaseView {
        void onValidatePhoneSuccess(String phone);

        void onValidateErr();

        void onTempCustomrsRegResult(SaveTempMember saveTempMember, String customers);

        void onSuccess(LoginBean loginBean);

        void onErr(String err);
    }

    interface IPresenter {
        String validatePhone(String phone);

        void saveTempMember(String phone, String address, String videCode);

        void getLogin(String phone, String password, String iv, String type, String decodeRSA);

        /**
         * Arguments go by position, so nickName and identityCode here line up with the model's
         * password and loginId.
         */
        void regWechatInfo(String phone, String nickName, String identityCode, String type, String thirdId, String unionId, String iv);

    }

}
