/*
 * Static conversions between the chart module's models and the quote service's storage and display
 * models, plus symbol normalisation helpers. No state is held, so the methods can be called in any
 * order. CategoryInfo and KLineData carry a chart's header fields, while QuoteData and
 * KLineDataDetail carry its per-bar rows. MCommonStockInfo snapshots are turned into AQuote
 * objects or merged into Stock objects. The string helpers map Hong Kong and US index names
 * between forms and split A-share ids into letters and digits.
 */
package com.sina.lcs.stock_chart.db;

import android.text.TextUtils;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ConvertDataHelper {

    /**
     * Returns null for null input. A missing lineType is stored as an empty string, which
     * toCategoryInfo later passes back through LineType.fromValue.
     */
    public static KLineData fromCategoryInfo(CategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            KLineData kLineData = new KLineData();
            kLineData.id = categoryInfo.id;
            kLineData.name = categoryInfo.name;
            kLineData.nickName = categoryInfo.nickname;
            kLineData.preClose = categoryInfo.preClose;
            kLineData.type = categoryInfo.type;
            kLineData.ei = categoryInfo.ei;
            kLineData.lineType = categoryInfo.lineType != null ? categoryInfo.lineType.value : "";
            return kLineData;
        } else {
            return null;
        }
    }

    /**
     * Does not check kLineData for null, so a null argument throws NullPointerException.
     */
    public static CategoryInfo toCategoryInfo(KLineData kLineData) {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = kLineData.id;
        categoryInfo.name = kLineData.name;
        categoryInfo.nickname = kLineData.nickName;
        categoryInfo.preClose = kLineData.preClose;
        categoryInfo.type = kLineData.type;
        categoryInfo.ei = kLineData.ei;
        categoryInfo.lineType = LineType.fromValue(kLineData.lineType);
        return categoryInfo;
    }

    /**
     * Overwrites every header field of the existing kLineData in place. A null categoryInfo is
     * replaced only locally by a fresh CategoryInfo, so kLineData receives that object's default
     * values and lineType becomes an empty string; kLineData itself must not be null.
     */
    public static void updateData(CategoryInfo categoryInfo, KLineData kLineData) {
        if (categoryInfo == null) {
            categoryInfo = new CategoryInfo();
        }
        kLineData.id = categoryInfo.id;
        kLineData.nickName = categoryInfo.nickname;
        kLineData.name = categoryInfo.name;
        kLineData.preClose = categoryInfo.preClose;
        kLineData.type = categoryInfo.type;
        kLineData.ei = categoryInfo.ei;
        kLineData.lineType = categoryInfo.lineType != null ? categoryInfo.lineType.value : "";
    }

    public static QuoteData toQuoteData(KLineDataDetail detail) {
        if (detail == null) return null;
        QuoteData quoteData = new QuoteData();
        quoteData.open = detail.open;
        // A stored trade date of 0 means none, matching what toKLineDataDetail writes for a null
        // date, so the DateTime is left unset rather than set to the epoch.
        if (detail.tradeDate != 0) {
            quoteData.tradeDate = new DateTime(detail.tradeDate);
        }
        // Unlike tradeDate, the save time is converted even when it is 0.
        quoteData.saveDataDate = new DateTime(detail.saveDataDate);
        quoteData.high = detail.high;
        quoteData.low = detail.low;
        quoteData.close = detail.close;
        quoteData.hfqClose = detail.hfqClose;
        quoteData.status = detail.status;
        quoteData.avg = detail.avg;
        quoteData.volume = detail.volume;
        quoteData.fqType = detail.fqType;
        quoteData.bs = detail.bs;
        return quoteData;
    }

    /**
     * Returns null for null input; otherwise copies every bar field except the save time.
     */
    public static KLineDataDetail toKLineDataDetail(QuoteData d) {
        if (d == null) return null;
        KLineDataDetail detail = new KLineDataDetail();
        detail.open = d.open;
        // A null trade date is stored as 0 so toQuoteData can restore it as null.
        if (d.tradeDate != null) {
            detail.tradeDate = d.tradeDate.getMillis();
        } else {
            detail.tradeDate = 0;
        }
        // The save time is stamped with the current clock rather than copied, so a QuoteData read
        // back and saved again gets a fresh save time.
        detail.saveDataDate = System.currentTimeMillis();
        detail.high = d.high;
        detail.low = d.low;
        detail.hfqClose = d.hfqClose;
        detail.close = d.close;
        detail.status = d.status;
        detail.avg = d.avg;
        detail.volume = d.volume;
        detail.fqType = d.fqType;
        detail.bs = d.bs;
        return detail;
    }

    /**
     * A null list yields an empty list, never null, while a null element inside the list becomes a
     * null entry through toQuoteData.
     */
    public static ArrayList<QuoteData> toQuoteDatas(List<KLineDataDetail> details) {
        if (details != null) {
            ArrayList<QuoteData> quoteDataList = new ArrayList<>();
            for (KLineDataDetail detail : details) {
                quoteDataList.add(toQuoteData(detail));
            }
            return quoteDataList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Pairs buy/sell points into items. Only the first point's type is checked: if it equals 1 it
     * becomes a lone buy item, and after that points are taken strictly in alternation, sell first
     * and then buy, ignoring their types. A trailing sell with no following buy is dropped. For
     * types [1, 2, 1, 2] the result is {buy p0}, {sell p1, buy p2}, and p3 is dropped.
     */
    public static List<BSPointItem> toBsPointItem(BSPointViewModel model) {
        List<BSPointItem> points = new ArrayList<BSPointItem>();
        if (model == null || model.buy_sell_ponits == null || model.buy_sell_ponits.isEmpty()) {
            return points;
        }
        BSPointItem point = new BSPointItem();
        BSPointModel p = model.buy_sell_ponits.get(0);
        int i = 0;
        if (p.type == 1) {
            point.buyPoint = p;
            points.add(point);
            point = new BSPointItem();
            i = 1;
        }
        boolean hasSell = false;
        for (; i < model.buy_sell_ponits.size(); i++) {
            p = model.buy_sell_ponits.get(i);
            if (!hasSell) {
                point.sellPoint = p;
                hasSell = true;
                continue;
            }
            point.buyPoint = p;
            points.add(point);
            point = new BSPointItem();
            hasSell = false;
        }
        return points;
    }

    public static AQuote convertToAQuote(MCommonStockInfo stockInfo) {
        if (stockInfo == null) return null;
        AQuote aQuote = new AQuote();
        // The previous close comes from the global cache rather than directly from stockInfo.
        aQuote.PreClPri = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        aQuote.OpPri = stockInfo.getOpenPrice();
        // The status is always the fixed code "00", whatever the source state.
        aQuote.Status = "00";
        // Market and instrument are joined with no separator, so "ab" and "123" give "ab123".
        aQuote.quoteId = stockInfo.getReqParamMarket() + stockInfo.getReqParamInstrument();
        aQuote.quoteName = stockInfo.getInstrumentName();
        aQuote.LsPri = stockInfo.getLastPrice();
        VMDyna dyna = stockInfo.getDyna();
        // Without dynamic data, only the previous close, open, last price, status, id and name are
        // filled and the rest keep AQuote's defaults.
        if (dyna == null) return aQuote;
        aQuote.AvPri = dyna.getAveragePrice();
        aQuote.TotalTuov = dyna.getAmount();
        aQuote.LoPri = dyna.getLowestPrice();
        aQuote.HiPri = dyna.getHighestPrice();
        aQuote.TotalVol = dyna.getVolume();
        aQuote.ULP = dyna.getLimitUp();
        aQuote.LLP = dyna.getLimitDown();
        aQuote.NP = dyna.getnP();
        aQuote.WP = dyna.getwP();
        aQuote.TotStock = dyna.getTotStock();
        aQuote.CirStock = dyna.getCirStock();
        aQuote.NAV = dyna.getnAV();
        aQuote.PES = dyna.getpES();
        // These three values are narrowed with a cast to long, which truncates any fraction, so
        // 2.9 becomes 2.
        aQuote.Z = (long) dyna.getZ();
        aQuote.P = (long) dyna.getP();
        aQuote.D = (long) dyna.getD();
        aQuote.PED = dyna.getpERatio();
        aQuote.CirVal = dyna.getCirVal();
        aQuote.TotVal = dyna.getTotVal();
        aQuote.SA = dyna.getsA();
        aQuote.VolumeRatio = dyna.getRatio();
        aQuote.TotalVol = dyna.getVolume();
        aQuote.TuovRate = dyna.getTurnoverRate();
        aQuote.Committee = dyna.getCommittee();
        return aQuote;
    }

    /**
     * Merges the snapshot into the given stock and returns the same instance. A null info returns
     * null and leaves stock untouched, and stock itself must not be null. Missing sub-objects are
     * created, and existing ones are updated in place.
     */
    public static Stock setValuesForStock(Stock stock, MCommonStockInfo info) {
        if (info == null)
            return null;
        if (!TextUtils.isEmpty(info.getInstrumentName())) {
            stock.name = info.getInstrumentName();
        }
        Stock.Statistics statistics = stock.statistics;
        if (statistics == null) {
            statistics = new Stock.Statistics();
        }
        statistics.preSettlementPrice = info.getPreSettlementPrice();
        // The previous close is read from the global cache, the same source convertToAQuote uses.
        statistics.preClosePrice = GlobalCommonStockCache.getInstance().getPrePrice(info);
        statistics.openPrice = info.getOpenPrice();
        statistics.closePrice = info.getClosePrice();
        statistics.lowerLimitPrice = info.getLowerLimitPrice();
        statistics.upperLimitPrice = info.getUpperLimitPrice();
        statistics.preOpenInterest = info.getPreOpenInterest();
        statistics.preTradingDay = info.getPreTradingDay();
        statistics.settlementPrice = info.getSettlementPrice();
        statistics.closePrice = info.getClosePrice();
        statistics.tradingDay = info.getTradingDay();

        DynaQuotation dynaQuotation = stock.dynaQuotation;
        if (dynaQuotation == null) {
            dynaQuotation = new DynaQuotation();
        }
        dynaQuotation.lastPrice = info.getLastPrice();
        VMDyna dyna = info.getDyna();
        // When dyna is absent these fields keep whatever values an existing dynaQuotation already
        // had, so stale prices can survive while lastPrice is refreshed.
        if (info.getDyna() != null) {
            dynaQuotation.avg = dyna.getAveragePrice();
            dynaQuotation.amount = dyna.getAmount();
            dynaQuotation.lowestPrice = dyna.getLowestPrice();
            dynaQuotation.highestPrice = dyna.getHighestPrice();
            dynaQuotation.volume = dyna.getVolume();
             dynaQuotation.buyPriceList = dyna.getBuyPrice();
             dynaQuotation.buyVolumeList = dyna.getBuyVolume();
            dynaQuotation.sellPriceList = dyna.getSellPrice();
            dynaQuotation.sellVolumeList = dyna.getSellVolume();
            dynaQuotation.wk52High = dyna.getWk52High();
            dynaQuotation.wk52Low = dyna.getWk52Low();
            dynaQuotation.peRatio = dyna.getpERatio();
            dynaQuotation.tickCount = dyna.getTickCount();
            dynaQuotation.sharesOut = dyna.getTotStock();
            dynaQuotation.sharesOutTotalFloat = dyna.getCirStock();
        }
        stock.statistics = statistics;
        stock.dynaQuotation = dynaQuotation;

        Stock.Static aStatic = stock.astatic;
        // The trading unit is written only when the Static block is newly created, so an existing
        // block keeps its earlier trading unit.
        if (aStatic == null) {
            aStatic = new Stock.Static();
            aStatic.tradingUnit = info.getTradingUnit();
        }
        stock.astatic = aStatic;
        return stock;
    }

    /**
     * DIA => AMEX
     * QQQ => NASDAQ
     * SPY => AMEX
     *
     * @param instrument 指数
     * @return 所属市场
     */
    public static String getUSIndexMarket(String instrument) {
        // The match ignores case, and any other name returns null. A null instrument throws
        // NullPointerException.
        String market = null;
        if (instrument.equalsIgnoreCase("DIA")) {
            market = "AMEX";
        } else if (instrument.equalsIgnoreCase("QQQ")) {
            market = "NASDAQ";
        } else if (instrument.equalsIgnoreCase("SPY")) {
            market = "AMEX";
        }
        return market;
    }

    /**
     * HSI => HKIDX .HSI
     * HSCEI => HKIDX .HSCE
     * HSCCI => HKIDX .HSCC
     *
     * @param instrument 指数
     * @return 所属市场与代码
     */
    public static String[] getHKIndexMarketInstrument(String instrument) {
        // Element 0 is always "HKIDX". Element 1 stays null when the name matches none of the
        // three indexes, with or without the "hk" prefix.
        String[] marketInstrument = new String[2];
        marketInstrument[0] = "HKIDX";
        if (instrument.equalsIgnoreCase("HSI") || instrument.equalsIgnoreCase("hkHSI")) {
            marketInstrument[1] = ".HSI";

        } else if (instrument.equalsIgnoreCase("HSCEI") || instrument.equalsIgnoreCase("hkHSCEI")) {
            marketInstrument[1] = ".HSCE";
        } else if (instrument.equalsIgnoreCase("HSCCI") || instrument.equalsIgnoreCase("hkHSCCI")) {
            marketInstrument[1] = ".HSCC";
        }
        return marketInstrument;
    }

    /**
     * A comma-separated list is mapped element by element through recursion, and substring(1)
     * removes the leading comma added before the first element. For example ".HSI,hkHSCEI,ABC"
     * becomes "HSI,HSCEI,ABC". Because split drops trailing empty strings, "a," becomes "a". A
     * null symbol throws NullPointerException.
     */
    public static String FixSymbolForService(String symbol) {
        if (symbol.contains(",")) {
            String[] splits = symbol.split(",");
            StringBuilder sb = new StringBuilder();
            for (String split : splits) {
                sb.append(",").append(FixSymbolForService(split));
            }
            return sb.substring(1);
        }
        if (symbol.equalsIgnoreCase(".HSI") || symbol.equalsIgnoreCase("hkHSI")) {
            return "HSI";
        } else if (symbol.equalsIgnoreCase(".HSCE") || symbol.equalsIgnoreCase("hkHSCEI")) {
            return "HSCEI";
        } else if (symbol.equalsIgnoreCase(".HSCC") || symbol.equalsIgnoreCase("hkHSCCI")) {
            return "HSCCI";
        } else {
            return symbol;
        }
    }

    /**
     * 去掉数字，保留市场前缀
     */
    public static String getAStockMarket(String id) {
        // Strips every digit wherever it appears, so "ab123" gives "ab" and an all-digit id gives
        // an empty string.
        return id.replaceAll("[0-9]", "");
    }

    public static String getAStockCode(String id) {
        // Strips every ASCII letter, so "ab123" gives "123"; any other characters are kept.
        return id.replaceAll("[a-zA-Z]", "");
    }
}
