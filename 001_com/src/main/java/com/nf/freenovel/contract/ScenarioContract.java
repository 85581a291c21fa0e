package com.nf.freenovel.contract;

import com.nf.freenovel.bean.Result;
import com.nf.freenovel.bean.ScenarioBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ScenarioContract {
    interface IMolde{
        interface onUpFeedCallBack{
            void onSuccess(Result result,String res);
        }
        /**
         * Uses its own callback, separate from CallBackDatas. The files travel as a list of
         * multipart parts.
         */
        void upFeedBack(String member_id, String content, String contact, String phone, List<MultipartBody.Part> fileUpload,onUpFeedCallBack upFeedCallBack);
        interface CallBackDatas{
            void onSuccess(ScenarioBean s);
            void onErr(String err);
        }

        void getScenario(String type,CallBackDatas callBackDatas);
    }

    interface IView extends IBaseView {
        void onSuccess(ScenarioBean s);
        /**
         * Overloads onSuccess, and the two forms are told apart only by their parameter types.
         */
        void onSuccess(Result result,String str);
        void onErr(String err);
    }

    interface IPresenter{
        void upFeedBack(String member_id,String content,String contact,String phone,List<MultipartBody.Part>  fileUpload);
        void getScenario(String type);
    }

}
