/*
 * Sends user reports and loads the list of report codes through ReportModel. The two requests
 * share a callback type with two methods, and each call forwards only its own: sendReport passes
 * on onSendReportResult and gerReportCodeList passes on onReportCodeListResult, leaving the other
 * body empty. There is no separate error method, so each result goes to the view together with
 * msg.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.ReportContract;
import com.nf.freenovel.model.ReportModel;

public class ReportPresenter extends BasePresenter<ReportContract.IView> implements ReportContract.IPresenter {

    private ReportModel model;

    public ReportPresenter() {
        model = new ReportModel();
    }


    @Override
    public void sendReport(String type, String userId, String code, String appHelpId, String content, String phone) {
        // All six values go to the model as strings, in the order they arrive.
        model.sendReport(type, userId, code, appHelpId, content, phone, new ReportContract.IMolde.CallBackDatas() {
            @Override
            public void onSendReportResult(Result result, String msg) {
                if (getView() != null) {
                    getView().onSendReportResult(result, msg);
                }
            }

            @Override
            public void onReportCodeListResult(ReportCodeListBean reportCodeListBean, String msg) {

            }
        });

    }

    @Override
    public void gerReportCodeList(String parentId) {
        // parentId is passed through unchanged; the list bean and msg go to onReportCodeListResult
        // on the view.
        model.gerReportCodeList(parentId, new ReportContract.IMolde.CallBackDatas() {
            @Override
            public void onSendReportResult(Result result, String msg) {

            }

            @Override
            public void onReportCodeListResult(ReportCodeListBean reportCodeListBean, String msg) {
                if (getView() != null) {
                    getView().onReportCodeListResult(reportCodeListBean, msg);

                }
            }
        });

    }
}
