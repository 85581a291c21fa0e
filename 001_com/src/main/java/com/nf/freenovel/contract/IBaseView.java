package com.nf.freenovel.contract;

/**
 * MVP 视图接口基类
 */
public interface IBaseView {
}
