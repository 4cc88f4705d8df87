/*
 * Holds one announcement in public fields that are read and written directly, with no accessors.
 * AnnounmtID is a long; every other field is a string that starts null.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class ProductAnnouncement implements Serializable{

    public long AnnounmtID;
    public String Type;
    public String Symbol;
    public String Publishdate;
    /**
     * 标题
     */
    public String Title;
    public String Entrydate;
    public String Entrytime;
    /**
     * Url:相对地址
     * Link:完整地址
     */
    public String Url;
    public String Link;
}
