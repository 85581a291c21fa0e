/*
 * Asks PopularbityModel for the popularity ranking for a given sex and for the user's
 * continue-reading entry, relaying each answer to the view when one is attached. The ranking uses
 * an onSuccess and onErr pair, while continue-reading uses a single callback carrying the bean and
 * a message.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.ContinueRead;
import com.nf.freenovel.bean.PopularityBean;
import com.nf.freenovel.contract.PopularityContract;
import com.nf.freenovel.model.PopularbityModel;

/**
 * Presenter for the popularity ranking and the continue-reading entry.
 */
public class PopularbityPresenter extends BasePresenter<PopularityContract.IView> implements PopularityContract.IPresenter {

    private PopularbityModel model;

    public PopularbityPresenter (){

        model = new PopularbityModel();

    }


    @Override
    public void getPopularity(String sex) {
        // sex is passed through unchanged; the ranking bean goes to onSuccess and failures go to
        // onErr with the message.
        model.getPopularity(sex, new PopularityContract.IMolde.CallBackData() {
            @Override
            public void onSuccess(PopularityBean popularityBean) {
                if (getView()!=null){
                    getView().onSuccess(popularityBean);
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

    @Override
    public void continueRead(String userId) {
        // This callback has a single onSuccess carrying both the ContinueRead and msg, so there is
        // no separate error branch and the view receives both values.
        model.continueRead(userId, new PopularityContract.IMolde.onContinueReadCallBack() {
            @Override
            public void onSuccess(ContinueRead continueRead, String msg) {
                if (getView()!=null){
                    getView().onContinueReadResult(continueRead,msg);
                }

            }
        });

    }
}
