package com.nf.freenovel.contract;

import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;

public interface MyMessageContract {

    interface IModel {
        /**
         * These callbacks declare only onSuccess, so no failure path goes through them.
         */
        interface onMemberNoticeCb {
            /**
             * A page string comes back together with each result.
             */
            void onSuccess(MemberNotice memberNotice, String page);
        }

        void memberNotice(String pages, MyMessageContract.IModel.onMemberNoticeCb MemberNoticeCB);

        interface onGainFabulousCb {
            void onSuccess(Fabulous fabulous, String page);
        }

        /**
         * The order here is member_id, types, page. The presenter declares member_id, page, type,
         * so the last two sit in a different order.
         */
        void gainFabulousLogList(String member_id, String types, String page, MyMessageContract.IModel.onGainFabulousCb GainFabulousLogListCB);


        interface onMemberEvaluateListCb {
            void onSuccess(BookEvaluateBean bookEvaluateBean, String page);
        }

        void memberEvaluateList(String member_id, String pages, String page, MyMessageContract.IModel.onMemberEvaluateListCb MemberEvaluateListCB);

    }

    interface IView extends IBaseView {

        void memberNotice(MemberNotice memberNotice, String page);

        void gainFabulousLogList(Fabulous fabulous, String page);

        void onMemberEvaluateList(BookEvaluateBean bookEvaluateBean, String page);
    }

    interface IPresenter {
        void memberNotice(String pages);

        void gainFabulousLogList(String member_id, String page, String type);

        void memberEvaluateList(String member_id, String pages, String page);


    }
}
