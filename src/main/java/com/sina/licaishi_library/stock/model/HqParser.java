/*
 * Parses a raw quote response made of `;`-separated `name="f1,f2,..."` entries into a list of
 * `StockItemAll` and `FundItem` objects. The constructor runs a first pass that sorts entries into
 * quote lines and base-data lines (names ending in `_i`). Base data is stored in `baseMap` keyed
 * by symbol, so it is complete before any quote is built. A second pass sends each quote line by
 * its code prefix to the mainland, Hong Kong, US or fund builder. Each builder copies pid and type
 * details from the matching caller-supplied `srcList` item and fills fields by fixed positions in
 * the comma-split payload.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.http.SinaHttpResponse;
import com.sina.licaishi_library.stock.util.FundType;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class HqParser extends BaseParser {
    /**
     * Items supplied by the caller; builders look up the first one with the same symbol to copy
     * pid, type and fund details, and US quote codes are mapped back to symbols through it; may be
     * null.
     */
    private List<StockItem> srcList = null;
    /**
     * Stays null when the response has no quote entries, so callers of getList must handle null as
     * well as a list with fewer items than entries.
     */
    private List<StockItemAll> list = null;
    /**
     * Base-data fields keyed by the symbol with its trailing `_i` removed, which is the same key
     * the quote builders receive, so a base entry and a quote entry for one code meet here.
     */
    private Map<String, String[]> baseMap = null;

    /**
     * srcList and baseMap are assigned before parsing because both passes read them; the result is
     * ready as soon as construction returns.
     */
    public HqParser(String json, List<StockItem> srcList) {
        baseMap = new HashMap<>();
        this.srcList = srcList;
        parserData(json);
    }

    public List<StockItemAll> getList() {
        return list;
    }

    public void setList(List<StockItemAll> list) {
        this.list = list;
    }

    /**
     * Empty or null input leaves code, json and list untouched. Otherwise the response is marked
     * successful before any entry is checked, even if no entry parses.
     */
    private void parserData(String json) {
        if (json != null && !json.equalsIgnoreCase("")) {
            setJson(json);
            setCode(SinaHttpResponse.Success);
            String[] array = json.split(";");
            List<String> hqList = new ArrayList<>();
            if (array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    String itemJson = array[i];
                    // Pieces without '=' are skipped, which covers blank text after the final ';'.
                    if (itemJson != null && itemJson.contains("=")) {
                        String prefix = itemJson.substring(0, itemJson.indexOf("="));
                        String center = SinaUtils.getMiddleString(itemJson, "\"", "\"");
                        // A name that does not end in `_i`, or that ends with the usr_ prefix
                        // constant followed by `i`, counts as a quote line; every other `_i` name
                        // is base data.
                        if (!prefix.endsWith("_i") || prefix.endsWith(StockItem.HqCodePrefix.usr_.toString() + "i")) {
                            //行情;
                            hqList.add(itemJson);
                        } else { //基础资料;
                            if (center != null) {
                                // For example, `hq_str_sh123456_i` gives `sh123456`, and
                                // `hq_str_hk00001_i` gives `00001`; a null result drops the entry.
                                String hqCode = getSymbol(prefix, true);
                                if (hqCode != null) {
                                    String[] baseArray = center.split(",");
                                    if (baseArray != null) {
                                        baseMap.put(hqCode, baseArray);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Quotes are built only after every base entry is stored, so base data can appear
            // after its quote in the response.
            if (hqList.size() > 0) {
                list = new ArrayList<>();
                for (String itemJson : hqList) {
                    StockItemAll item = parserStockItem(itemJson);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the last `hq_str_` and strips the market marker in the same way
     * parserStockItem does, keeping `sh`/`sz` but dropping `rt_hk`, `hk`, `usr_`, `f_` and
     * `s_`/`s_sh`/`s_sz`. Any other prefix returns null.
     */
    private String getSymbol(String prefix, boolean toRemove_i) {
        String symbol = null;
        if (prefix != null) {
            int start = prefix.lastIndexOf("hq_str_");
            if (start != -1) {
                // 7 is the length of `hq_str_`.
                start += 7;
                String code = prefix.substring(start, prefix.length());
                int len = code.length();
                if (code.startsWith("sh") || code.startsWith("sz")) {
                    symbol = code;
                } else if (code.startsWith("rt_hk")) {
                    if (len > 5) {
                        symbol = code.substring(5, code.length());
                    }
                } else if (code.startsWith("hk")) {
                    if (len > 2) {
                        symbol = code.substring(2, code.length());
                    }
                } else if (code.startsWith("usr_")) {
                    if (len > 4) {
                        symbol = code.substring(4, code.length());
                    }
                } else if (code.startsWith("f_")) {
                    if (len > 2) {
                        symbol = code.substring(2, code.length());
                    }
                } else if (code.startsWith("s_")) {
                    if (code.startsWith("s_sh") || code.startsWith("s_sz")) {
                        symbol = code.substring(4, code.length());
                    } else {
                        symbol = code.substring(2, code.length());
                    }
                }
                // The `_i` suffix is removed only when the symbol is longer than 2 characters, so
                // for example `12_i` becomes `12`.
                if (symbol != null && symbol.length() > 2 && toRemove_i) {
                    if (symbol.endsWith("_i")) {
                        symbol = symbol.substring(0, symbol.length() - 2);
                    }
                }
            }
        }
        return symbol;
    }

    /**
     * Picks a builder from the code prefix and passes it the comma-split payload; an unknown
     * prefix returns null and the entry is left out of the list.
     */
    private StockItemAll parserStockItem(String itemJson) {
        StockItemAll item = null;
        if (itemJson != null && itemJson.contains("=")) {
            String prefix = itemJson.substring(0, itemJson.indexOf("="));
            String center = SinaUtils.getMiddleString(itemJson, "\"", "\"");
            String[] dataArray = null;
            if (center != null) {
                dataArray = center.split(",");
            }
            // When `hq_str_` is missing, the whole text before '=' is used as the code.
            int start = prefix.lastIndexOf("hq_str_");
            if (start != -1) {
                start += 7;
                prefix = prefix.substring(start, prefix.length());
            }
            int len = prefix.length();
            // Mainland symbols keep their `sh`/`sz` marker, which is also how they are keyed in
            // baseMap.
            if (prefix.startsWith("sh")) {
                item = getCNStockItemAll(prefix, dataArray);
            } else if (prefix.startsWith("sz")) {
                item = getCNStockItemAll(prefix, dataArray);
            } else if (prefix.startsWith("hk")) {
                String code = null;
                if (len > 2) {
                    code = prefix.substring(2, prefix.length());
                }
                // A bare `hk` code yields a null code, and getHKStockItemAll then returns null.
                item = getHKStockItemAll(code, dataArray);
            } else if (prefix.startsWith("rt_hk")) {
                String code = null;
                if (len > 5) {
                    code = prefix.substring(5, prefix.length());
                }
                item = getHKStockItemAll(code, dataArray);
            } else if (prefix.startsWith("usr_")) {
                // For US codes, the full code including `usr_` is matched against the source
                // items' quote codes before building.
                prefix = getUsSymbol(prefix);
                item = getUSStockItemAll(prefix, dataArray);
            } else if (prefix.startsWith("f_")) {
                String code = null;
                if (len > 2) {
                    code = prefix.substring(2, prefix.length());
                }
                item = getFundItem(StockItem.HqCodePrefix.f_, code, dataArray);
            } else if (prefix.startsWith("fu_")) {
                String code = null;
                if (len > 3) {
                    code = prefix.substring(3, prefix.length());
                }
                item = getFundItem(StockItem.HqCodePrefix.fu_, code, dataArray);
            } else if (prefix.startsWith("s_")) {
                if (prefix.startsWith("s_sh") || prefix.startsWith("s_sz")) {
                    prefix = prefix.substring(4, prefix.length());
                } else {
                    prefix = prefix.substring(2, prefix.length());
                }
                item = getFundItem(StockItem.HqCodePrefix.s_, prefix, dataArray);
            }
        }
        return item;
    }

    /**
     * Returns an item whenever the symbol is non-null. Price fields are filled only when the
     * payload has at least 33 fields; otherwise only the symbol, source details and possibly the
     * status are set.
     */
    private StockItemAll getCNStockItemAll(String symbol, String[] array) {
        StockItemAll item = null;
        if (symbol != null) {
            item = new StockItemAll();
            item.setStockType(StockType.cn);
            item.setSymbol(symbol);
            StockItem srcItem = null;
            srcItem = getSrcStockItem(symbol);
            if (srcItem != null) {
                item.setPid(srcItem.getPid());
                // The source item's stock type replaces the default cn type.
                item.setStockType(srcItem.getStockType());
                item.setChanges5(srcItem.getChanges5());
                item.setChanges10(srcItem.getChanges10());
                item.setChanges20(srcItem.getChanges20());
                item.setChanges60(srcItem.getChanges60());
            }
            int len = 0;
            if (array != null) {
                len = array.length;
            }
            String hqTime = null;
            String[] baseArray = baseMap.get(symbol);
            // Field 32 holds the time string passed to setStatus; needing it also guarantees that
            // indices 0 to 31 read below exist.
            int index = 32;
            if (len >= (index + 1)) {
                hqTime = array[index];
            }
            if (baseArray != null && baseArray.length >= 19) {//基础资料：股票状态;
                // Status comes from base field 15, but only when the base entry has at least 19
                // fields.
                item.setStatus(hqTime, getInt(baseArray[15]));
            }
            if (len >= (index + 1)) {
                item.setCn_name(array[0]);
                int k = 0;
                item.setOpen(getDouble(array[1 + k]));
                item.setLast_close(getDouble(array[2 + k]));
                item.setPrice(getDouble(array[3 + k]));
                double last_close = item.getLast_close();
                // Diff and percent change are derived here: last close 10 and price 10.5 give diff
                // 0.5 and chg 5. When the last close is 0, chg is left unset to avoid dividing by
                // zero.
                item.setDiff(item.getPrice() - last_close);
                if (last_close > 0) {
                    item.setChg(item.getDiff() * 100 / last_close);
                }
                item.setHigh(getDouble(array[4 + k]));
                item.setLow(getDouble(array[5 + k]));
                //[8]:成交量(单位：股), [9]:成交金额;
                int multiple = 1;
                // Volume is scaled by 100 only for symbols starting with `sh000` or `sh580`.
                if (item.getSymbol() != null && (item.getSymbol().startsWith("sh000") || item.getSymbol().startsWith("sh580"))) {
                    multiple = 100;
                }
                double volume = getDouble(array[8 + k]) * multiple;
                item.setVolume(volume);
                double amount = getDouble(array[9 + k]);
                item.setAmount(amount);
                item.setHq_day(array[30]);
                item.setHq_time(array[31]);
                // The five bid levels alternate volume and price, with volumes at 10, 12, …, 18
                // and prices at 11, 13, …, 19. Asks follow the same layout in 20 to 29.
                String[] buyPriceArray = new String[]{array[11], array[13], array[15], array[17], array[19]};
                String[] buyVolumeArray = new String[]{array[10], array[12], array[14], array[16], array[18]};
                item.setFiveBuyList(buyPriceArray, buyVolumeArray);
                String[] sellPriceArray = new String[]{array[21], array[23], array[25], array[27], array[29]};
                String[] sellVolumeArray = new String[]{array[20], array[22], array[24], array[26], array[28]};
                item.setFiveSellList(sellPriceArray, sellVolumeArray);
                //基础数据;
                if (baseArray != null) {
                    if (baseArray.length >= 1) {
                        item.setBondType(baseArray[0]);
                    }
                    // Share counts are in units of 10,000 shares, so 50 units at price 10 gives a
                    // total value of 50 × 10000 × 10 = 5,000,000.
                    if (baseArray.length >= 19) {
                        double now_price = item.getCurrentPrice();
                        //每股净资产;
                        double noDrawDownRate = getDouble(baseArray[5]);
                        double totalShares = getDouble(baseArray[7]);//总股本(单位:万股);
                        double liutongShares = getDouble(baseArray[8]);//流通股本(单位:万股);
                        double netProfit = getDouble(baseArray[12]);//净利润
                        double subNetProfit = getDouble(baseArray[13]);//扣非净利润;
                        item.setTurnover(baseArray[0], item.getPrice(), item.getVolume(), liutongShares);
                        item.setNaps(noDrawDownRate);
                        item.setPe(now_price, totalShares, netProfit, subNetProfit);
                        item.setTotal_volume(totalShares * 10000 * now_price);
                        item.setFree_volume(now_price * (liutongShares * 10000));
                        //发行价格
                        item.setIssue_price(getDouble(baseArray[14]));
                    }
                }
                // Detail rows are built only after all quote and base fields are set.
                item.setDetailList();
            }
        }
        return item;
    }

    /**
     * Returns an item for any non-null code. Quote fields need at least 19 payload fields, and
     * base status needs at least 15 base fields.
     */
    private StockItemAll getHKStockItemAll(String hkcode, String[] array) {
        StockItemAll item = null;
        if (hkcode != null) {
            item = new StockItemAll();
            item.setStockType(StockType.hk);
            item.setSymbol(hkcode);
            StockItem srcItem = null;
            srcItem = getSrcStockItem(hkcode);
            if (srcItem != null) {
                item.setPid(srcItem.getPid());
            }
            int len = 0;
            if (array != null) {
                len = array.length;
            }
            String[] baseArray = baseMap.get(hkcode);
            if (baseArray != null && baseArray.length >= 15) { //基础资料：状态;
                item.setHkStatus(getInt(baseArray[14]));
            }
            if (len >= 19) {
                if (baseArray != null && baseArray.length >= 1) {
                    item.setBondType(baseArray[0]);
                }
                item.setEn_name(array[0]);
                item.setCn_name(array[1]);
                item.setOpen(getDouble(array[2]));
                item.setLast_close(getDouble(array[3]));
                item.setHigh(getDouble(array[4]));
                item.setLow(getDouble(array[5]));
                double cur_price = getDouble(array[6]);
                item.setPrice(cur_price);
                item.setDiff(getDouble(array[7]));
                item.setChg(getDouble(array[8]));
                //指数类成交额乘以1000
                int m_N_NOMINAL = 1;
                // Index quotes have their amount multiplied by 1000; isIndex is read after the
                // symbol and type are set.
                if (item.isIndex()) {
                    m_N_NOMINAL = 1000;
                }
                double amount = getDouble(array[11]) * m_N_NOMINAL;
                item.setAmount(amount);
                item.setVolume(getDouble(array[12]));
                item.setPe(getDouble(array[13]));
                item.setHigh52(getDouble(array[15]));
                item.setLow52(getDouble(array[16]));
                // Slashes in the day are turned into dashes, and a five-character time such as
                // `09:30` is padded to `09:30:00`.
                item.setHq_day(array[17].replaceAll("\\/", "-"));
                String hq_time = array[18];
                if (hq_time.length() == 5) {
                    hq_time = hq_time + ":00";
                }
                item.setHq_time(hq_time);
                if (baseArray != null && baseArray.length >= 15) {
                    item.setTotal_volume(item.getPrice() * getDouble(baseArray[7]));
                    double noFreeShares = getDouble(baseArray[9]);
                    // Turnover uses the quote volume together with base field 9; total value is
                    // price times base field 7.
                    item.setUSAndHKTurnover(item.getVolume(), noFreeShares);
                }
            } else {
                // A missing payload gets status 3, while a short non-empty payload leaves the
                // status as set from base data.
                if (len == 0) {
                    //未获取到行情数据;
                    item.setStatus(3);
                }
            }
            // Unlike the mainland and US builders, detail rows are built even when the payload is
            // too short.
            item.setDetailList();
        }
        return item;
    }

    private StockItemAll getUSStockItemAll(String symbol, String[] array) {
        StockItemAll item = null;
        if (symbol != null) {
            item = new StockItemAll();
            item.setStockType(StockType.us);
            item.setSymbol(symbol);
            StockItem srcItem = null;
            srcItem = getSrcStockItem(symbol);
            if (srcItem != null) {
                item.setPid(srcItem.getPid());
            }
            int len = 0;
            if (array != null) {
                len = array.length;
            }
            // All fields up to index 27 are read, so fewer than 28 fields leaves the item with
            // only symbol and pid.
            if (len >= 28) {
                item.setCn_name(array[0]);
                item.setPrice(getDouble(array[1]));
                item.setChg(getDouble(array[2]));//changePercent;//涨幅、chg
                item.setUpdateTime(array[3]);//updateTime;
                item.setDiff(getDouble(array[4]));
                item.setOpen(getDouble(array[5]));
                item.setHigh(getDouble(array[6]));
                item.setLow(getDouble(array[7]));
                item.setHigh52(getDouble(array[8]));
                item.setLow52(getDouble(array[9]));
                item.setVolume(getDouble(array[10]));//volume;成交量
                item.setAvg_volume(getDouble(array[11]));//avg_volume;
                item.setTotal_volume(getDouble(array[12]));//total_volume;(市值)
                item.setPe(getDouble(array[14]));//pe
                double noFreeShares = getDouble(array[19]);//float_capital;(流通值)
                item.setUSAndHKTurnover(item.getVolume(), noFreeShares);//成交量/流通股数量
                item.setNewprice(getDouble(array[21]));
                item.setNewchg(getDouble(array[22]));
                item.setNewdiff(getDouble(array[23]));
                item.setNewustime(array[24]);
                item.setUstime(array[25]);//收盘时间
                item.setLast_close(getDouble(array[26]));//preclose;
                item.setNewvolume(getDouble(array[27]));
                item.setDetailList();
            }
        }
        return item;
    }

    /**
     * Case-insensitive search of the source items' quote codes; the first match's symbol is
     * returned, otherwise the input is returned unchanged.
     */
    private String getUsSymbol(String symbol) {
        String txtSymbol = symbol;
        if (srcList != null && !srcList.isEmpty()) {
            for (StockItem item : srcList) {
                String aSymbol = item.getHqCode();
                if (aSymbol != null) {
                    if (aSymbol.equalsIgnoreCase(symbol)) {
                        txtSymbol = item.getSymbol();
                        break;
                    }
                }
            }

        }
        return txtSymbol;
    }

    /**
     * 获取基金;
     */
    private FundItem getFundItem(StockItem.HqCodePrefix hqCodePrefix, String fundCode, String[] array) {
        // Builds a fund item whose payload layout depends on the prefix: `f_` has fund key
        // figures, `s_` has price and volume, `fu_` has estimate figures. Too few fields leaves
        // those groups unset.
        FundItem item = null;
        if (fundCode != null && hqCodePrefix != null) {
            item = new FundItem();
            item.setStockType(StockType.fund);
            item.setSymbol(fundCode);
            // The source fund's short name is copied here, and the `f_` branch checks it below.
            StockItem srcItem = getSrcStockItem(fundCode);
            if (srcItem != null) {
                item.setPid(srcItem.getPid());
                item.setFundType(srcItem.getFundType());
                item.setMarket(srcItem.getMarket() == null ? null : srcItem.getMarket());
                if (srcItem instanceof FundItem) {
                    item.setSname(((FundItem) srcItem).getSname());
                }
            }
            int len = 0;
            if (array != null) {
                len = array.length;
            }
            switch (hqCodePrefix) {
                case f_:
                    if (len >= 1) {
                        // When the source item already gave a short name, field 0 becomes the
                        // Chinese name instead of overwriting it.
                        if (item.getSname() == null) {
                            item.setSname(array[0]);
                        } else {
                            item.setCn_name(array[0]);
                        }
                    }
                    // 【关键指标】
                    if (len >= 6) {
                        item.setNav_date(array[4]);
                        item.setJjzfe(getDouble(array[5]));
                        // Fields 1 to 2 mean different things for money funds, so the fund type
                        // copied from the source item decides which setters get them.
                        if (item.getFundType() == FundType.money) {
                            //货币型
                            item.setW_per_nav(getDouble(array[1]));//万份收益
                            item.setSeven_days_rate(getDouble(array[2]));//七日年化
                        } else {
                            //其他型
                            item.setPer_nav(getDouble(array[1]));//每份净值（单位：元）
                            item.setTotal_nav(getDouble(array[2]));//累计净值（单位：元）
                            item.setYesterday_nav(getDouble(array[3]));//昨日净值（单位：元）
                            item.setNav_rate(item.getPer_nav(), item.getYesterday_nav());
                        }
                    }
                    // 【阶段回报】
                    if (len >= 18) {
                        item.setWeek_growth_rate(getDouble(array[9]));
                        item.setMonth_growth_rate(getDouble(array[10]));
                        item.setThreeMonth_growth_rate(getDouble(array[11]));
                        item.setSixMonth_growth_rate(getDouble(array[12]));
                        item.setYear_growth_rate(getDouble(array[13]));
                        item.setThreeYear_growth_rate(getDouble(array[14]));
                        item.setFiveYear_growth_rate(getDouble(array[15]));
                        item.setBuild_growth_rate(getDouble(array[16]));//成立来增长
                    }
                    break;
                case s_:
                    if (len >= 1) {
                        item.setSname(array[0]);
                    }
                    if (len >= 6) {
                        item.setPrice(getDouble(array[1]));
                        item.setDiff(getDouble(array[2]));
                        item.setChg(getDouble(array[3]));
                        item.setVolume(getDouble(array[4]));
                        item.setAmount(getDouble(array[5]));
                    }
                    break;
                case fu_:
                    if (len >= 1) {
                        item.setSname(array[0]);
                    }
                    if (len >= 8) {
                        item.setHq_time(array[1]);//估值时间;
                        item.setEstimate_nav(getDouble(array[2]));//估值净值（单位：元）
                        item.setPer_nav(getDouble(array[3]));//每份净值（单位：元）
                        item.setTotal_nav(getDouble(array[4]));//累计净值（单位：元）
                        item.setFive_min_rate(getDouble(array[5]));//近5分钟估算净值涨跌幅（单位：%）
                        item.setNav_rate(getDouble(array[6]));//净值涨跌幅（单位：%）
                        item.setNav_date(array[7]);//净值日期
                    }
                    break;
                default:
                    break;
            }
        }
        return item;
    }

    /**
     * Linear search that returns the first match. Fund items match case-insensitively, or when the
     * queried symbol is exactly two characters longer and contains the source symbol from index 2.
     * For example, source `123456` matches `xx123456`, and that second check is case-sensitive.
     */
    private StockItem getSrcStockItem(String symbol) {
        StockItem item = null;
        if (srcList != null && !srcList.isEmpty() && symbol != null) {
            for (StockItem aItem : srcList) {
                String aSymbol = aItem.getSymbol();
                if (aSymbol != null) {
                    if (aItem.getStockType() == StockType.fund) {
                        if (aSymbol.equalsIgnoreCase(symbol)) {
                            item = aItem;
                            break;
                        }
                        if (symbol.length() == (aSymbol.length() + 2) && symbol.indexOf(aSymbol) == 2) {
                            item = aItem;
                            break;
                        }
                    } else {
                        if (aSymbol.equalsIgnoreCase(symbol)) {
                            item = aItem;
                            break;
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Same first-match, case-insensitive search as getSrcStockItem, but keyed by each item's
     * getTiCaiCode.
     */
    private StockItem getSrcTiCaiStockItem(String tiCaiCode) {
        StockItem item = null;
        if (srcList != null && !srcList.isEmpty() && tiCaiCode != null) {
            for (StockItem aItem : srcList) {
                String aSymbol = aItem.getTiCaiCode();
                if (aSymbol != null) {
                    if (aSymbol.equalsIgnoreCase(tiCaiCode)) {
                        item = aItem;
                        break;
                    }
                }
            }
        }
        return item;
    }

    /**
     * Lenient number parse: commas and one trailing `%` are removed, so `1,234.5%` gives 1234.5.
     * Null, blank or unparsable text gives 0, which builders cannot tell apart from a real zero.
     */
    private double getDouble(String str) {
        double dValue = 0;
        if (str != null && !str.trim().equals("")) {
            String m_str = str.replaceAll(",", "");
            boolean m_bIsPercent = m_str.endsWith("%");
            try {
                if (m_bIsPercent) {
                    String itemStr = m_str.substring(0, m_str.length() - 1);
                    dValue = Double.valueOf(itemStr);
                } else {
                    dValue = Double.valueOf(m_str);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return dValue;
    }

    /**
     * Commas are removed before parsing; null, blank or bad text gives 0, and a bad value also
     * prints a stack trace.
     */
    private int getInt(String str) {
        int dValue = 0;
        if (str != null && !str.trim().equals("")) {
            String m_str = str.replaceAll(",", "");
            try {
                dValue = Integer.valueOf(m_str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return dValue;
    }

}
