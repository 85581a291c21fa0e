/*
 * Declares fetching questions under a parentId, with a QuestionBean or an error string coming back
 * through the model callback and the same two methods on the view.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.QuestionBean;

public interface QuestionContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(QuestionBean questionBean);
            void onErr(String err);
        }
        void getQuestion(String parentId,CallBackDatas callBackDatas);
    }
    interface IView extends IBaseView {
        void onSuccess(QuestionBean questionBean);
        void onErr(String err);
    }
    interface IPresenter{
        void getQuestion(String parentId);
    }
}
