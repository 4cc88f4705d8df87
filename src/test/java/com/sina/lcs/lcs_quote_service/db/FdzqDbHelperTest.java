/*
 * Checks that FdzqDbHelper persists a Stock, including its Static block and DynaQuotation, and
 * returns the same field values from getStock by market and symbol. DatabaseCreator.init must run
 * before getInstance, and because the save completes asynchronously, the read is polled.
 */
package com.sina.lcs.lcs_quote_service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;



import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stock with its static and dynamic quote is stored in lcs-quote-db and read back. */
@RunWith(RobolectricTestRunner.class)
public class FdzqDbHelperTest {

    @Test
    public void storedStockIsReadBack() throws Exception {
        DatabaseCreator.init(RuntimeEnvironment.getApplication());
        FdzqDbHelper helper = FdzqDbHelper.getInstance();
        // Confirms the fresh database has no row for this key, so a later non-null read can only
        // come from this test's save.
        assertNull(helper.getStock("HK", "09988"));

        Stock stock = new Stock();
        stock.market = "HK";
        stock.symbol = "09988";
        stock.name = "Alibaba";
        stock.astatic = new Stock.Static();
        stock.astatic.tradingUnit = 100;
        stock.astatic.decimalBitNum = 3;
        stock.dynaQuotation = new DynaQuotation();
        stock.dynaQuotation.lastPrice = 321.4;
        stock.dynaQuotation.volume = 12000L;
        helper.saveOrUpdate(stock);

        // saveOrUpdate writes on the helper's own thread
        Stock read = null;
        // Polls at most 100 times with a 50 ms sleep each, about five seconds in all, and stops as
        // soon as a row appears.
        for (int i = 0; i < 100 && read == null; i++) {
            Thread.sleep(50);
            read = helper.getStock("HK", "09988");
        }
        assertNotNull(read);
        assertEquals("Alibaba", read.name);
        assertEquals(100, read.astatic.tradingUnit);
        assertEquals(3, read.astatic.decimalBitNum);
        assertEquals(321.4, read.dynaQuotation.lastPrice, 1e-9);
        assertEquals(12000L, read.dynaQuotation.volume);
    }
}
