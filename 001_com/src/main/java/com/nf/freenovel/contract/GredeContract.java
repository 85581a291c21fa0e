package com.nf.freenovel.contract;

import com.nf.freenovel.bean.GradeBean;

/**
 * type is an int here. The model repeats the presenter's arguments, with the callback appended.
 */
public interface GredeContract {

    interface IPresenter {
        void getGrade(int type, String userId);
    }

    interface IMolde {
        void getGrade(int type, String userId, CallBackDatas callBackDatas);

        interface CallBackDatas {
            void onSuccess(GradeBean bean);

            void onErr(String e);

        }
    }

    interface IView extends IBaseView {
        void onSuccess(GradeBean bean);

        void onErr(String err);

    }


}
