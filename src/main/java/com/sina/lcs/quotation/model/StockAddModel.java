package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * Name:  StockAddModel
 * <p><b>Description</b> 添加股票 <br>
 */

public class StockAddModel implements Serializable {


    public String message;
    public String symbol;
    public int all_success;//是否全部成功。1 全部成功，-1部分失败
    public List<MGroupModel> group_list;
}
