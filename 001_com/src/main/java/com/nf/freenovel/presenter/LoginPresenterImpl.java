package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.contract.LoginContract;
import com.nf.freenovel.model.LoginModelImpl;

/**
 * Presenter for login. Each model result goes to the attached view, and is dropped when getView()
 * returns null.
 */
public class LoginPresenterImpl extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    private LoginModelImpl model;

    public LoginPresenterImpl() {
        model = new LoginModelImpl();
    }

    @Override
    public void getLogin(String phone, String code, String phoneType, String channelCode, String type) {

        // Both outcomes are passed on unchanged. The getView() check covers a response that
        // arrives when no view is attached.
        model.getLogin(phone, code, phoneType, channelCode, type, new LoginContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (getView() != null) {
                    getView().onSuccess(loginBean);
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

    //验证手机号是否存在
    String result = "";

    @Override
    public String validatePhone(String phone) {
        // The outcome of the check reaches the view only through the onValidatePhoneSuccess or
        // onValidateErr callbacks.
        model.validatePhone(phone, new LoginContract.IMolde.ValidatePhoneCallBack() {
            @Override
            public void onSuccess(String phone) {
                if (getView() != null) {
                    getView().onValidatePhoneSuccess(phone);
                }
            }

            @Override
            public void onValidateErr() {
                if (getView() != null) {
                    getView().onValidateErr();
                }
            }
        });
        return result;
    }

    @Override
    public void saveTempMember(String name, String pwd, String phone) {

        // This callback has a single method, so the view receives the SaveTempMember together with
        // msg and has to tell success from failure itself.
        model.saveTempMember(name, pwd, phone, new LoginContract.IMolde.onSaveTempMemberCallBack() {
            @Override
            public void onResult(SaveTempMember saveTempMember, String msg) {
                if (getView() != null) {
                    getView().onTempCustomrsRegResult(saveTempMember, msg);
                }
            }
        });
    }

    /*
    * openId , wxinker_, wximg, wxsex_, wxcity_, wxprovice_, wxopenId_
    * */
    @Override
    public void regWechatInfo(String openId, String wxinker, String wximg, String wxsex,
                              String wxcity, String wxprovice, String wxopenId) {
        // This reuses the login callback type, so WeChat registration ends in the same onSuccess
        // and onErr view methods as phone login.
        model.regWechatInfo(openId, wxinker, wximg, wxsex, wxcity, wxprovice, wxopenId, new LoginContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (getView() != null) {
                    getView().onSuccess(loginBean);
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
