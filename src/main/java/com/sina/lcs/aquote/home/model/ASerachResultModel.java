/*
 * Serializable search-result record holding a name, symbol, pinyin, instrument, type, exchange,
 * current flag, status and an "ei" value. Its equality compares names when the other result has
 * one, and falls back to object identity otherwise.
 */
package com.sina.lcs.aquote.home.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ASerachResultModel  implements Serializable {
    /**
     * Fixed at 1, so serialized forms stay readable while this value is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String symbol;
    private String Py;
    private String Inst;
    private String Type;
    private String ExchID;
    private boolean isCurrent;
    private int status;
    private String ei;

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ASerachResultModel){
            ASerachResultModel result = (ASerachResultModel) obj;
            if(!TextUtils.isEmpty(result.getName())){
                return result.getName().equals(getName());
            }
            return super.equals(obj);
        }else{
            return super.equals(obj);
        }
    }

    /**
     * There is no setter; ei is filled only by whatever builds the object from outside, such as
     * deserialization.
     */
    public String getEi() {
        return ei;
    }

    public String getInst() {
        return Inst;
    }
    public void setInst(String inst) {
        Inst = inst;
    }
    public String getType() {
        return Type;
    }
    public void setType(String type) {
        Type = type;
    }
    public String getPy() {
        return Py;
    }
    public void setPy(String py) {
        Py = py;
    }
    public String getExchID() {
        return ExchID;
    }
    public void setExchID(String exchID) {
        ExchID = exchID;
    }
    public String getName() {
        return name;
    }
    public boolean isCurrent() {
        return isCurrent;
    }
    public void setCurrent(boolean current) {
        this.isCurrent = current;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getSymbol() {
        return symbol;
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
