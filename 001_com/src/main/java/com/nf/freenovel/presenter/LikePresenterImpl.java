package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.LikeBean;
import com.nf.freenovel.contract.LikeContract;
import com.nf.freenovel.model.LikeModelImpl;

/**
 * Fetches a paged list for a preferred sex and user. The result reaches the view only while it is attached.
 */
public class LikePresenterImpl extends BasePresenter<LikeContract.IView> implements LikeContract.IPresenter {
    private LikeModelImpl model = new LikeModelImpl();

    @Override
    public void getLike(String sex, String userId, int page, int pageSize) {
        model.getLike(sex, userId, page, pageSize, new LikeContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(LikeBean likeBean) {
                if (getView() != null) {
                    getView().onSuccess(likeBean);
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
