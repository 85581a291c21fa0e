/*
 * Fetches three kinds of member messages (evaluations, like records and notices) through one
 * MyMessageModel and forwards each result with its message to a matching view method. Each
 * callback has only an onSuccess, so the bean and msg are passed along together and there is no
 * separate error branch. Nothing is forwarded when no view is attached.
 */
package com.nf.freenovel.presenter;

import com.welmetor.glreader.db.roomentity.MemberNotice;
import com.nf.freenovel.bean.BookEvaluateBean;
import com.nf.freenovel.bean.Fabulous;
import com.nf.freenovel.contract.MyMessageContract;
import com.nf.freenovel.model.MyMessageModel;

public class MyMessagePresnet extends BasePresenter<MyMessageContract.IView> implements MyMessageContract.IPresenter {

    private MyMessageModel myMessageModel;

    public MyMessagePresnet(){
        myMessageModel=new MyMessageModel();
    }

    @Override
    public void memberEvaluateList(String memberID, String pageNo, String pageSize) {
        // pageNo and pageSize stay strings and go to the model unparsed, so the caller formats the
        // paging numbers.
        myMessageModel.memberEvaluateList(memberID, pageNo, pageSize, new MyMessageContract.IModel.onMemberEvaluateListCb() {
            @Override
            public void onSuccess(BookEvaluateBean bookEvaluateBean, String msg) {
                if (getView()!=null){
                    getView().onMemberEvaluateList(bookEvaluateBean,msg);
                }

            }
        });

    }

    @Override
    public void gainFabulousLogList(String memberID, String pageNo, String pageSize) {
        // Same paging arguments as the evaluation list; the Fabulous bean and msg go to
        // gainFabulousLogList on the view.
        myMessageModel.gainFabulousLogList(memberID, pageNo, pageSize, new MyMessageContract.IModel.onGainFabulousCb() {
            @Override
            public void onSuccess(Fabulous fabulous, String msg) {
                if (getView()!=null){
                    getView().gainFabulousLogList(fabulous,msg);
                }

            }
        });

    }

    @Override
    public void memberNotice(String memberID) {
        // Takes no paging arguments, unlike the two list calls above; the result is a MemberNotice
        // entity.
        myMessageModel.memberNotice(memberID, new MyMessageContract.IModel.onMemberNoticeCb() {
            @Override
            public void onSuccess(MemberNotice memberNotice, String msg) {
                if (getView()!=null){
                    getView().memberNotice(memberNotice,msg);
                }

            }
        });

    }
}
