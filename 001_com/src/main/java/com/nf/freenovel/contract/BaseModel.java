/*
 * Exposes one shared ServerApi, created through NetWorkManager when the interface is initialized,
 * as an inherited constant.
 */
package com.nf.freenovel.contract;

import com.nf.freenovel.api.ServerApi;
import com.nf.freenovel.utils.NetWorkManager;

public interface BaseModel {

    // 创建一个 service
    ServerApi serverApi = NetWorkManager.getInstance().create();


}
