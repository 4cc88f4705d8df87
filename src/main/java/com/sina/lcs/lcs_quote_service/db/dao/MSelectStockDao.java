/*
 * Declares Room access across four tables: tab_select_stock rows are read as MSelectGroup,
 * tab_visible_select and tab_stock_basic rows are both read as MSelectStock, and
 * tab_select_stock_relationship rows are read as MSelectRelationship. Lookups are scoped by uid,
 * or by deviceId for tab_visible_select. Inserts of stocks and groups abort on a key conflict,
 * while relationship inserts replace the conflicting row.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MSelectGroup;
import com.sina.lcs.lcs_quote_service.db.model.MSelectRelationship;
import com.sina.lcs.lcs_quote_service.db.model.MSelectStock;

import java.util.List;

@Dao
public interface MSelectStockDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(List<MSelectStock> obj);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(MSelectStock obj);

    /**
     * Returns how many rows matched the entity's primary key; 0 means nothing was updated.
     */
    @Update
    int update(MSelectStock obj);

    @Update
    int update(List<MSelectStock> obj);

    @Delete
    void delete(MSelectStock obj);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(MSelectGroup selectGroup);

    @Delete
    void delete(MSelectRelationship obj);

    @Delete
    void delete(MSelectGroup selectGroup);

    @Update
    void update(MSelectGroup selectGroup);

    @Update
    void update(MSelectRelationship selectGroup);

    @Delete
    void delete(List<MSelectRelationship> relationshipList);

    /**
     * REPLACE deletes the row that holds the conflicting key and inserts this one, so saving an
     * existing relationship overwrites it instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MSelectRelationship r);

    @Query("select * from tab_select_stock where uid=:uid order by code desc")
    List<MSelectGroup> getGroupByUid(String uid);

    /**
     * Same filter as getGroupByUid but unordered; a single-object return yields the first matching
     * row, or null when the uid has none.
     */
    @Query("select * from tab_select_stock where uid=:uid")
    MSelectGroup getDefaultSelectGroupByUid(String uid);

    @Query("select * from tab_select_stock where uid=:uid and name=:name")
    List<MSelectGroup> getMSelectGroupByName(String uid, String name);

    @Query("select * from tab_select_stock where uid=:uid and code=:groupId")
    MSelectGroup getMSelectGroup(String uid, String groupId);

    @Query("select * from tab_select_stock where code=:code and uid=:uid")
    List<MSelectGroup> getGroupByCode(String code, String uid);

    @Query("select * from tab_visible_select where deviceId=:deviceId order by lastOperatorTime desc")
    List<MSelectStock> getSelectStockByDeviceId(String deviceId);

    /**
     * Returns null when no row exists for that device and code.
     */
    @Query("select * from tab_visible_select where deviceId=:deviceId and code=:code")
    MSelectStock getSelectStockBySymbol(String deviceId, String code);

    @Query("select * from tab_select_stock_relationship where uid=:uid and groupId=:groupId")
    List<MSelectRelationship> getMSelectRelationships(String uid, String groupId);

    @Query("select * from tab_select_stock_relationship where uid=:uid and symbol=:symbol and groupId=:groupId")
    List<MSelectRelationship> getMSelectRelationships(String uid, String groupId, String symbol);

    @Query("select * from tab_select_stock_relationship where uid=:uid and symbol=:symbol")
    List<MSelectRelationship> getMSelectRelationshipsByCode(String uid, String symbol);

    @Query("select * from tab_select_stock_relationship where uid=:uid ")
    List<MSelectRelationship> getMSelectRelationshipsByUid(String uid);

    /**
     * Reads tab_stock_basic, not tab_visible_select, into the same MSelectStock type.
     */
    @Query("select *from tab_stock_basic where groupId=:groupId and uid=:uid order by time desc")
    List<MSelectStock> getStockByGid(String groupId, String uid);

    /**
     * Changes only lastUpdateTime on the matched group row and leaves the other columns as they
     * are; when nothing matches, nothing changes.
     */
    @Query("UPDATE tab_select_stock SET lastUpdateTime=:updateTime WHERE uid=:uid and code=:groupId")
    void update(String uid, String groupId, long updateTime);

    @Delete
    void deleteStocks(List<MSelectStock> stockList);

    @Delete
    void deleteGroups(List<MSelectGroup> groupList);

    /**
     * Batch form of save(MSelectRelationship), in which each conflicting row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveRelationships(List<MSelectRelationship> relationships);

    @Update
    void updateRelationship(List<MSelectRelationship> list);

}
