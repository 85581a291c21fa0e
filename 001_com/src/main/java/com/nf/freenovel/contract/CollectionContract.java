/*
 * Declares the collection contract: a paged fetch of collected books, plus adding or removing one
 * book. Each operation appears on the presenter, on the model with a callback appended, and as a
 * result method on the view.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.bean.CollectionBean;

/**
 * Arguments run userId then bookId. Both are Strings, so a swap still compiles.
 */
public interface CollectionContract {

    interface IView extends IBaseView {
        void onSuccess(CollectionBean collectionBean);

        void onErr(String err);

        void onDelCollectionSuccess(boolean success);

        void onAddCollectionSuccess(boolean success);
    }

    interface IPresenter {
        void getCollection(String userId, int pageNum, int pageSize);

        void delCollection(String userId, String bookId);

        void addCollection(String userId, String bookId);
    }

    /**
     * Extending BaseModel gives implementers its shared serverApi field; GradeContract.IModel does
     * the same.
     */
    interface IMolde extends BaseModel {
        void getCollection(String userId, int pageNum, int pageSize, CallBackDatas callBackDatas);

        void delCollection(String userId, String bookId, onDelCollectionCallBack callBackDatas);

        void addCollection(String userId, String bookId, onAddCollectionCallBack callBackDatas);


        interface CallBackDatas {
            void onSuccess(CollectionBean collectionBean);

            void onErr(String err);

        }

        /**
         * The delete and add callbacks take no arguments and split success from failure, while the
         * view's matching methods take one boolean. Whatever bridges the two must turn each
         * callback into true or false.
         */
        interface onDelCollectionCallBack {

            void onDelCollectionSuccess();

            void onDelCollectionFail();

        }

        interface onAddCollectionCallBack {

            void onAddCollectionSuccess();

            void onAddCollectionFail();

        }

    }
}
