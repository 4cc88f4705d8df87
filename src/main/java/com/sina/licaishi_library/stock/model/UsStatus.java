/*
 * Wraps one symbol's status read from JSON, translating the raw status code into a different
 * numbering through the private getStatus mapping.
 */
package com.sina.licaishi_library.stock.model;

import org.json.JSONObject;

public class UsStatus {

    private final int Status_Trading = 0;      ///<正常交易
    private final int Status_Delisting = 1;    ///<摘牌
    private final int Status_Hiden = 2;        ///<停止排名
    private final int Status_Listed = 3;      ///<正在上市

    private String symbol = null;
    private int status = 0;

    public UsStatus(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A null object leaves status at 0, which the mapping never returns, while a missing
            // "status" key reads as 0 and maps to 1.
            symbol = jsonObject.optString("symbol", null);
            status = getStatus(jsonObject.optInt("status", 0));
        }
    }

    public String getSymbol() {
        return symbol;
    }

    public int getStatus() {
        return status;
    }


    private int getStatus(int status) {
        // Raw 0, 1, 2 and 3 map to 1, 3, 4 and 5, and any other value maps to 1.
        switch (status) {
            case Status_Trading:
                return 1;
            case Status_Delisting:
                return 3;
            case Status_Hiden:
                return 4;
            case Status_Listed:
                return 5;
            default:
                return 1;
        }
    }

}
