/*
 * Loads a user's paged collection and adds or removes a book through one CollectionModelImpl,
 * forwarding each outcome to the attached view. For add and delete, the model's separate success
 * and fail callbacks each become one boolean view call: true for success and false for failure.
 * Nothing reaches a detached view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.CollectionBean;
import com.nf.freenovel.contract.CollectionContract;
import com.nf.freenovel.model.CollectionModelImpl;

public class CollectionPresenterImpl extends BasePresenter<CollectionContract.IView> implements CollectionContract.IPresenter{
    private CollectionModelImpl model = new CollectionModelImpl();

    @Override
    public void getCollection(String userId, int page, int pageSize) {
        // page and pageSize go to the model unchanged; no range check happens here.
        model.getCollection(userId, page, pageSize, new CollectionContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(CollectionBean collectionBean) {
                if (getView() != null) {
                    getView().onSuccess(collectionBean);
                }
            }

            @Override
            public void onErr(String err) {
                if (getView() != null) {
                    getView().onErr(err);
                }
            }
        });
    }

    @Override
    public void addCollection(String userId, String bookId) {
        model.addCollection(userId, bookId, new CollectionContract.IMolde.onAddCollectionCallBack() {
            @Override
            public void onAddCollectionSuccess() {
                if (getView() != null) {
                    // Both add callbacks end in onAddCollectionSuccess, so the view must read the
                    // flag; a failure arrives as onAddCollectionSuccess(false).
                    getView().onAddCollectionSuccess(true);
                }
            }

            @Override
            public void onAddCollectionFail() {
                if (getView() != null) {
                    getView().onAddCollectionSuccess(false);
                }
            }
        });
    }

    @Override
    public void delCollection(String userId, String bookId) {
        model.delCollection(userId, bookId, new CollectionContract.IMolde.onDelCollectionCallBack() {
            @Override
            public void onDelCollectionSuccess() {
                if (getView() != null) {
                    // Delete follows the same pattern, onDelCollectionSuccess(true) or
                    // onDelCollectionSuccess(false), and carries no error text.
                    getView().onDelCollectionSuccess(true);
                }
            }

            @Override
            public void onDelCollectionFail() {
                if (getView() != null) {
                    getView().onDelCollectionSuccess(false);
                }
            }
        });
    }
}
