/*
 * Wraps a series of AQuoteData points with the ACategoryInfo read from the "Comm" key. The
 * accessors read or remove a point at either end of data. Each returns null when
 * ChartHelper.listEmpty reports this list empty.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.ChartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据实体
 */

public class AQuoteDataList{
    @SerializedName("data")
    public List<AQuoteData> data = new ArrayList<>();

    @SerializedName("Comm")
    public ACategoryInfo info;

    public int errorCode;
    public String errorMsg;



    /**
     * The result holds a new ArrayList, but its AQuoteData elements and info are the same objects
     * as here. errorCode and errorMsg are not copied and stay 0 and null.
     */
    public AQuoteDataList copy(){
        AQuoteDataList list = new AQuoteDataList();
        list.data = new ArrayList<>(this.data);
        list.info = this.info;
        return list;
    }

    /**
     * 覆盖一次属性，仅仅赋值了info
     * @return
     */
    public AQuoteDataList copyInfo(){
        AQuoteDataList list = new AQuoteDataList();
        list.data = new ArrayList<>();
        list.info = this.info;
        return list;
    }

    /**
     * 便于拿到第一个分时，盘口逻辑类用
     */
    public AQuoteData getFirstData(){
        if(ChartHelper.listEmpty(this))
            return null;
        return this.data.get(0);
    }

    /**
     * 便于拿到最后一个分时，盘口逻辑类用
     */
    public AQuoteData getLastData(){
        if(ChartHelper.listEmpty(this))
            return null;
        return this.data.get(this.data.size()-1);
    }

    public AQuoteData removeFirstData(){
        if(ChartHelper.listEmpty(this))
            return null;
        // Removing index 0 shifts every remaining point down one place.
        return this.data.remove(0);
    }

    public AQuoteData removeLastData(){
        if(ChartHelper.listEmpty(this))
            return null;
        return this.data.remove(this.data.size()-1);
    }
}
