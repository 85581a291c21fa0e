package com.nf.freenovel.contract;

import com.nf.freenovel.bean.UserInfo;

public interface UserContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(UserInfo userInfo);
            void onErr(String err);
        }
        /**
         * token comes before member_id, the same order as the presenter's getUserInfo.
         */
        void getUserInfo(String token,String member_id,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(UserInfo userInfo);
        void onErr(String err);
    }

    interface IPresenter{
        void getUserInfo(String token,String member_id);
    }
}
