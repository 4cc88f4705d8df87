/*
 * Outer class for account data of the quote pages; its only member is the nested HoldInfoBean, a
 * plain getter/setter holder.
 */
package com.sina.lcs.aquote.bean;

/**
 * Account data of the quote pages. HoldInfoBean is one quote line read from the simple quote list
 * (symbol=name,price,change,rate).
 */
public class MAccountData {

    /**
     * The fields follow the order of the quote-line text, keyed by symbol: name, price, change as
     * riseValue, and rate as riseRate.
     */
    public static class HoldInfoBean {
        private String symbol;
        private String name;
        private double price;
        private double riseValue;
        private double riseRate;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getRiseValue() {
            return riseValue;
        }

        public void setRiseValue(double riseValue) {
            this.riseValue = riseValue;
        }

        public double getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(double riseRate) {
            this.riseRate = riseRate;
        }
    }
}
