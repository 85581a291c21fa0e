/*
 * Declares a help-list fetch keyed by an isCommonProblem String, returning a FAQBean through the
 * model's CallBackDatas to the view's onSuccess or onErr.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.FAQBean;

public interface FAQContract {

    interface IView extends IBaseView {

        void onSuccess(FAQBean faqBean);

        void onErr(String err);
    }

    interface IPresenter {
        void getFaq(String isCommonProblem);
    }

    interface IMolde {
        void getFaq(String isCommonProblem, CallBackDatas callBackDatas);


        interface CallBackDatas {
            void onSuccess(FAQBean faqBean);

            void onErr(String err);
        }
    }
}
