/*
 * Holds one response: an int error code and message, a stock code, and a list of DataBean rows,
 * each carrying a trading day, an int idxTime and many numeric values. There is no logic beyond
 * getters and setters, and no setter checks its argument. Most double fields start as NaN so that
 * a value never set can be told apart from a real 0. The int fields, flowPer and strength start at
 * 0.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.List;

import org.joda.time.DateTime;

public class GkpResponse {

    /**
     * 0 until setErrorCode is called; this class gives no meaning to any value.
     */
    private int errorCode;
    private String errorMsg;
    private String stockCode;
    /**
     * Null until setData. setData keeps the list it is given and getData returns that same list,
     * so changes made through either are shared.
     */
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

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of values; the fields set to NaN here read back as NaN until their setter runs.
     */
    public static class DataBean {

        /**
         * Joda DateTime is immutable, so the stored value cannot change after setTradingDay.
         */
        private DateTime tradingDay;
        private int idxTime;
        /**
         * mid, sky, peo and gra start as NaN.
         */
        private double mid = Double.NaN;
        private double sky = Double.NaN;
        private double peo = Double.NaN;
        private double gra = Double.NaN;
        /**
         * The four dirCost values start at 0, so an unset value and an explicit 0 look the same.
         */
        private int dirCost1;
        private int dirCost2;
        private int dirCost3;
        private int dirCost4;
        /**
         * The Ch-suffixed doubles start as NaN.
         */
        private double midCh = Double.NaN;
        private double upCh = Double.NaN;
        private double lowCh = Double.NaN;
        private double upUpCh = Double.NaN;
        private double lowLowCh = Double.NaN;
        /**
         * dirCh1 to dirCh5 start at 0.
         */
        private int dirCh1;
        private int dirCh2;
        private int dirCh3;
        private int dirCh4;
        private int dirCh5;
        /**
         * hsl and capitalFlow start as NaN.
         */
        private double hsl = Double.NaN;
        private double capitalFlow = Double.NaN;
        /**
         * flowPer and strength have no NaN default and read 0.0 when never set, unlike their
         * neighbours.
         */
        private double flowPer;
        private double strength;
        /**
         * dirFlow1 to dirFlow3 start at 0.
         */
        private int dirFlow1;
        private int dirFlow2;
        private int dirFlow3;
        /**
         * The K and D doubles start as NaN.
         */
        private double dayK = Double.NaN;
        private double dayD = Double.NaN;
        private double weekK = Double.NaN;
        private double weekD = Double.NaN;
        /**
         * dirRes1 and dirRes2 start at 0.
         */
        private int dirRes1;
        private int dirRes2;

        /**
         * Null until setTradingDay is called.
         */
        public DateTime getTradingDay() {
            return tradingDay;
        }

        public void setTradingDay(DateTime tradingDay) {
            this.tradingDay = tradingDay;
        }

        /**
         * 0 until setIdxTime is called.
         */
        public int getIdxTime() {
            return idxTime;
        }

        public void setIdxTime(int idxTime) {
            this.idxTime = idxTime;
        }

        /**
         * Returns NaN until setMid runs; test it with Double.isNaN, because NaN == NaN is false.
         */
        public double getMid() {
            return mid;
        }

        public void setMid(double mid) {
            this.mid = mid;
        }

        public double getSky() {
            return sky;
        }

        public void setSky(double sky) {
            this.sky = sky;
        }

        public double getPeo() {
            return peo;
        }

        public void setPeo(double peo) {
            this.peo = peo;
        }

        public double getGra() {
            return gra;
        }

        public void setGra(double gra) {
            this.gra = gra;
        }

        public int getDirCost1() {
            return dirCost1;
        }

        public void setDirCost1(int dirCost1) {
            this.dirCost1 = dirCost1;
        }

        public int getDirCost2() {
            return dirCost2;
        }

        public void setDirCost2(int dirCost2) {
            this.dirCost2 = dirCost2;
        }

        public int getDirCost3() {
            return dirCost3;
        }

        public void setDirCost3(int dirCost3) {
            this.dirCost3 = dirCost3;
        }

        public int getDirCost4() {
            return dirCost4;
        }

        public void setDirCost4(int dirCost4) {
            this.dirCost4 = dirCost4;
        }

        public double getMidCh() {
            return midCh;
        }

        public void setMidCh(double midCh) {
            this.midCh = midCh;
        }

        public double getUpCh() {
            return upCh;
        }

        public void setUpCh(double upCh) {
            this.upCh = upCh;
        }

        public double getLowCh() {
            return lowCh;
        }

        public void setLowCh(double lowCh) {
            this.lowCh = lowCh;
        }

        public double getUpUpCh() {
            return upUpCh;
        }

        public void setUpUpCh(double upUpCh) {
            this.upUpCh = upUpCh;
        }

        public double getLowLowCh() {
            return lowLowCh;
        }

        public void setLowLowCh(double lowLowCh) {
            this.lowLowCh = lowLowCh;
        }

        public int getDirCh1() {
            return dirCh1;
        }

        public void setDirCh1(int dirCh1) {
            this.dirCh1 = dirCh1;
        }

        public int getDirCh2() {
            return dirCh2;
        }

        public void setDirCh2(int dirCh2) {
            this.dirCh2 = dirCh2;
        }

        public int getDirCh3() {
            return dirCh3;
        }

        public void setDirCh3(int dirCh3) {
            this.dirCh3 = dirCh3;
        }

        public int getDirCh4() {
            return dirCh4;
        }

        public void setDirCh4(int dirCh4) {
            this.dirCh4 = dirCh4;
        }

        public int getDirCh5() {
            return dirCh5;
        }

        public void setDirCh5(int dirCh5) {
            this.dirCh5 = dirCh5;
        }

        /**
         * NaN until setHsl runs. Arithmetic on NaN yields NaN, so a sum over rows becomes NaN if
         * any row is unset.
         */
        public double getHsl() {
            return hsl;
        }

        public void setHsl(double hsl) {
            this.hsl = hsl;
        }

        public double getCapitalFlow() {
            return capitalFlow;
        }

        public void setCapitalFlow(double capitalFlow) {
            this.capitalFlow = capitalFlow;
        }

        /**
         * Returns 0.0 when never set, so a missing value cannot be told from a real zero.
         */
        public double getFlowPer() {
            return flowPer;
        }

        public void setFlowPer(double flowPer) {
            this.flowPer = flowPer;
        }

        public double getStrength() {
            return strength;
        }

        public void setStrength(double strength) {
            this.strength = strength;
        }

        public int getDirFlow1() {
            return dirFlow1;
        }

        public void setDirFlow1(int dirFlow1) {
            this.dirFlow1 = dirFlow1;
        }

        public int getDirFlow2() {
            return dirFlow2;
        }

        public void setDirFlow2(int dirFlow2) {
            this.dirFlow2 = dirFlow2;
        }

        public int getDirFlow3() {
            return dirFlow3;
        }

        public void setDirFlow3(int dirFlow3) {
            this.dirFlow3 = dirFlow3;
        }

        public double getDayK() {
            return dayK;
        }

        public void setDayK(double dayK) {
            this.dayK = dayK;
        }

        public double getDayD() {
            return dayD;
        }

        public void setDayD(double dayD) {
            this.dayD = dayD;
        }

        public double getWeekK() {
            return weekK;
        }

        public void setWeekK(double weekK) {
            this.weekK = weekK;
        }

        public double getWeekD() {
            return weekD;
        }

        public void setWeekD(double weekD) {
            this.weekD = weekD;
        }

        public int getDirRes1() {
            return dirRes1;
        }

        public void setDirRes1(int dirRes1) {
            this.dirRes1 = dirRes1;
        }

        public int getDirRes2() {
            return dirRes2;
        }

        public void setDirRes2(int dirRes2) {
            this.dirRes2 = dirRes2;
        }
    }
}
