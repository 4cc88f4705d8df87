/*
 * Declares Room access to tab_kline_detail rows for one series, chosen by id, lineType and type
 * and read newest first by date. It also declares aborting inserts, key-matched deletes and
 * updates, and a row count. In the queries, the parameter named type binds to the lineType column
 * and quoteType binds to the type column.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;

import java.util.List;

@Dao
public interface KLineDataDetailDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(KLineDataDetail model) throws Exception;

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(List<KLineDataDetail> mList) throws Exception;

    @Delete
    int delete(KLineDataDetail... mList) throws Exception;

    @Delete
    void delete(List<KLineDataDetail> mList) throws Exception;

    @Delete
    void delete(KLineDataDetail model) throws Exception;

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(KLineDataDetail model) throws Exception;

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<KLineDataDetail> mList) throws Exception;

    @Query("select * from tab_kline_detail")
    List<KLineDataDetail> getLists();

    /**
     * SQLite reads LIMIT start,count as an offset followed by a count: start 20 and count 10 skip
     * the 20 newest rows and return the next 10.
     */
    @Query("select * from tab_kline_detail where id= :code and lineType=:type and type=:quoteType order by date desc limit :start,:count")
    List<KLineDataDetail> getLists(String code, String type, int quoteType, int start, int count);

    /**
     * Same SQL as findLastDataOrderByTradeDate: the newest count rows with no offset.
     */
    @Query("select * from tab_kline_detail where id= :code and lineType=:type and type=:quoteType order by date desc limit :count")
    List<KLineDataDetail> getLists(String code, String type, int quoteType, int count);

    /**
     * 不考虑分页 获取
     */
    @Query("select * from tab_kline_detail where id= :code and lineType=:type and type=:quoteType order by date desc limit :count")
    List<KLineDataDetail> findLastDataOrderByTradeDate(String code, String type, int quoteType, int count);

    @Query("select count(*) from tab_kline_detail where id=:code and lineType=:type and type=:quoteType")
    int getCount(String code, String type, int quoteType, int k_type);

    /**
     * The date must be strictly earlier than tm, so a row dated exactly tm is excluded; up to
     * count rows come back, newest first.
     */
    @Query("select * from tab_kline_detail where id= :code and lineType=:type and type=:quoteType and date < :tm order by date desc limit :count")
    List<KLineDataDetail> getListsFromStartTime(String code, String type, int quoteType, int count, long tm, int paddingSize);
}
