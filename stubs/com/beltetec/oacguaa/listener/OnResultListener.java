/*
 * Stand-in for the sign-in SDK com.beltetec.oacguaa, the maker's other product, which can't be had:
 * the answer of a request.
 */
package com.beltetec.oacguaa.listener;

public interface OnResultListener {
    void onSucceed(Object obj);

    void onError(int code);
}
