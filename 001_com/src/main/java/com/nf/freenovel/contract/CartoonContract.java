/*
 * Declares only an empty View interface extending IBaseView, with no presenter or model.
 */
package com.nf.freenovel.contract;

public interface CartoonContract {
    interface View extends IBaseView {

    }

}
