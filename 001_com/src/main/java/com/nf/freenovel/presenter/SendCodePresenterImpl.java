/*
 * Requests a verification code for a phone number and code type through SendCodeModelImpl, and
 * forwards the SendCodeBean or the error message to the view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.SendCodeBean;
import com.nf.freenovel.contract.SendCodeContract;
import com.nf.freenovel.model.SendCodeModelImpl;

public class SendCodePresenterImpl extends BasePresenter<SendCodeContract.IView> implements SendCodeContract.IPresenter {

    private SendCodeModelImpl model;

    public SendCodePresenterImpl(){
        model = new SendCodeModelImpl();
    }

    @Override
    public void gethSendCode(String phone,String codeType) {
        // phone and codeType pass through unchanged with no format check here; with no view
        // attached, the outcome is dropped.
        model.gethSendCode(phone,codeType, new SendCodeContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(SendCodeBean sendCodeBean) {
                if (getView()!=null){
                    getView().onSuccess(sendCodeBean);
                }

            }

            @Override
            public void onErr(String msg) {
                if (getView()!=null){
                    getView().onErr(msg);
                }
            }
        });

    }
}
