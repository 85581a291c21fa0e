package com.nf.freenovel.contract;

import com.nf.freenovel.bean.ReportCodeListBean;
import com.nf.freenovel.bean.Result;

public interface ReportContract {
    interface IMolde{
        /**
         * Neither method has an error variant. Each result arrives with a code string instead.
         */
        interface CallBackDatas{
            void onReportCodeListResult(ReportCodeListBean reportCodeListBean,String code);
            void onSendReportResult(Result result,String code);
        }
        /**
         * Six strings are matched only by position, so swapping two of them still compiles.
         */
        void sendReport(String member_id,String book_id,String chapter_id,String type,String report_code,String description,CallBackDatas callBackDatas);

        /**
         * This shares CallBackDatas with sendReport, so implementers supply both result methods.
         */
        void gerReportCodeList(String book_report_code,CallBackDatas callBackDatas);
    }
    interface IView extends IBaseView {
        void onReportCodeListResult(ReportCodeListBean reportCodeListBean,String code);
        void onSendReportResult(Result result,String code);
    }
    interface IPresenter{
        void sendReport(String member_id,String book_id,String chapter_id,String type,String report_code,String description);

        void gerReportCodeList(String book_report_code);
    }
}
