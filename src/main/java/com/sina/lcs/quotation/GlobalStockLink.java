/*
 * Keeps one shared, ordered set of stock codes in a HashMapLinked whose values are always null, so
 * only the keys and their order matter. getInstance is package-private, so code outside this
 * package cannot reach the instance through it.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.utils.HashMapLinked;

import java.util.List;

public class GlobalStockLink {
    private static final GlobalStockLink ourInstance = new GlobalStockLink();

    private HashMapLinked<String, Void> linked = new HashMapLinked<>();

    static GlobalStockLink getInstance() {
        return ourInstance;
    }

    private GlobalStockLink() {}

    public HashMapLinked<String, Void> getLinked() {
        return linked;
    }

    /**
     * Null or empty lists are ignored; otherwise each code is linked in list order, with one call
     * per element.
     */
    public void linkNodeHead(List<String> stockCodeList){
        if (stockCodeList == null || stockCodeList.isEmpty()){
            return;
        }
        for (String stockCode : stockCodeList){
            linked.linkNodeHead(stockCode, null);
        }
    }
    public void linkNodeTail(List<String> stockCodeList){
        if (stockCodeList == null || stockCodeList.isEmpty()){
            return;
        }
        for (String stockCode : stockCodeList){
            linked.linkNodeTail(stockCode, null);
        }
    }

    public void linkNodeHead(String stockCode){
        linked.linkNodeHead(stockCode, null);
    }

    public void linkNodeTail(String stockCode){
        linked.linkNodeTail(stockCode, null);
    }

    /**
     * Forwards to HashMapLinked, which decides what happens for a code that is not yet linked.
     */
    public void moveTheKeyToHead(String stockCode){
        linked.moveTheKeyToHead(stockCode);
    }

    public void moveTheKeyToTail(String stockCode){
        linked.moveTheKeyToTail(stockCode);
    }

}
