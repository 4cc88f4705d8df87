/*
 * Search response envelope; code defaults to -1, so isSuccess is false unless code is set to 0.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

public class NSearchResult implements Serializable {

    public SearchResultData data;
    public String msg;
    public int code=-1;

    public boolean isSuccess(){
        return code==0;
    }

}
