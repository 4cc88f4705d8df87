/*
 * Response holding an error code and message, an original security with its period and OriKline
 * bars, and four lists of DataBean entries. Each DataBean names another security and gives its
 * SimRatio, its SimSection ranges and its SimKline bars. Every member is a plain getter and setter
 * pair that passes the stored reference straight through, so a list returned by a getter is the
 * object the bean holds, and changes to it show up in the bean. A field that was never set stays
 * null for objects and zero for numbers.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class CandleResponseBean implements Serializable {

    /**
     * errorCode is a primitive int, so a response that never sets it reads as 0 rather than null.
     */
    private int errorCode;
    private String errorMsg;
    private String OriSecurityCode;
    private String OriSecurityName;
    /**
     * Period is an int with no range check, and no code here links it to the bars' KlineTime
     * values.
     */
    private int Period;
    /**
     * Bars of the original security; this stays null until set, and the getter returns this same
     * list rather than a copy.
     */
    private List<OriKlineBean> OriKline;
    /**
     * data and the three lists after it all hold DataBean, so code written for one list works on
     * any of them.
     */
    private List<DataBean> data;
    private List<DataBean> hySimInst;
    private List<DataBean> gnSimInst;
    private List<DataBean> dySimInst;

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

    public String getOriSecurityCode() {
        return OriSecurityCode;
    }

    public void setOriSecurityCode(String OriSecurityCode) {
        this.OriSecurityCode = OriSecurityCode;
    }

    public String getOriSecurityName() {
        return OriSecurityName;
    }

    public void setOriSecurityName(String OriSecurityName) {
        this.OriSecurityName = OriSecurityName;
    }

    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int Period) {
        this.Period = Period;
    }

    public List<OriKlineBean> getOriKline() {
        return OriKline;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list change this
     * bean.
     */
    public void setOriKline(List<OriKlineBean> OriKline) {
        this.OriKline = OriKline;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getHySimInst() {
        return hySimInst;
    }

    public void setHySimInst(List<DataBean> hySimInst) {
        this.hySimInst = hySimInst;
    }

    public List<DataBean> getGnSimInst() {
        return gnSimInst;
    }

    public void setGnSimInst(List<DataBean> gnSimInst) {
        this.gnSimInst = gnSimInst;
    }

    public List<DataBean> getDySimInst() {
        return dySimInst;
    }

    public void setDySimInst(List<DataBean> dySimInst) {
        this.dySimInst = dySimInst;
    }

    /**
     * OriKlineBean and SimKlineBean hold the same fields with the same types but share no
     * supertype, so a method that takes one cannot accept the other without copying.
     */
    public static class OriKlineBean {

        private String TradingDay;
        /**
         * KlineTime is an int here, while SimSectionBean keeps its kline times as Strings, so
         * comparing a bar with a section bound first needs a parse such as Integer.parseInt.
         */
        private int KlineTime;
        private double OpPri;
        private double HiPri;
        private double LoPri;
        private double ClPri;
        /**
         * PreClPri is a field of its own and is not taken from the previous bar's ClPri, so the
         * first bar of a list has it too.
         */
        private double PreClPri;

        public double getPreClPri() {
            return PreClPri;
        }

        public void setPreClPri(double PreClPri) {
            this.PreClPri = PreClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setTradingDay(String TradingDay) {
            this.TradingDay = TradingDay;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }

        public double getOpPri() {
            return OpPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public double getLoPri() {
            return LoPri;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public double getClPri() {
            return ClPri;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }
    }

    /**
     * One listed security: its code and name, a ratio, its sections and its own bars.
     */
    public static class DataBean {

        private String SimSecurityCode;
        private String SimSecurityName;
        /**
         * SimRatio is a double, and no range is enforced on it here.
         */
        private double SimRatio;
        /**
         * SimSection and SimKline are independent lists; nothing here requires their lengths or
         * dates to line up.
         */
        private List<SimSectionBean> SimSection;
        private List<SimKlineBean> SimKline;

        public String getSimSecurityCode() {
            return SimSecurityCode;
        }

        public void setSimSecurityCode(String SimSecurityCode) {
            this.SimSecurityCode = SimSecurityCode;
        }

        public String getSimSecurityName() {
            return SimSecurityName;
        }

        public void setSimSecurityName(String SimSecurityName) {
            this.SimSecurityName = SimSecurityName;
        }

        public double getSimRatio() {
            return SimRatio;
        }

        public void setSimRatio(double SimRatio) {
            this.SimRatio = SimRatio;
        }

        public List<SimSectionBean> getSimSection() {
            return SimSection;
        }

        public void setSimSection(List<SimSectionBean> SimSection) {
            this.SimSection = SimSection;
        }

        public List<SimKlineBean> getSimKline() {
            return SimKline;
        }

        public void setSimKline(List<SimKlineBean> SimKline) {
            this.SimKline = SimKline;
        }
    }

    /**
     * Time range given as begin and end trading days plus begin and end kline times, all Strings
     * with no format check.
     */
    public static class SimSectionBean {

        private String BeginTradingDay;
        private String EndTradingDay;
        private String BeginKlineTime;
        private String EndKlineTime;

        public String getBeginTradingDay() {
            return BeginTradingDay;
        }

        public void setBeginTradingDay(String BeginTradingDay) {
            this.BeginTradingDay = BeginTradingDay;
        }

        public String getEndTradingDay() {
            return EndTradingDay;
        }

        public void setEndTradingDay(String EndTradingDay) {
            this.EndTradingDay = EndTradingDay;
        }

        public String getBeginKlineTime() {
            return BeginKlineTime;
        }

        public void setBeginKlineTime(String BeginKlineTime) {
            this.BeginKlineTime = BeginKlineTime;
        }

        public String getEndKlineTime() {
            return EndKlineTime;
        }

        public void setEndKlineTime(String EndKlineTime) {
            this.EndKlineTime = EndKlineTime;
        }
    }

    public static class SimKlineBean {

        /**
         * Mirrors OriKlineBean field for field: TradingDay is a String and KlineTime is an int.
         */
        private String TradingDay;
        private int KlineTime;
        private double OpPri;
        private double HiPri;
        private double LoPri;
        private double ClPri;
        private double PreClPri;

        public double getPreClPri() {
            return PreClPri;
        }

        public void setPreClPri(double PreClPri) {
            this.PreClPri = PreClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setTradingDay(String TradingDay) {
            this.TradingDay = TradingDay;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }

        public double getOpPri() {
            return OpPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public double getLoPri() {
            return LoPri;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public double getClPri() {
            return ClPri;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }
    }
}
