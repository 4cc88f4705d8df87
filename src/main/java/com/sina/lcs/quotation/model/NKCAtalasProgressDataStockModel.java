/*
 * Carries one record of a progress list: six string fields plus two nested lists, one of
 * NKCAtalasProgressDataDeclareStockModel and one of NKCAtalasProgressDataStockStockModel entries.
 * Every field is read and written through plain getters and setters that do no checks or
 * conversions.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NKCAtalasProgressDataStockModel implements Serializable {

    private String id;
    private String name;
    private String dclr_state;
    private String dclr_text;
    /**
     * update_time is kept as raw text, and nothing in this class parses or validates its format,
     * so any date handling must parse it elsewhere.
     */
    private String update_time;
    private String csrc_industry;
    /**
     * Both lists start null, and their setters store the given reference rather than a copy. A
     * caller that changes the list after calling setDeclare_file or setStock therefore changes
     * this object's contents too.
     */
    private List<NKCAtalasProgressDataDeclareStockModel> declare_file;
    private List<NKCAtalasProgressDataStockStockModel> stock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDclr_state() {
        return dclr_state;
    }

    public void setDclr_state(String dclr_state) {
        this.dclr_state = dclr_state;
    }

    public String getDclr_text() {
        return dclr_text;
    }

    public void setDclr_text(String dclr_text) {
        this.dclr_text = dclr_text;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCsrc_industry() {
        return csrc_industry;
    }

    public void setCsrc_industry(String csrc_industry) {
        this.csrc_industry = csrc_industry;
    }

    public List<NKCAtalasProgressDataDeclareStockModel> getDeclare_file() {
        return declare_file;
    }

    public void setDeclare_file(List<NKCAtalasProgressDataDeclareStockModel> declare_file) {
        this.declare_file = declare_file;
    }

    public List<NKCAtalasProgressDataStockStockModel> getStock() {
        return stock;
    }

    public void setStock(List<NKCAtalasProgressDataStockStockModel> stock) {
        this.stock = stock;
    }
}
