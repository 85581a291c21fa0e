package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BindAccountContract;
import com.nf.freenovel.model.BindAccountModel;

import org.json.JSONException;

/**
 * Relays each bind request to BindAccountModel and sends the outcome to the matching view
 * callback. The outcome is dropped when no view is attached.
 */
public class BindAccountPresentent extends BasePresenter<BindAccountContract.IView> implements BindAccountContract.IPresenter
{
    private BindAccountModel model = new BindAccountModel();
    /**
     * 微信登录绑定
     *
     * @param wxOpenid
     * @param wxUnionid
     */
    @Override
    public void bindWechat(String wxOpenid, String wxUnionid) {
        // The result reaches the view only while it is attached. A reply that arrives after
        // dettchView is discarded.
        model.bindWechat(wxOpenid, wxUnionid,new BindAccountContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(Result result) {
                if (getView() != null) getView().onBindWechatSuccess(result);
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) getView().onBindWechatFail(err);
            }
        });
    }

    /**
     * 手机号登录绑定
     *
     * @param movePhone
     * @param moveNumberCode
     * @param movePassword
     */
    @Override
    public void bindPhone(String movePhone, String moveNumberCode, String movePassword) {
        model.bindPhone(movePhone, moveNumberCode, movePassword, new BindAccountContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(Result result) throws JSONException {
                if (getView() != null) getView().onBindPhoneSuccess(result);
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) getView().onBindPhoneFail(err);
            }
        });
    }

    /**
     * 注册后绑定微信
     *
     * @param wxOpenid
     * @param wxUnionid
     */
    @Override
    public void bindingRegisteredWechat(String wxOpenid, String wxUnionid) {
        model.bindingRegisteredWechat(wxOpenid, wxUnionid, new BindAccountContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(Result result) {
                if (getView() != null) getView().onBindRegWechatSuccess(result);
            }

            @Override
            public void onErr(String err) {
                // Registered-account failures use onBindWechatRegFail and onBindPhoneRegFail, not
                // the plain bind failure callbacks.
                if (getView() != null) getView().onBindWechatRegFail(err);
            }
        });
    }

    /**
     * 注册后绑定手机
     *
     * @param phone
     * @param code
     */
    @Override
    public void bindingRegisteredTelephone(String phone, String code) {
        model.bindingRegisteredTelephone(phone, code,  new BindAccountContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(Result result) {
                if (getView() != null) getView().onBindRegPhoneSuccess(result);
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) getView().onBindPhoneRegFail(err);
            }
        });
    }
}
