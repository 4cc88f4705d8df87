/*
 * Holds display state for one quote item. setSymbol derives type and isStockB from the upper-case
 * symbol. The balance setters store raw amounts, and their getters turn those amounts into
 * labelled text. Both title getters build a string once and then cache it. Amounts start at the
 * LmtInit sentinel, so a getter can tell an unset amount from a real zero and return null for it.
 */
package com.sina.licaishi_library.stock.model;

import android.text.TextUtils;

import com.pelrezo.framework.util.DataUtil;
import com.pelrezo.framework.util.NumberFormatUtil;
import com.pelrezo.framework.util.StockType;

public class StockItemHGT extends StockItem {

    private static final long serialVersionUID = -8876827222059253487L;

    /**
     * Sentinel for unset amounts; both balance getters return null for any value at or below it.
     */
    public final int LmtInit = -2;

    public HgtType type = HgtType.EInit;
    public double hkCSCSHQ = LmtInit;
    public double num = LmtInit;
    public String unit = null;

    private String titleTop = null;
    private String titleBottom = null;
    public Boolean isStockB = false;

    @Override
    public void setSymbol(String symbol) {
        super.setSymbol(symbol);

        // Only cn symbols are classified here. type is only ever moved to EKnwn and is not reset
        // by a later symbol without "SZ", while isStockB is recomputed on each cn call; e.g.
        // "SZ200011" gives EKnwn and true.
        if (getStockType() == StockType.cn) {
            String symbolUpper = getSymbolUpper();
            if (symbolUpper != null) {
                if (symbolUpper.contains("SZ")) {
                    type = HgtType.EKnwn;
                }

                isStockB = symbolUpper.contains("SZ200") || symbolUpper.contains("SH900");
            }
        }
    }

    public void setHkCSCSHQ(String hkCSCSHQ) {
        // Empty or unparseable input keeps the previous value, so an amount that was never set
        // stays at LmtInit.
        if (!TextUtils.isEmpty(hkCSCSHQ)) {
            try {
                this.hkCSCSHQ = Double.parseDouble(hkCSCSHQ);
            } catch (Exception e) {
            }
        }
    }

    public String getHkCSCSHQ() {

        // Divides by 10^8 and shows two decimals in 亿, e.g. 250000000 becomes 2.5; values below
        // -EPSILON give null.
        if (hkCSCSHQ > LmtInit) {
            if (hkCSCSHQ < -DataUtil.EPSILON) {
                return null;
            } else {
                return "北向剩余" + NumberFormatUtil.formatDouble(hkCSCSHQ / 100000000, 2) + "亿";
            }
        } else {
            return null;
        }
    }

    public void setGBalance(double num, String unit) {
        this.num = num;
        this.unit = unit;
    }

    public String getGBalance() {
        // Needs both num and a non-empty unit. With a 亿 unit, values below -EPSILON give null and
        // all others show two decimals; with other units num is shown with the unit appended, and
        // there is no negative check.
        if (this.num > LmtInit && !TextUtils.isEmpty(unit)) {
            if (unit.contains("亿")) {
                if (this.num < 0.01) {
                    if (this.num < -DataUtil.EPSILON) {
                        return null;
                    } else {
                        return "南向剩余" + NumberFormatUtil.formatDouble(this.num, 2) + "亿";
                    }
                } else {
                    return "南向剩余" + NumberFormatUtil.formatDouble(this.num, 2) + "亿";
                }
            } else {
                return "南向剩余" + NumberFormatUtil.formatDouble(this.num, 2) + unit;
            }
        } else {
            return null;
        }
    }

    public String getTitleTop() {
        // Built only while titleTop is empty, then cached, so later name or code changes are not
        // shown. The name is dropped when the two lengths together exceed 14, e.g. a 10-char name
        // with a 6-char code leaves just the code.
        if (TextUtils.isEmpty(titleTop)) {
            String name = getCn_name();
            String code = getSingleCode();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                int legth = name.length();
                if (legth + code.length() > 14 || name.toCharArray().length > legth) {
                    name = "";
                }
            }

            titleTop = name + code;
        }

        return titleTop;
    }

    public String getTitleBottom(StockItemAll stockItemAll) {
        // A null stockItemAll leaves the cache untouched and returns it, possibly null.
        if (TextUtils.isEmpty(titleBottom) && stockItemAll != null) {
            String diff = stockItemAll.getStringDiff();
            String chg = stockItemAll.getStringChg();
            String amount = stockItemAll.getStringPrice();

            int status = stockItemAll.getStatus();
            switch (status) {
                case 1: {
                    // A price under EPSILON shows "--" in all three fields instead of zeros.
                    if (stockItemAll.getPrice() < DataUtil.EPSILON) {
                        amount = "--";
                        diff = "--";
                        chg = "--";
                    }

                    titleBottom = String.format("%s，%s，%s", amount, diff,
                            chg);
                }
                break;

                case 0:
                case 2:
                case 3:
                case 5: {
                    titleBottom = StockItemAll.getStatusName(status);
                }
                break;

                default: {
                    // Unlisted statuses keep the price and leave the diff and change slots empty.
                    titleBottom = String.format("%s，%s，%s", amount, "", "");
                }
                break;
            }
        }

        return titleBottom;
    }

    public enum HgtType {

        EInit(0, "未知"), EKnwn(1, "普通"), EAHG(2, "AH股"), EGGT(3, "港股通"), EHGT(4,
                "沪股通"), EAH(5, "沪港通A+H");

        private final int value;
        private final String name;

        HgtType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

}
