/*
 * Getter-only, Serializable record; update_time is kept as text with no parsing here, and every
 * field is null if the reply omits it.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * A filing of a 科创板 applicant: title, time and the document's address.
 */
public class NKCAtalasProgressDataDeclareStockModel implements Serializable {

    private String title;
    private String update_time;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUrl() {
        return url;
    }
}
