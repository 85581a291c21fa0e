/*
 * Forwards four account-binding requests, two keyed by an openId and two by a telephone, to one
 * BindAccountModel, each with its own CallBackDatas. Every callback checks getView() before
 * forwarding, so results that arrive after dettchView are dropped rather than raising a
 * NullPointerException. On success the Result object is passed through unchanged, and on failure
 * the model's error string is passed.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.BindAccountContract;
import com.nf.freenovel.model.BindAccountModel;

import org.json.JSONException;

public class BindAccountPresentent extends BasePresenter<BindAccountContract.IView> implements BindAccountContract.IPresenter
{
    /**
     * One model instance is created with the presenter and shared by all four requests; the
     * presenter itself holds no per-request state.
     */
    private BindAccountModel model = new BindAccountModel();
    /**
     * 微信登录绑定
     *
     * @param openId
     * @param userId
     */
    @Override
    public void bindWechat(String openId, String userId) {
        // The anonymous callback reads getView() when the model answers, not when the request
        // starts, so whatever view is attached at that moment receives the result.
        model.bindWechat(openId, userId,new BindAccountContract.IMolde.CallBackDatas() {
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
     * @param code
     * @param telephone
     * @param userId
     */
    @Override
    public void bindPhone(String code, String telephone, String userId) {
        model.bindPhone(code, telephone, userId, new BindAccountContract.IMolde.CallBackDatas() {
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
     * @param openId
     * @param userId
     */
    @Override
    public void bindingRegisteredWechat(String openId, String userId) {
        model.bindingRegisteredWechat(openId, userId, new BindAccountContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(Result result) {
                if (getView() != null) getView().onBindRegWechatSuccess(result);
            }

            @Override
            public void onErr(String err) {
                // Failure goes to onBindWechatRegFail while success above goes to
                // onBindRegWechatSuccess; the two view method names order their words differently.
                if (getView() != null) getView().onBindWechatRegFail(err);
            }
        });
    }

    /**
     * 注册后绑定手机
     *
     * @param userId
     * @param telephone
     */
    @Override
    public void bindingRegisteredTelephone(String userId, String telephone) {
        // The argument order is userId then telephone, the reverse of bindPhone's telephone then
        // userId, and callers must match it; no code is sent to the model here.
        model.bindingRegisteredTelephone(userId, telephone,  new BindAccountContract.IMolde.CallBackDatas() {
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
