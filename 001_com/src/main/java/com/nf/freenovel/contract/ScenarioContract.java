/*
 * Declares sending feedback with images as multipart parts and fetching a scenario by id. The two
 * calls report differently: feedback through a callback with a Result and an error text, the
 * scenario through separate success and error methods.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ScenarioContract {
    interface IMolde{
        interface onUpFeedCallBack{
            void onSuccess(Result result,String errMsg);
        }
        /**
         * imgs are OkHttp MultipartBody.Part values, each one a part of a multipart request.
         */
        void upFeedBack(String userId, String content, String phone, String appHelpId, List<MultipartBody.Part> imgs,onUpFeedCallBack upFeedCallBack);
        interface CallBackDatas{
            void onSuccess(ScenarioBean scenarioBean);
            void onErr(String err);
        }

        void getScenario(String id,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(ScenarioBean scenarioBean);
        /**
         * Overloads onSuccess by parameter types, so which overload is called tells the view a
         * feedback result from a scenario.
         */
        void onSuccess(Result result,String errMsg);
        void onErr(String err);
    }

    interface IPresenter{
        void upFeedBack(String userId,String content,String phone,String appHelpId,List<MultipartBody.Part>  imgs);
        void getScenario(String id);
    }

}
