/*
 * Serializable holder for one stock's status data. It has a symbol, three float closes (w_close,
 * m_close, y_close), a status with its display text, a tag list and an int is_td. Each field has a
 * plain getter and setter.
 */
package com.sina.lcs.quotation.optional.model;

import java.io.Serializable;
import java.util.List;

public class NStockStatus implements Serializable{

    private String symbol;
    /**
     * These floats are 0 when never set, so an absent close reads the same as a real close of 0.
     */
    private float w_close;
    private float m_close;
    private float y_close;
    private String status;
    private String status_text;
    /**
     * Stays null until setTags is called, and getTags returns the stored list itself.
     */
    private List<String> tags;

    private int is_td;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public float getW_close() {
        return w_close;
    }

    public void setW_close(float w_close) {
        this.w_close = w_close;
    }

    public float getM_close() {
        return m_close;
    }

    public void setM_close(float m_close) {
        this.m_close = m_close;
    }

    public float getY_close() {
        return y_close;
    }

    public void setY_close(float y_close) {
        this.y_close = y_close;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getIs_td() {
        return is_td;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }
}
