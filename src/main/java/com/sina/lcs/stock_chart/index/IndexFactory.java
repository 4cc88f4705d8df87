/*
 * Hands out indicator line objects, creating each on first request and caching it under a key
 * built from period and indicator name. Every caller that asks for the same pair shares one
 * instance, while each other period gets its own. createIndexLine maps Index constants to line
 * classes, and any unmatched name produces null, which is still passed to put. clear empties the
 * cache, so later requests build fresh instances.
 */
package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.index.line.AVG;
import com.sina.lcs.stock_chart.index.line.BIAS;
import com.sina.lcs.stock_chart.index.line.BOLL;
import com.sina.lcs.stock_chart.index.line.CCI;
import com.sina.lcs.stock_chart.index.line.DMI;
import com.sina.lcs.stock_chart.index.line.GKPCBX;
import com.sina.lcs.stock_chart.index.line.GKPGZ;
import com.sina.lcs.stock_chart.index.line.GKPTDX;
import com.sina.lcs.stock_chart.index.line.GKPZJLX;
import com.sina.lcs.stock_chart.index.line.KDJ;
import com.sina.lcs.stock_chart.index.line.KP;
import com.sina.lcs.stock_chart.index.line.MA;
import com.sina.lcs.stock_chart.index.line.MACD;
import com.sina.lcs.stock_chart.index.line.OBV;
import com.sina.lcs.stock_chart.index.line.PriceRange;
import com.sina.lcs.stock_chart.index.line.RSI;
import com.sina.lcs.stock_chart.index.line.VOLUME;
import com.sina.lcs.stock_chart.index.line.WR;
import com.sina.lcs.stock_chart.util.FixedSizeCache;

public class IndexFactory {
    /**
     * Static, so one cache backs every caller. Its size is set to 15 through FixedSizeCache.
     */
    private static FixedSizeCache<String, IndexLine> indexLines = new FixedSizeCache<String, IndexLine>(15);

    private static IndexLine createIndexLine(String indexName) {
        IndexLine line;
        // A switch on a null String throws NullPointerException. The CBX, TDX and ZJLX keys map to
        // the GKP-prefixed classes.
        switch (indexName) {
            case Index.INDEX_PRICE_RANGE:
                line=new PriceRange();
                break;
            case Index.INDEX_MA:
                line = new MA();
                break;
            case Index.INDEX_BOLL:
                line = new BOLL();
                break;
            case Index.INDEX_MACD:
                line = new MACD();
                break;
            case Index.INDEX_KDJ:
                line = new KDJ();
                break;
            case Index.INDEX_RSI:
                line = new RSI();
                break;
            case Index.INDEX_BIAS:
                line = new BIAS();
                break;
            case Index.INDEX_VOLUME:
                line = new VOLUME();
                break;
            case Index.INDEX_AVG:
                line = new AVG();
                break;
            case Index.INDEX_CCI:
                line = new CCI();
                break;
            case Index.INDEX_WR:
                line = new WR();
                break;
            case Index.INDEX_DMI:
                line = new DMI();
                break;
            case Index.INDEX_OBV:
                line=new OBV();
                break;
            case Index.INDEX_KP:
                line=new KP();
                break;
            case Index.INDEX_CBX:
                line=new GKPCBX();
                break;
            case Index.INDEX_TDX:
                line=new GKPTDX();
                break;
            case Index.INDEX_ZJLX:
                line=new GKPZJLX();
                break;
            case Index.INDEX_GKPGZ:
                line=new GKPGZ();
                break;
            // INDEX_DK, INDEX_EMPTY, INDEX_DYNAMIC_AVG and any other string land here and yield
            // null.
            default:
                line = null;
                break;
        }
        return line;
    }

    private static String getKey(String period, String indexName) {
        // For example, period "P" with INDEX_MA gives "P_MA". A null period becomes the text
        // "null" through concatenation.
        return period + "_" + indexName;
    }


    public static IndexLine getIndexLine(String period, String indexName) {
        String key = getKey(period, indexName);
        IndexLine indexLine = indexLines.get(key);
        if (indexLine == null) {
            indexLine = createIndexLine(indexName);
            indexLines.put(key, indexLine);
        }
        // The result is read back from the cache after the put, not returned from the local
        // variable.
        return indexLines.get(key);
    }

    public static boolean isValidIndexLine(String period, String indexName) {
        // Builds and caches the line as a side effect, so checking a name also fills the cache
        // entry for that pair.
        return getIndexLine(period, indexName) != null;
    }


    public static void clear() {
        // Drops every cached line. Instances already handed out stay with their holders, but
        // getIndexLine no longer returns them.
        indexLines.clear();
    }


}
