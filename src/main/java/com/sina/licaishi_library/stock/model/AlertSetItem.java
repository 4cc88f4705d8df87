/*
 * Holds one stock alert setting read from a JSON object: ids, market and code, price and
 * percentage thresholds, status flags, and a short list of integer codes that say which extra
 * alert kinds are switched on. The constructor copies the known keys and builds input from market
 * plus code. isOpen maps an AlertExtType to its integer code and searches that list for it.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.util.AlertExtType;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertSetItem implements Serializable {
    private static final long serialVersionUID = -8110678650700133030L;
    /**
     * These -1 defaults remain only when the constructor gets null; otherwise optInt overwrites
     * them, giving 0 for a missing key.
     */
    private int set_id = -1;
    private int sso_id = -1;
    private int alert_type = -1;

    private String market = null;
    private String alert_code = null;

    // 价格模式
    private double upper_Price = 0;
    /**
     * The price thresholds come from rise_price and fall_price; optDouble gives NaN rather than 0
     * when a key is missing.
     */
    private double lower_Price = 0;

    // 涨跌幅模式
    private double upper_Rise = 0;
    /**
     * These come from incpercent and decpercent, and a missing key likewise gives NaN.
     */
    private double lower_Drop = 0;

    private int alert_status = 1;

    /**
     * The constructor does not fill cretime, updtime or supdtime, so they are only set through
     * their setters.
     */
    private String cretime = null;
    private String updtime = null;

    private int is_valid = 0;
    private String supdtime = null;

    /**
     * Stays null unless the JSON array holds one to three entries.
     */
    private int[] alert_value = null;

    private String input = null;

    public AlertSetItem(JSONObject obj) {
        if (obj == null) {
            return;
        }
        set_id = obj.optInt("set_id");
        sso_id = obj.optInt("sso_id");
        alert_type = obj.optInt("alert_type");
        market = obj.optString("market");
        alert_code = obj.optString("alert_code");
        upper_Price = obj.optDouble("rise_price");
        lower_Price = obj.optDouble("fall_price");
        upper_Rise = obj.optDouble("incpercent");
        lower_Drop = obj.optDouble("decpercent");
        alert_status = obj.optInt("alert_status");
        is_valid = obj.optInt("is_valid");

        setAlert_value(obj.optJSONArray("alert_value"));

        // optString returns an empty string for a missing key, so input is the plain
        // concatenation, for example "sh" and "600000" give "sh600000".
        setInput(market + alert_code);
    }

    public int getSet_id() {
        return set_id;
    }

    public void setSet_id(int setId) {
        set_id = setId;
    }

    public int getSso_id() {
        return sso_id;
    }

    public void setSso_id(int ssoId) {
        sso_id = ssoId;
    }

    public int getAlert_type() {
        return alert_type;
    }

    public void setAlert_type(int alertType) {
        alert_type = alertType;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getAlert_code() {
        return alert_code;
    }

    public void setAlert_code(String alert_code) {
        this.alert_code = alert_code;
    }

    public double getUpper_Price() {
        return upper_Price;
    }

    public void setUpper_Price(double upper_Price) {
        this.upper_Price = upper_Price;
    }

    public double getLower_Price() {
        return lower_Price;
    }

    public void setLower_Price(double lower_Price) {
        this.lower_Price = lower_Price;
    }

    public double getUpper_Rise() {
        return upper_Rise;
    }

    public void setUpper_Rise(double upper_Rise) {
        this.upper_Rise = upper_Rise;
    }

    public double getLower_Drop() {
        return lower_Drop;
    }

    public void setLower_Drop(double lower_Drop) {
        this.lower_Drop = lower_Drop;
    }

    public int getAlert_status() {
        return alert_status;
    }

    public void setAlert_status(int alert_status) {
        this.alert_status = alert_status;
    }

    public String getCretime() {
        return cretime;
    }

    public void setCretime(String cretime) {
        this.cretime = cretime;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getSupdtime() {
        return supdtime;
    }

    public void setSupdtime(String supdtime) {
        this.supdtime = supdtime;
    }

    public int[] getAlert_value() {
        return alert_value;
    }

    public void setAlert_value(JSONArray array) {
        // Arrays with no entries or with four or more are ignored, and any earlier alert_value is
        // kept. For example [0, 2] is stored as {0, 2}, while a five-entry array changes nothing.
        if (array == null || array.length() >= 4 || array.length() <= 0) {
            return;
        } else {
            alert_value = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not an integer is stored as -1.
                alert_value[i] = array.optInt(i, -1);
            }
        }
    }

    private int getExtIntValue(AlertExtType type) {
        // Any constant without a case below keeps -2. A null type throws NullPointerException at
        // the switch.
        int value = -2;

        switch (type) {
            case Public:
                value = 0;
                break;
            case Report:
                value = 1;
                break;
            case FundNav:
                value = 2;
                break;
            case Adviser:
                value = 3;
                break;
        }
        return value;
    }

    public boolean isOpen(AlertExtType type) {
        if (alert_value == null) {
            return false;
        }

        int temp = getExtIntValue(type);

        // Linear scan: with alert_value {0, 2}, Public and FundNav report open and Report reports
        // closed.
        for (int i = 0; i < alert_value.length; i++) {
            if (alert_value[i] == temp) {
                return true;
            }
        }
        return false;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
