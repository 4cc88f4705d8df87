/*
 * Holds three lists of NBrokerTradeModel rows and a tdate string. Each NBrokerTradeModel row
 * describes one company entry: its identifiers, an int count, a type string, buy and sell price
 * and unit strings, buy, sell and net totals kept as strings, and its own list of NStockModel
 * items. Every reference field starts null, and each setter stores the given reference without
 * checks.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 龙虎榜Model
 *
 */
public class NWinnerListModel implements Serializable {

    private List<NBrokerTradeModel> buy;
    private List<NBrokerTradeModel> sell;
    /**
     * buy_long uses the same row type as buy and sell, so code that renders a row can handle
     * entries from any of the three lists alike.
     */
    private List<NBrokerTradeModel> buy_long;
    /**
     * tdate is plain text, and nothing in this class parses it.
     */
    private String tdate;

    public List<NBrokerTradeModel> getBuy() {
        return buy;
    }

    public void setBuy(List<NBrokerTradeModel> buy) {
        this.buy = buy;
    }

    public List<NBrokerTradeModel> getSell() {
        return sell;
    }

    public void setSell(List<NBrokerTradeModel> sell) {
        this.sell = sell;
    }


    public List<NBrokerTradeModel> getBuy_long() {
        return buy_long;
    }

    public void setBuy_long(List<NBrokerTradeModel> buy_long) {
        this.buy_long = buy_long;
    }


    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    /**
     * The class is static, so rows can be created and serialized without an enclosing
     * NWinnerListModel instance.
     */
    public static class NBrokerTradeModel implements Serializable{

        private String company_name;
        private String company_code;
        /**
         * stock_num is the only primitive field. When it is never set it reads 0 rather than null,
         * so a real 0 cannot be told apart from a missing value.
         */
        private int stock_num;
        private String type;
        /**
         * Each price is kept apart from its unit, and both are strings. Arithmetic on a price
         * needs parsing first, and a unit that was never set is null.
         */
        private String sell_price;
        private String sell_unit;
        private String buy_price;
        private String buy_unit;
        /**
         * all_buy, all_sell and all_net are independent strings. This class does not derive
         * all_net from the other two, so nothing keeps the three consistent.
         */
        private String all_buy;
        private String all_sell;
        private String all_net;
        /**
         * data holds the NStockModel entries tied to this row and stays null until setData is
         * called.
         */
        private List<NStockModel> data;

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public String getSell_unit() {
            return sell_unit;
        }

        public void setSell_unit(String sell_unit) {
            this.sell_unit = sell_unit;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getBuy_unit() {
            return buy_unit;
        }

        public void setBuy_unit(String buy_unit) {
            this.buy_unit = buy_unit;
        }

        public int getStock_num() {
            return stock_num;
        }

        public void setStock_num(int stock_num) {
            this.stock_num = stock_num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAll_buy() {
            return all_buy;
        }

        public void setAll_buy(String all_buy) {
            this.all_buy = all_buy;
        }

        public String getAll_sell() {
            return all_sell;
        }

        public void setAll_sell(String all_sell) {
            this.all_sell = all_sell;
        }

        public String getAll_net() {
            return all_net;
        }

        public void setAll_net(String all_net) {
            this.all_net = all_net;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public List<NStockModel> getData() {
            return data;
        }

        public void setData(List<NStockModel> data) {
            this.data = data;
        }

        public String getCompany_code() {
            return company_code;
        }

        public void setCompany_code(String company_code) {
            this.company_code = company_code;
        }
    }
}
