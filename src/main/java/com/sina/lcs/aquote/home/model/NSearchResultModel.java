/*
 * Serializable search-hit record with a getter and a setter for each field, except map_type, which
 * can only be read.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

/**
 * One hit of the stock search: symbol (id), code, name, kind (type "symbol"... and its label
 * type_text), the market kind of the hit (map_type "11", "31", "41") and whether it is in the
 * watch-list (is_option 1).
 */
public class NSearchResultModel implements Serializable {

    private String id;
    private String code;
    private String name;
    private String type;
    private String type_text;
    /**
     * Read-only here: the class offers no setter, so the value is whatever the instance was
     * created or filled with.
     */
    private String map_type;
    /**
     * An int rather than a boolean: 1 marks a watch-list stock, and a freshly built object starts
     * at 0.
     */
    private int is_option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getMap_type() {
        return map_type;
    }

    public int getIs_option() {
        return is_option;
    }

    /**
     * Lets the watch-list flag of an existing hit change in place, for example from 0 to 1.
     */
    public void setIs_option(int is_option) {
        this.is_option = is_option;
    }
}
