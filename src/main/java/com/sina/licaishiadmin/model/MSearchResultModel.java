/*
 * Holds one stock suggestion as a plain mutable bean; unlike most models here it has setters, so
 * instances can be built and filled in code rather than only by a parser.
 */
package com.sina.licaishiadmin.model;

/**
 * One stock of the suggest3.sinajs.cn answer: its code, full name and short (pinyin) name.
 */
public class MSearchResultModel {

    private String symbol;
    private String name;
    private String nameAbbr;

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

    public String getNameAbbr() {
        return nameAbbr;
    }

    public void setNameAbbr(String nameAbbr) {
        this.nameAbbr = nameAbbr;
    }
}
