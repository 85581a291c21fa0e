/*
 * Keeps one HotSearchModelImpl and hands each getHotSearch call to it with userId and ids
 * unchanged.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.HotSearchBean;
import com.nf.freenovel.contract.HotSearchContract;
import com.nf.freenovel.model.HotSearchModelImpl;

/**
 * Fetches hot search terms for a user, and relays the bean or error to the attached
 * view.
 */
public class HotSearchPresenterImpl extends BasePresenter<HotSearchContract.IView> implements HotSearchContract.IPresenter{
    private HotSearchModelImpl model = new HotSearchModelImpl();
    @Override
    public void getHotSearch(String userId, String ids) {
        // Nothing is cached here: each call reaches the model again with a new anonymous callback.
        model.getHotSearch(userId, ids, new HotSearchContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(HotSearchBean hotSearchBean) {
                if (getView() != null) {
                    getView().onSuccess(hotSearchBean);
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
