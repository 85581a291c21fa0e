/*
 * Requests a user's profile by user id and telephone through UserModel and forwards the UserInfo
 * or the error message to the view, dropping it when no view is attached.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.UserInfo;
import com.nf.freenovel.contract.UserContract;
import com.nf.freenovel.model.UserModel;

public class UserPresenterImpl extends BasePresenter<UserContract.IView> implements UserContract.IPresenter{

    private UserModel model;

    public UserPresenterImpl(){
        model = new UserModel();
    }

    @Override
    public void getUserInfo(String userId, String telephone) {
        // Both identifiers are sent together as given; this presenter keeps no copy of the
        // returned UserInfo.
        model.getUserInfo(userId, telephone, new UserContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(UserInfo info) {
                if (getView() != null) {
                    getView().onSuccess(info);
                }
            }

            @Override
            public void onErr(String msg) {
                if (getView() != null) {
                    getView().onErr(msg);
                }
            }
        });

    }
}
