/*
 * Sends a user's sex preference to PersonPreferenceModel and reports only whether it succeeded, as
 * a boolean on the view's onResult.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.PersonPreferenceContract;
import com.nf.freenovel.model.PersonPreferenceModel;

public class PersonPreferencePresenter extends BasePresenter<PersonPreferenceContract.IView> implements PersonPreferenceContract.IPreseter {
    /**
     * Built at field initialization, so it exists before any call even though no constructor is
     * declared.
     */
    PersonPreferenceModel model = new PersonPreferenceModel();
    @Override
    public void setPersonPreference(String userId, String sex) {
        model.setPersonPreference(userId,  sex, new PersonPreferenceContract.IMode.onPersonPreferenceCallBack() {

            @Override
            public void onSuccess(Result result) {
                if (getView() != null) {
                    getView().onResult(true);
                }
            }

            @Override
            public void onFail() {
                if (getView() != null){
                    getView().onResult(false);
                }
            }
        });
    }
}
