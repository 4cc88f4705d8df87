/*
 * Declares, without implementing, the operations on stocks and stock groups: adding, deleting and
 * updating stocks within groups; adding, renaming, moving and deleting groups; and looking up
 * groups by id, by stock code or by uid. Stocks are referred to by code, by symbol or by an ei
 * string, and groups by gid or catId strings. Several methods take varargs of codes or group ids,
 * so one call can act on many. Membership checks return a boolean, lookups return a model, a list
 * of models or a String, and every other method returns nothing. setSelectGroup stores a group id,
 * and isSelectGroup returns a group model.
 */
package com.sina.licaishiadmin.stock.db;

import android.content.Context;

import com.sina.licaishiadmin.stock.module.MGroupModel;
import com.sina.licaishiadmin.stock.module.MGroupStocksModel;
import com.sina.licaishiadmin.model.MStocksModel;
import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.List;

public  interface StocksGroupDao {
    public void updateStockSortByCode(String symbol, Context context, String... selectionArgs);
    public void addGroups(List<MGroupModel> groups, Context context);
    public void deleteStocks(String symbol, Context contex);
    public void addStocks(MGroupStocksModel models, Context context);
    public boolean isHasInStocks(String stockCode);
    public List<MStocksModel> getStockListByGroupIdAndDevId(Context context);
    public void updataStockGroup(List<MGroupModel> mGroupModelList, String symbol);
    public void addGroup(MGroupModel mGroupModel,int type, Context context);
    public void deleteGroupsBygid(Context context, MGroupModel... object);
    public List<MStocksModel> getStockListByGroupId(String symbol, Context context);
    public void addStock(MStocksModel mStocksModel, String symbol, Context context);
    public void deleteStocksByCodes(String symbol, Context context, String... selectionArgs);
    public void updateGroupMove(Context context, String symbolTo, String symbolFrom, String... args);
    public void updateStockGroupByGroupId(Context context, String... selectionArgs);
    public void updateGroupNameById(Context context, String symbol, String gid);
    public MGroupModel getGroupById(String catId, Context context);
    public void deleteStocksBycode(String stockCode, Context context, String... gids);
    public List<MGroupModel> getStockGroupList(String uid);
    public List<MGroupModel> getGroupsByStockCode(String stockCode, String uid);
    public boolean isHasInStocksForEi(String ei);
    public String getstockFromEi(String ei);
    public void updateStock(List<MOptionalModel> responseData);
    public boolean isHasInStocksGroup(String groupid,String stockCode,Context context);
    public MGroupModel getGroupUnlogin(Context context);
    public MGroupModel isSelectGroup(Context context);
    public void setSelectGroup(String groupid,Context context);
}
