/*
 * Declares sending a report and fetching the report codes under a parentId. Both calls share one
 * CallBackDatas whose two methods each take a result and an error text.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;

public interface ReportContract {
    interface IMolde{
        /**
         * Neither method has an error variant. Each result arrives with an error text instead.
         */
        interface CallBackDatas{
            void onReportCodeListResult(ReportCodeListBean reportCodeListBean,String errMsg);
            void onSendReportResult(Result result,String errMsg);
        }
        /**
         * Six Strings in a row, so type, userId, code, appHelpId, content and phone must be passed
         * in exactly this order.
         */
        void sendReport(String type,String userId,String code,String appHelpId,String content,String phone,CallBackDatas callBackDatas);

        void gerReportCodeList(String parentId,CallBackDatas callBackDatas);
    }
    interface IView extends IBaseView {
        void onReportCodeListResult(ReportCodeListBean reportCodeListBean,String errMsg);
        void onSendReportResult(Result result,String errMsg);
    }
    interface IPresenter{
        void sendReport(String type,String userId,String code,String appHelpId,String content,String phone);

        void gerReportCodeList(String parentId);
    }
}
