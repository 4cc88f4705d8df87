/*
 * DataViewModel.load calls onLoading first, then either onSuccess with the response or onError
 * with code and message.
 */
package com.pelrezo.framework.network.httpserver;

public abstract class IView<JsonBean, Wrapper extends BaseWrapper<JsonBean>> {

    public void onLoading() {};

    public abstract void onSuccess(Wrapper bean);

    public abstract void onError(int code, String errorMsg);

}
