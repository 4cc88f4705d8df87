/*
 * Contract for a parsed server response, which DataViewModel.load inspects for success, error
 * details, login state and payload.
 */
package com.pelrezo.framework.network.httpserver;

import java.io.Serializable;

public interface BaseWrapper<Bean> extends Serializable {
    public boolean isSuccessful();

    public int errorCode();

    public String errorMsg();

    public Bean getData();

    public void setData(Bean t);

    public int isLogin();
}
