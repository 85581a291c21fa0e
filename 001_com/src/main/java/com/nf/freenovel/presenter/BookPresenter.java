/*
 * Uses BasePresenter raw, with no type argument, and adds no members.
 */
package com.nf.freenovel.presenter;

public class BookPresenter extends BasePresenter{
}
