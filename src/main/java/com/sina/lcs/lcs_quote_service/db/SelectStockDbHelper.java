/*
 * Thin synchronous facade over MSelectStockDao for watchlist data: selected stocks, stock groups
 * and the relationships that link stocks to groups, mostly keyed by deviceId. Each method forwards
 * straight to the DAO on the caller's thread. The three relationship deletes first query the
 * matching rows and then delete that list only when it is non-empty. The singleton fetches its DAO
 * from DatabaseCreator, so DatabaseCreator.init must have run before the first getInstance.
 */
package com.sina.lcs.lcs_quote_service.db;

import com.sina.lcs.lcs_quote_service.db.dao.MSelectStockDao;
import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

/**
 * 自选股数据录入工具类
 */

public class SelectStockDbHelper {
    private MSelectStockDao selectStockDao;
    public static SelectStockDbHelper INSTANCE;

    /**
     * Built on first use under the class lock. The constructor reads the database, so this first
     * call throws if DatabaseCreator.init has not run.
     */
    public static SelectStockDbHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SelectStockDbHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SelectStockDbHelper();
                }
            }
        }
        return INSTANCE;
    }

    private SelectStockDbHelper() {
        selectStockDao = DatabaseCreator.getInstance().getAppDatabase().getMSelectStockDao();
    }

    public void addStock(MSelectStock stock) {
        selectStockDao.save(stock);
    }

    public void addStocks(List<MSelectStock> list) {
        selectStockDao.save(list);
    }

    /**
     * Accepts only MSelectStock lists; relationship lists go through updateRelationship, since
     * both methods would erase to update(List) and could not coexist as overloads.
     */
    public void update(List<MSelectStock> list) {
        selectStockDao.update(list);
    }

    /**
     * Updates by the market and symbol key with a time value instead of by passing an entity
     * object.
     */
    public void update(String market, String symbol, long desireTime) {
        selectStockDao.update(market, symbol, desireTime);
    }

    /**
     * The update overloads are picked by argument type: MSelectStock here, MSelectGroup and
     * MSelectRelationship further down.
     */
    public void update(MSelectStock mSelectStock) {
        selectStockDao.update(mSelectStock);
    }

    public void deleteStock(MSelectStock stock) {
        selectStockDao.delete(stock);
    }

    public void deleteStocks(List<MSelectStock> list) {
        selectStockDao.deleteStocks(list);
    }

    public MSelectStock getSelectStockBySymbol(String market, String symbol) {
        return selectStockDao.getSelectStockBySymbol(market, symbol);
    }

    public List<MSelectStock> getStocksByDeviceId(String deviceId) {
        return selectStockDao.getSelectStockByDeviceId(deviceId);
    }

    public void addGroup(MSelectGroup group) {
        selectStockDao.save(group);
    }

    public void update(MSelectGroup group) {
        selectStockDao.update(group);
    }

    public void deleteGroup(MSelectGroup group) {
        selectStockDao.delete(group);
    }

    public void deleteGroups(List<MSelectGroup> list) {
        selectStockDao.deleteGroups(list);
    }

    public MSelectGroup getGroup(String deviceId, String groupId) {
        return selectStockDao.getMSelectGroup(deviceId, groupId);
    }

    public List<MSelectGroup> getGroupByName(String deviceId, String groupName) {
        return selectStockDao.getMSelectGroupByName(deviceId, groupName);
    }

    /**
     * Finds the groups for the device whose relationships include the given symbol.
     */
    public List<MSelectGroup> getGroupByCode(String deviceId, String symbol) {
        return selectStockDao.getGroupByCode(deviceId, symbol);
    }

    public MSelectGroup getDefaultSelectGroupByUid(String deviceId) {
        return selectStockDao.getDefaultSelectGroupByUid(deviceId);
    }

    public List<MSelectGroup> getGroupByUid(String deviceId) {
        return selectStockDao.getGroupByUid(deviceId);
    }

    public void addRelationship(MSelectRelationship relationship) {
        selectStockDao.save(relationship);
    }

    public void addRelationships(List<MSelectRelationship> list) {
        selectStockDao.saveRelationships(list);
    }

    public void update(MSelectRelationship relationship) {
        selectStockDao.update(relationship);
    }

    public void updateRelationship(List<MSelectRelationship> list) {
        selectStockDao.updateRelationship(list);
    }

    /**
     * Deletes the rows the two-argument DAO query returns for this device and stock id; a null or
     * empty result deletes nothing.
     */
    public void deleteRelationship(String deviceId, String stockId) {
        List<MSelectRelationship> list = selectStockDao.getMSelectRelationships(deviceId, stockId);
        if (list != null && !list.isEmpty()) {
            selectStockDao.delete(list);
        }
    }

    /**
     * Narrows the delete to one group. For example, deviceId "d", groupId "g1" and symbol "X"
     * removes X only from g1 and leaves it in any other group.
     */
    public void deleteRelationship(String deviceId, String groupId, String symbol) {
        List<MSelectRelationship> list = getMSelectRelationships(deviceId, groupId, symbol);
        if (list != null && !list.isEmpty()) {
            selectStockDao.delete(list);
        }
    }

    /**
     * Matches on device and symbol only, so it removes the stock from every group of that device.
     */
    public void deleteByCode(String deviceId, String symbol) {
        List<MSelectRelationship> list = getMSelectRelationshipsByCode(deviceId, symbol);
        if (list != null && !list.isEmpty()) {
            selectStockDao.delete(list);
        }
    }

    public List<MSelectRelationship> getMSelectRelationships(String deviceId, String groupId, String symbol) {
        return selectStockDao.getMSelectRelationships(deviceId, groupId, symbol);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByCode(String deviceId, String symbol) {
        return selectStockDao.getMSelectRelationshipsByCode(deviceId, symbol);
    }

    public List<MSelectRelationship> getMSelectRelationshipsByUid(String deviceId) {
        return selectStockDao.getMSelectRelationshipsByUid(deviceId);
    }

    /**
     * Returns the selected stocks linked to one group of the device.
     */
    public List<MSelectStock> getStocksByGid(String deviceId, String groupId) {
        return selectStockDao.getStockByGid(deviceId, groupId);
    }
}
