/*
 * Runs a keyword book search for a user, one page at a time, through SearchBookModelImpl and hands
 * the SearchBookBean or the error message to the view.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.bean.SearchBookBean;
import com.nf.freenovel.contract.SearchBookContract;
import com.nf.freenovel.model.SearchBookModelImpl;

public class SearchBookPresenterImpl extends BasePresenter<SearchBookContract.IView> implements SearchBookContract.IPresenter {

    /**
     * Created once per presenter in the constructor.
     */
    private SearchBookModelImpl model;

    public SearchBookPresenterImpl (){
        model = new SearchBookModelImpl();
    }

    @Override
    public void getSearchBook(String userId,String keyword,int pageNo,int pageSize) {
        // userId, keyword and the paging values go to the model unchanged. The view gets the bean or
        // the error message.
        model.getSearchBook(userId, keyword, pageNo, pageSize, new SearchBookContract.IMolde.CallBackDatas() {
            @Override
            public void onSuccess(SearchBookBean searchBookBean) {
                // Each call forwards one bean; this presenter keeps no earlier pages.
                if (getView()!=null){
                    getView().onSuccess(searchBookBean);
                }

            }

            @Override
            public void onErr(String msg) {
                if (getView() != null) {
                    getView().onErr(msg);
                }

            }
        });

    }
}
