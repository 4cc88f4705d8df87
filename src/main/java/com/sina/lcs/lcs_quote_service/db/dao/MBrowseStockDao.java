/*
 * Declares Room access to tab_user_browse_stock rows, which MBrowseStockDao_Impl deletes and
 * updates by stock_code alone.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MBrowseStock;

import java.util.List;

@Dao
public interface MBrowseStockDao {

    /**
     * Most recent browse time comes first; under DESC, SQLite sorts NULL times last.
     */
    @Query("SELECT * FROM tab_user_browse_stock ORDER BY stock_browse_time DESC")
    public List<MBrowseStock> selectAllBrowse();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void saveStock(MBrowseStock stock);

    @Delete
    public void deleteStock(MBrowseStock stock);

    @Update
    public void updateStock(MBrowseStock stock);
}
