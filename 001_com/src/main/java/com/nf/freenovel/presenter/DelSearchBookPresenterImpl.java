package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.DelBookSearchLsBean;
import com.nf.freenovel.contract.DelSearchBookContract;
import com.nf.freenovel.model.DelSearchBookModelImpl;

/**
 * Deletes search history entries of a user and relays the bean or error string to the attached view.
 * Results are dropped once the view is detached.
 */
public class DelSearchBookPresenterImpl extends BasePresenter<DelSearchBookContract.IView> implements DelSearchBookContract.IPresenter{

    private DelSearchBookModelImpl model = new DelSearchBookModelImpl();
    @Override
    public void getDelSearchBook(String userId, String ids) {
        model.getDelSearchBook(userId, ids, new DelSearchBookContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(DelBookSearchLsBean delBookSearchLsBean) {
                if (getView() != null) {
                    getView().onSuccess(delBookSearchLsBean);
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
}
