/*
 * Holds a stock-search suggestion response: an error code and message, a Comm block and a list of
 * DataBean entries. Unlike the other models in this package, the fields are private and reached
 * through getters and setters, and DataBean is nested inside the response.
 */
package com.sina.licaishiadmin.stock.module;

import java.io.Serializable;
import java.util.List;

public class SearchStockSuggestModel implements Serializable {

    private int errorCode;
    private String errorMsg;
    private CommBean Comm;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CommBean getComm() {
        return Comm;
    }

    public void setComm(CommBean Comm) {
        this.Comm = Comm;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no fields, so no Comm values can be stored in it.
     */
    public static class CommBean {
    }

    /**
     * DataBean is an inner (non-static) class, so every instance is bound to an enclosing
     * SearchStockSuggestModel, and Java code outside must create it through an outer instance.
     */
    public class DataBean implements Serializable {

        private boolean Current;
        /**
         * Ei is an int here, whereas MStocksModel keeps Ei as a String.
         */
        private int Ei;
        private String ExchID;
        private String Inst;
        private String SecNm;
        private String Type;
        private String Py;


        public boolean isCurrent() {
            return Current;
        }

        public void setCurrent(boolean Current) {
            this.Current = Current;
        }

        public int getEi() {
            return Ei;
        }

        public void setEi(int Ei) {
            this.Ei = Ei;
        }


        public String getInst() {
            return Inst;
        }

        public void setInst(String Inst) {
            this.Inst = Inst;
        }

        public String getSecNm() {
            return SecNm;
        }

        public void setSecNm(String SecNm) {
            this.SecNm = SecNm;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getPy() {
            return Py;
        }

        public void setPy(String py) {
            this.Py = py;
        }

        public String getExchID() {
            return ExchID;
        }

        public void setExchID(String exchID) {
            ExchID = exchID;
        }
    }
}
