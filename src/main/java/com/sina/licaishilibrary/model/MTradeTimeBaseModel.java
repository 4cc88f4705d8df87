/*
 * Serializable bean holding a type string, a live state, recent ask and view lists, view and bala
 * counts kept as strings, and a list of barrage entries. Each field has a getter and setter that
 * store and return the value unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MTradeTimeBaseModel implements Serializable {
    /**
     * A fixed serial number. Changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 6732131242325L;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String live_state;
    /**
     * The list getters return the stored reference, so a caller that modifies the result modifies
     * this model.
     */
    private List<String> lastest_ask_list;
    private List<String> lastest_view_list;
    /**
     * These counts are Strings, so they read null rather than 0 when never set and must be parsed
     * before any arithmetic.
     */
    private String view_num;
    private String bala_num;
    /**
     * Serializing an instance also serializes these MBarrageModel elements, so they must be
     * serializable too.
     */
    private List<MBarrageModel> barrage_list;

    public String getLive_state() {
        return live_state;
    }

    public void setLive_state(String live_state) {
        this.live_state = live_state;
    }

    public List<String> getLastest_ask_list() {
        return lastest_ask_list;
    }

    public void setLastest_ask_list(List<String> lastest_ask_list) {
        this.lastest_ask_list = lastest_ask_list;
    }

    public List<String> getLastest_view_list() {
        return lastest_view_list;
    }

    public void setLastest_view_list(List<String> lastest_view_list) {
        this.lastest_view_list = lastest_view_list;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getBala_num() {
        return bala_num;
    }

    public void setBala_num(String bala_num) {
        this.bala_num = bala_num;
    }

    public List<MBarrageModel> getBarrage_list() {
        return barrage_list;
    }

    public void setBarrage_list(List<MBarrageModel> barrage_list) {
        this.barrage_list = barrage_list;
    }

}
