/*
 * Declares the interfaces for a user's messages: notices, likes received and evaluations, each
 * fetched by userId. The two list calls also page by pageNo and pageSize, and every model callback
 * and view method receives the data together with an error text.
 */
package com.nf.freenovel.contract;

import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;

public interface MyMessageContract {

    interface IModel {
        /**
         * These callbacks declare only onSuccess, so a failure goes through it too, with no result.
         */
        interface onMemberNoticeCb {
            /**
             * An error message comes back instead of a result when the request fails.
             */
            void onSuccess(MemberNotice memberNotice, String errMsg);
        }

        void memberNotice(String userId, MyMessageContract.IModel.onMemberNoticeCb memberNoticeCb);

        interface onGainFabulousCb {
            void onSuccess(Fabulous fabulous, String errMsg);
        }

        /**
         * pageNo and pageSize are Strings here, while ReadingContract and SearchBookContract pass
         * them as ints.
         */
        void gainFabulousLogList(String userId, String pageNo, String pageSize, MyMessageContract.IModel.onGainFabulousCb gainFabulousCb);


        interface onMemberEvaluateListCb {
            void onSuccess(BookEvaluateBean bookEvaluateBean, String errMsg);
        }

        void memberEvaluateList(String userId, String pageNo, String pageSize, MyMessageContract.IModel.onMemberEvaluateListCb memberEvaluateListCb);

    }

    interface IView extends IBaseView {

        void memberNotice(MemberNotice memberNotice, String errMsg);

        void gainFabulousLogList(Fabulous fabulous, String errMsg);

        /**
         * Has an on prefix, unlike memberNotice and gainFabulousLogList, though all three take
         * data and an error text.
         */
        void onMemberEvaluateList(BookEvaluateBean bookEvaluateBean, String errMsg);
    }

    interface IPresenter {
        void memberNotice(String userId);

        void gainFabulousLogList(String userId, String pageNo, String pageSize);

        void memberEvaluateList(String userId, String pageNo, String pageSize);


    }
}
