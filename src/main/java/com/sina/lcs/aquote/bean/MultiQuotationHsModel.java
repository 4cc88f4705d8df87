/*
 * Serializable section record of the Shanghai/Shenzhen page: the type text names the section, and
 * the field for that section carries its payload while the others stay null. type_arr fixes the
 * section order used as view types, and isTradeDay reads the trade-day flag.
 */
package com.sina.lcs.aquote.bean;

import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.model.NMarketChanceModel;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.model.NWinnerListModel;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the Shanghai/Shenzhen market page. The server sends a list of these; type names
 * the section and only the field of that section is filled.
 */
public class MultiQuotationHsModel implements Serializable {

    /**
     * The section types, in view-type order: a type's index here is its view type in the list.
     */
    public static final String[] type_arr = {"market_index", "market_banner", "market_comment", "market",
            "hot_plate", "strong_stock", "beixiang", "plate_changes", "stock_signal", "stock_ranking"};

    /**
     * Expected to be one of type_arr, where its position is the view type.
     */
    public String type;
    /** 1 or more on a trading day. */
    public int is_trade_day;

    /**
     * Because the class is Serializable, each of these field types must be Serializable too, or
     * Java serialization fails at runtime.
     */
    public FloatAdvBean market_banner;
    public MarketContentModel northCapital;
    public NHSStockModel.MarketCommentBean market_comment;
    public NHSStockModel.MarketBean market;
    public NHSStockModel.ChartsBean charts;
    public List<NHSStockModel.PlateChangesBean> plate_changes;
    public List<NHSStockModel.MarketChgItemBean> market_changes;
    public NHSStockModel.StockChgBean stock_changes;
    public NHSStockModel.PlateBean plate;
    public List<NMarketChanceModel> stock_signal;
    public List<NMarketChanceModel> new_ipo;
    public NWinnerListModel longhu;
    public List<NStockModel> strong_stock;
    public NHSStockModel.StockRiseBean stock_ranking;

    public boolean isTradeDay() {
        // 0 and negative values mean it isn't a trading day; 2 counts as one, as does any value
        // from 1 up.
        return is_trade_day >= 1;
    }
}
