/*
 * Declares Room access to tab_stock: an aborting insert, key-matched delete and update, and a
 * lookup by user and symbol.
 */
package com.sina.lcs.lcs_quote_service.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.sina.lcs.lcs_quote_service.db.model.MStock;

@Dao
public interface MStockDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(MStock obj);

    @Delete
    void delete(MStock... sObjs);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(MStock obj);

    /**
     * Arguments bind by name, not by position; when no row matches, the result is null.
     */
    @Query("select * from tab_stock where userId= :userId and symbol=:symbol")
    MStock getMStock(String symbol, String userId);

}
