/*
 * Converts between the quotation UI models (MGroupModel, MOptionalModel, MStocksModel) and the
 * database records (MSelectGroup, MSelectStock, MSelectRelationship). Most converters copy fields
 * one by one and stamp sys_time with the current time. Every list converter returns an empty list,
 * not null, when its input is null. The batch converters that take stock lists walk them from last
 * to first and add a growing offset to the time, so the first input element gets the largest
 * sys_time.
 */
package com.sina.lcs.quotation.optional.net;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;

import java.util.ArrayList;
import java.util.List;

public class ConvertStockHelper {

    /**
     * A null group gives null. isselect maps to group_select 1 or 0.
     */
    public static MSelectGroup toMSelectGroup(MGroupModel group,  String u_id){
        if(group == null){
            return null;
        }
        MSelectGroup mSelectGroup = new MSelectGroup();
        mSelectGroup.group_id = group.group_id;
        mSelectGroup.group_name = group.group_name;
        mSelectGroup.group_select = group.isselect ? 1 : 0;
        mSelectGroup.sys_time = System.currentTimeMillis();
        mSelectGroup.u_id = u_id;
        return mSelectGroup;
    }

    /**
     * A group counts as selected only when group_select is exactly 1. The sys_time and u_id of the
     * record are dropped.
     */
    public static MGroupModel toMGroupModel(MSelectGroup selectGroup){
        if(selectGroup == null){
            return null;
        }
        MGroupModel mGroupModel = new MGroupModel();
        mGroupModel.isselect = selectGroup.group_select == 1;
        mGroupModel.group_id = selectGroup.group_id;
        mGroupModel.group_name = selectGroup.group_name;
        return mGroupModel;
    }

    /**
     * Null or empty input gives an empty list. A null element becomes a null entry, because
     * toMGroupModel returns null for it.
     */
    public static List<MGroupModel> toMGroupModels(List<MSelectGroup> selectGroups){
        List<MGroupModel> selectGroupList = new ArrayList<>();
        if(selectGroups != null && selectGroups.size()>0){
            for (MSelectGroup stock : selectGroups){
                selectGroupList.add(toMGroupModel(stock));
            }
        }
        return selectGroupList;
    }

    public static List<MSelectStock> toSelectStocks(List<MOptionalModel> mStocksModels) {
        List<MSelectStock> selectStockList = new ArrayList<>();

        if (mStocksModels != null) {
            for (MOptionalModel stock : mStocksModels) {
                selectStockList.add(toMSelectStock(stock));
            }
        }
        return selectStockList;
    }

    public static MSelectStock toMSelectStock(MOptionalModel stock){
        MSelectStock selectStock = new MSelectStock();
        // The null check guards only the name. A null stock still throws NullPointerException at
        // the getSymbol call below.
        if (stock != null && !TextUtils.isEmpty(stock.getTitle())) {
            selectStock.stock_name = stock.getTitle();
        }

        selectStock.stock_code = stock.getSymbol();

        selectStock.cur_price = stock.getCur_price();

        selectStock.drift_rate = stock.getDrift_rate();

        selectStock.drift_date = stock.getDrift_date();

        selectStock.all_rate = stock.getAll_rate();

        selectStock.pre_cl_pri = stock.getPre_cl_pri();

        selectStock.state_code = stock.getState_code();

        selectStock.state_type = stock.getState_type();

        selectStock.type = stock.getStockType();

        // String concatenation stores the score and score type as text, which
        // toMStocksModelFromMSelectStock later parses back with Integer.parseInt. u_id and
        // stockBrowseTime stay unset here.
        selectStock.stockScore = stock.getScore() + "";

        selectStock.stockScoreType = stock.getScoreType() + "";

        selectStock.sys_time = System.currentTimeMillis();
        selectStock.market = stock.market;
        selectStock.exchange = stock.exchange;
        return selectStock;
    }

    /**
     * Unlike the MOptionalModel overload, this one sets u_id and stamps both sys_time and
     * stockBrowseTime with the current time. The score fields are left unset.
     */
    public static MSelectStock toMSelectStockFromMStocksModel(MStocksModel stock, String u_id){
        MSelectStock selectStock = new MSelectStock();
        // An empty name leaves stock_name unset instead of copying an empty string.
        if (!TextUtils.isEmpty(stock.name)) {
            selectStock.stock_name = stock.name;

        }
        selectStock.stock_code = stock.symbol;
        selectStock.cur_price = stock.cur_price;
        selectStock.drift_rate = stock.drift_rate;
        selectStock.drift_date = stock.drift_date;
        selectStock.all_rate = stock.all_rate;
        selectStock.pre_cl_pri = stock.Pre_cl_pri;
        selectStock.state_code = stock.state_code;
        selectStock.state_type = stock.state_type;
        selectStock.type = stock.type;
        selectStock.sys_time = System.currentTimeMillis();
        selectStock.stockBrowseTime = System.currentTimeMillis();
        selectStock.u_id = u_id;
        return selectStock;
    }

