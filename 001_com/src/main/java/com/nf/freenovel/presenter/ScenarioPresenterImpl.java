/*
 * Loads a help scenario by id and uploads feedback with images through ScenarioModelImpl, relaying
 * results to the view. getScenario uses an onSuccess and onErr pair, while upFeedBack has a single
 * callback that passes Result and msg together. Both callbacks check that a view is attached
 * before forwarding.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;
import com.nf.freenovel.contract.ScenarioContract;
import com.nf.freenovel.model.ScenarioModelImpl;

import java.util.List;

import okhttp3.MultipartBody;

public class ScenarioPresenterImpl extends BasePresenter<ScenarioContract.IView> implements ScenarioContract.IPresenter {

    /**
     * Created in the constructor and shared by both requests.
     */
    private ScenarioModelImpl model;

    public ScenarioPresenterImpl (){
        model = new ScenarioModelImpl();
    }

    @Override
    public void getScenario(String id) {
        // The id goes to the model as is; onSuccess gets the ScenarioBean and onErr gets the
        // message.
        model.getScenario(id, new ScenarioContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(ScenarioBean scenarioBean) {
                if (getView()!=null){
                    getView().onSuccess(scenarioBean);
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
    public void upFeedBack(String userId, String content, String phone, String appHelpId, List<MultipartBody.Part> imgs) {
        // imgs holds multipart image parts. The single callback forwards
        // result and msg to an onSuccess overload on the view.
        model.upFeedBack(userId, content, phone, appHelpId, imgs, new ScenarioContract.IMolde.onUpFeedCallBack() {
            @Override
            public void onSuccess(Result result, String msg) {
                if (getView()!=null){
                    getView().onSuccess(result,msg);
                }

            }
        });


    }


}
