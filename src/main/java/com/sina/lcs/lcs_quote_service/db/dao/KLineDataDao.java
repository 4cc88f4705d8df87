/*
 * Declares Room access to tab_kline_info_new: inserts that abort on a key conflict, deletes and
 * updates matched by primary key, a full read, and a lookup by id and lineType. KLineDataDao_Impl
 * runs each write in its own transaction.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.KLineData;

import java.util.List;

@Dao
public interface KLineDataDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(KLineData m) throws Exception;

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(List<KLineData> mList) throws Exception;

    @Delete
    int delete(KLineData... mList) throws Exception;

    @Delete
    void delete(List<KLineData> mList) throws Exception;

    @Delete
    void delete(KLineData m) throws Exception;

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(KLineData m) throws Exception;

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(List<KLineData> mList) throws Exception;

    @Query("select * from tab_kline_info_new")
    List<KLineData> getKLineDatas();

    /**
     * Filters on id and lineType only, so when several rows share them the first row read is
     * returned; no match gives null.
     */
    @Query("select * from tab_kline_info_new where id= :code and lineType=:lineType")
    KLineData getKLineData(String code, String lineType);

}