    public static MStocksModel toMStocksModelFromMSelectStock(MSelectStock selectStock) {
        MStocksModel stock = new MStocksModel();

        if (!TextUtils.isEmpty(selectStock.stock_name)) {
            stock.name = selectStock.stock_name;
        }

        stock.symbol = selectStock.stock_code;

        stock.cur_price = selectStock.cur_price;

        stock.drift_rate = selectStock.drift_rate;

        stock.drift_date = selectStock.drift_date;

        stock.all_rate = selectStock.all_rate;

        stock.Pre_cl_pri = selectStock.pre_cl_pri;

        stock.state_code = selectStock.state_code;

        stock.state_type = selectStock.state_type;

        stock.type = selectStock.type;

        // An empty stored score becomes -1 and an empty score type becomes 0. A non-numeric string
        // makes Integer.parseInt throw NumberFormatException.
        stock.stockScore = TextUtils.isEmpty(selectStock.stockScore) ? -1 : Integer.parseInt(selectStock.stockScore);

        stock.stockScoreType = TextUtils.isEmpty(selectStock.stockScoreType) ? 0 : Integer.parseInt(selectStock.stockScoreType);

        // The browse time comes back from stockBrowseTime, so the time stamped by the converters
        // above survives a round trip.
        stock.browseTime = selectStock.stockBrowseTime;
        return stock;
    }

    /**
     * Null or empty input gives an empty list. Otherwise each record is converted in its stored
     * order.
     */
    public static List<MStocksModel> toStockModels(List<MSelectStock> mStocksModels) {
        List<MStocksModel> selectStockList = new ArrayList<>();

        if (mStocksModels != null && !mStocksModels.isEmpty()) {
            for (MSelectStock stock : mStocksModels) {
                selectStockList.add(toMStocksModelFromMSelectStock(stock));
            }
        }
        return selectStockList;
    }

    /**
     * For each stock, stockModels is scanned for an entry with the same non-empty symbol. A match
     * whose browseTime is 0 gets the current time plus the offset; any other match keeps its own
     * browseTime. If several entries match, the last one wins. stockModels must not be null when
     * stocks is non-empty.
     */
    public static List<MSelectStock> toSelectStocksFromModeType(List<MStocksModel> stocks,
                                                                String u_id, List<MStocksModel> stockModels) {
        List<MSelectStock> selectStockList = new ArrayList<>();

        if (stocks != null) {
            int offset = 0;
            // For stocks [A, B, C] the loop visits C, B, A with offsets 0, 1, 2. The output is [C,
            // B, A], and A, the first input, gets the latest sys_time.
            for (int i = stocks.size() - 1; i >= 0; i--) {
                // stocks.get(i) is an MStocksModel, so this calls the overload at the end of the
                // class. That overload sets only the name, code, type and fixed state fields, with
                // no prices.
                MSelectStock mSelectStock = toMSelectStock(stocks.get(i));
                for(MStocksModel stock : stockModels){
                    if(!TextUtils.isEmpty(mSelectStock.stock_code)
                            && !TextUtils.isEmpty(stock.symbol)
                            && mSelectStock.stock_code.equals(stock.symbol)){
                       if(stock.browseTime==0){
                           mSelectStock.stockBrowseTime = System.currentTimeMillis()+offset;
                       }else{
                           mSelectStock.stockBrowseTime = stock.browseTime ;
                       }
                    }
                }
                // offset keeps sys_time distinct so the list order can be restored
                mSelectStock.sys_time = System.currentTimeMillis()+offset;
                mSelectStock.u_id = u_id;
                selectStockList.add(mSelectStock);
                offset++;
            }
        }
        return selectStockList;
    }

    /**
     * Uses the same reversal and offset as toSelectStocksFromModeType, but copies all price
     * fields. The sys_time and u_id set by toMSelectStockFromMStocksModel are overwritten below
     * with the offset time.
     */
    public static List<MSelectStock> toSelectStocksFromMStocksModel(List<MStocksModel> stocks,
                                                                String u_id) {
        List<MSelectStock> selectStockList = new ArrayList<>();

        if (stocks != null) {
            int offset = 0;
            for (int i = stocks.size() - 1; i >= 0; i--) {
                MSelectStock mSelectStock = toMSelectStockFromMStocksModel(stocks.get(i), u_id);
                mSelectStock.sys_time = System.currentTimeMillis() + offset;
                mSelectStock.u_id = u_id;
                selectStockList.add(mSelectStock);
                offset++;
            }
        }
        return selectStockList;
    }

    /**
     * Builds a bare record from only the name, symbol and type, with fixed state_type 1,
     * stock_poptop 0 and state_code "00". It leaves sys_time and u_id unset.
     */
    public static MSelectStock toMSelectStock(MStocksModel stock) {
        MSelectStock selectStock = new MSelectStock();

        selectStock.stock_name = stock.name;
        selectStock.stock_code = stock.symbol;
        selectStock.state_type = 1;
        selectStock.type = stock.type;
        selectStock.stock_poptop = 0;
        selectStock.state_code = "00";
        return selectStock;
    }

    /**
     * Links each stock symbol to group gid for the user. It walks the stocks in reverse order with
     * a growing time offset, matching the order the stock-record batch converters produce.
     */
    public static List<MSelectRelationship> toRelationshipFromModeType(
            List<MStocksModel> stocks,
            String gid, String u_id) {
        List<MSelectRelationship> relationships = new ArrayList<>();

        if (stocks != null) {
            int offset = 0;
            for (int i = stocks.size() - 1; i >= 0; i--) {
                MSelectRelationship selectRelationship = new MSelectRelationship();
                selectRelationship.stock_code = stocks.get(i).symbol;
                selectRelationship.u_id = u_id;
                selectRelationship.gid = gid;
                selectRelationship.sys_time = System.currentTimeMillis() + offset;
                relationships.add(selectRelationship);
                offset++;
            }
        }
        return relationships;
    }
}
