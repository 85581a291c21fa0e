/*
 * Loads a user's paged reading history and deletes single entries from it through
 * ReadingModelImpl. Both requests use the same three-method callback type, and each call fills in
 * only the branch it expects: getReading ignores onDelResult and delReadingHistory ignores
 * onSuccess. Errors from either request reach the same onErr on the view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.bean.Result;
import com.nf.freenovel.contract.ReadingContract;
import com.nf.freenovel.model.ReadingModelImpl;

public class ReadingPresenterImpl extends BasePresenter<ReadingContract.IView> implements ReadingContract.IPresenter {
    private ReadingModelImpl model;

    public ReadingPresenterImpl(){
        model = new ReadingModelImpl();
    }

    @Override
    public void getReading(String userId,int pageNo,int pageSize) {
        // pageNo and pageSize are passed as ints without checks; a CollectionBean reaches
        // onSuccess.
        model.getReading(userId, pageNo, pageSize, new ReadingContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(CollectionBean collectionBean) {
                if (getView()!=null){
                    getView().onSuccess(collectionBean);
                }
            }

            @Override
            public void onErr(String msg) {
                if (getView()!=null){
                    getView().onErr(msg);
                }

            }

            @Override
            public void onDelResult(Result result) {

            }
        });

    }

    @Override
    public void delReadingHistory(String userId,String bookId) {
        model.delReadingHistory(userId, bookId, new ReadingContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(CollectionBean collectionBean) {

            }

            @Override
            public void onErr(String msg) {
                if (getView()!=null){
                    getView().onErr(msg);
                }
            }

            @Override
            public void onDelResult(Result result) {
                // The view gets the Result of the delete; this presenter does not reload the list
                // afterwards.
                if (getView()!=null){
                    getView().onDelResult(result);
                }
            }
        });
    }
}
