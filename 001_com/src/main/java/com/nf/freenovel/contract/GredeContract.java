package com.nf.freenovel.contract;

import com.nf.freenovel.bean.GradeBean;

/**
 * grade is an int here. The model repeats the presenter's arguments, with the callback appended.
 */
public interface GredeContract {

    interface IPresenter {
        void getGrade(int grade, String gradeId);
    }

    interface IMolde {
        void getGrade(int grade, String gradeId, CallBackDatas callBackDatas);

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
