/*
 * Declares listing a member's reading history page by page and deleting one book from it. One
 * CallBackDatas serves both calls, so an implementation gets onSuccess, onDelResult and onErr
 * whether it is listing or deleting.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.Result;

public interface ReadingContract {
    interface IMolde{
        interface CallBackDatas{
            void onSuccess(CollectionBean collectionBean);
            void onDelResult(Result result);
            void onErr(String err);
        }
        /**
         * pageNo and pageSize are ints here, not strings as in other contracts.
         */
        void getReading(String memberId,int pageNo,int pageSize,CallBackDatas callBackDatas);

        /**
         * memberId comes before book_id, and both are Strings.
         */
        void delReadingHistory(String memberId,String book_id,CallBackDatas callBackDatas);
    }
    interface IView extends IBaseView {
        void onSuccess(CollectionBean collectionBean);
        void onDelResult(Result result);
        void onErr(String err);
    }
    interface IPresenter{
        void getReading(String memberId,int pageNo,int pageSize);
        void delReadingHistory(String memberId,String book_id);
    }
}
