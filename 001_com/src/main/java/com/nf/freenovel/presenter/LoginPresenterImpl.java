/*
 * Forwards phone login, WeChat registration, phone-existence checks and temporary-member
 * registration to a LoginModelImpl, and hands each asynchronous result back to the attached view.
 * Every callback checks getView() first, so a result that arrives after the view is detached is
 * dropped. Phone login and WeChat registration share one callback type and reach the same
 * onSuccess and onErr on the view, so the view cannot tell from the callback which request
 * produced the LoginBean.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.bean.SaveTempMember;
import com.nf.freenovel.contract.LoginContract;
import com.nf.freenovel.model.LoginModelImpl;

public class LoginPresenterImpl extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private LoginModelImpl model;

    public LoginPresenterImpl() {
        model = new LoginModelImpl();
    }

    @Override
    public void getLogin(String code, String telephone, String equipmentType, String equipmentNo, String jpushId) {

        // All five arguments go to the model unchanged; nothing here checks the code or telephone
        // before sending.
        model.getLogin(code, telephone, equipmentType, equipmentNo, jpushId, new LoginContract.IMolde.CallBackDatas() {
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
        // The existence answer arrives as a String on onValidatePhoneSuccess; a failure calls
        // onValidateErr, which carries no message.
        model.validatePhone(phone, new LoginContract.IMolde.ValidatePhoneCallBack() {
            @Override
            public void onSuccess(String exists) {
                if (getView() != null) {
                    getView().onValidatePhoneSuccess(exists);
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
    public void saveTempMember(String equipmentType, String equipmentNo, String jpushId) {

        // The model reports through a single onResult, so the view receives both the
        // SaveTempMember and msg and decides from them what happened.
        model.saveTempMember(equipmentType, equipmentNo, jpushId, new LoginContract.IMolde.onSaveTempMemberCallBack() {
            @Override
            public void onResult(SaveTempMember saveTempMember, String msg) {
                if (getView() != null) {
                    getView().onTempCustomrsRegResult(saveTempMember, msg);
                }
            }
        });
    }

    @Override
    public void regWechatInfo(String openid, String nickname, String headimgurl, String gender,
                              String equipmentType, String equipmentNo, String jpushId) {
        // Uses the same CallBackDatas type as getLogin, so a WeChat registration ends in the same
        // view onSuccess or onErr as a phone login.
        model.regWechatInfo(openid, nickname, headimgurl, gender, equipmentType, equipmentNo, jpushId, new LoginContract.IMolde.CallBackDatas() {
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
