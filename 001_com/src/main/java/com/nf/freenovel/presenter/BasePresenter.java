/*
 * Holds the one view reference that subclasses read through getView; attchView sets it, and
 * dettchView sets it back to null.
 */
package com.nf.freenovel.presenter;

import com.nf.freenovel.contract.IBaseView;

public abstract class BasePresenter<T extends IBaseView> {
    private  T view;

    public void attchView(T t){
        view = t;
    }
    public T getView(){
        return view;
    }

    public void dettchView(){
        view = null;
    }


}
