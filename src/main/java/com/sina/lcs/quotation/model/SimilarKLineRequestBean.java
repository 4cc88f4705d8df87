/*
 * Wraps one security code in a bean whose only constructor requires it. setSecurityCode can later
 * replace the code, including with null.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class SimilarKLineRequestBean implements Serializable{
    private String SecurityCode;

    public SimilarKLineRequestBean(String securityCode) {
        SecurityCode = securityCode;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
    }
}
