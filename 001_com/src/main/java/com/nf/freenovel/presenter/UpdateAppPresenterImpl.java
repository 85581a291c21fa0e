/*
 * Sends an app code to CheckUpdateappImpl and returns the UpdateApp event bean, or the error
 * message, to the view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.event.UpdateApp;
import com.nf.freenovel.contract.UpdateAppContract;
import com.nf.freenovel.model.CheckUpdateappImpl;

/**
 * Presenter that checks for an app update for an app code.
 */
public class UpdateAppPresenterImpl extends BasePresenter<UpdateAppContract.IView> implements UpdateAppContract.IPresenter {

    private CheckUpdateappImpl model;

    public UpdateAppPresenterImpl (){
        model = new CheckUpdateappImpl();
    }

    @Override
    public void checkUpdateApp(String code) {
        // Nothing here compares versions; whatever the model returns goes to onSuccess unchanged.
        model.checkUpdateApp(code, new UpdateAppContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(UpdateApp updateApp) {
                if (getView()!=null){
                    getView().onSuccess(updateApp);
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
