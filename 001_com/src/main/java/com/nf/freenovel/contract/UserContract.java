/*
 * Declares fetching a user's info by userId and telephone, returning a UserInfo or an error string
 * through the model callback, with the same two methods on the view.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.UserInfo;

public interface UserContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(UserInfo userInfo);
            void onErr(String err);
        }
        /**
         * userId comes before telephone, the same order as the presenter's getUserInfo.
         */
        void getUserInfo(String userId,String telephone,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(UserInfo userInfo);
        void onErr(String err);
    }

    interface IPresenter{
        void getUserInfo(String userId,String telephone);
    }
}
