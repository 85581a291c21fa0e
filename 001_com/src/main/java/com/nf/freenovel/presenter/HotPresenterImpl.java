/*
 * Serves two paged list requests from one HotBookModelImpl: one keyed by author and baseGradeId,
 * and one high-score list. Each request has its own callback type and its own pair of view
 * methods, so the view tells them apart by method, not by payload. Calls are skipped when no view
 * is attached.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.api.HeightScoreBean;
import com.nf.freenovel.bean.HotBookBean;
import com.nf.freenovel.contract.HotBookContract;
import com.nf.freenovel.model.HotBookModelImpl;

public class HotPresenterImpl extends BasePresenter<HotBookContract.IView> implements HotBookContract.IPresenter {

    private HotBookModelImpl model = new HotBookModelImpl();
    @Override
    public void getHotBokk(String author, String baseGradeId, int page, int pageSize) {
        // author and baseGradeId go to the model as given; no null or empty check happens here.
        model.getHotBokk(author, baseGradeId, page, pageSize, new HotBookContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(HotBookBean hotBookBean) {
                if (getView() != null) {
                    getView().onSuccess(hotBookBean);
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

    /**
     * 请求高分书籍
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void getHightScoreBook(int page, int pageSize) {
        model.getHightScoreBook(page, pageSize, new HotBookContract.IMolde.HightCallBackDatas() {
            @Override
            public void onSuccess(HeightScoreBean bean) {
                if(getView() != null) getView().onHigScoreSuccess(bean);
            }

            @Override
            public void onHightScoreErr(String err) {
                // The high-score error arrives through onHightScoreErr and goes to the view's
                // onHigScoreErr, kept apart from the onErr used by getHotBokk.
                if(getView() != null) getView().onHigScoreErr(err);
            }
        });
    }

}
