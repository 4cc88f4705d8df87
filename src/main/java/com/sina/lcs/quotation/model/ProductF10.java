/*
 * Holds several sections as public fields: a company profile, a shareholder equity block, a main
 * index block, and lists of dividend and main business entries. Each section is a static nested
 * Serializable class whose fields are also public and have no accessors. Every reference starts
 * null, so each section must be null-checked before use.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ProductF10 implements Serializable {

    public CompanyProfileBean CompanyProfile;
    public ShareholderEquityBean ShareholderEquity;

    public static class CompanyProfileBean implements Serializable {

        public String Industry;
        public String ListDate;
        public String CompName;
        public double IssPrice;
        public String OfficeAddr;
        public String CompIntro;
        public String MajorBiz;
    }

    public static class ShareholderEquityBean implements Serializable {

        public double ToTalShare;
        public double HolderRto;
        public String EndDate;
        public String Top1Holder;
        /**
         * ToTalShamt and ToTalShrto are ints while the block's other numeric fields are doubles,
         * so neither of these two can hold a fractional value.
         */
        public int ToTalShamt;
        public double CircSkamt;
        public double Kavgsh;
        public double OthoLderRto;
        public int ToTalShrto;
    }

    public static class FMainIndexBean implements Serializable {
        /**
         * Naps : 1.9
         * Npgrt : -0.33
         * BizTotinco : 552亿
         * Pe : 8572.98
         * Tagrt : -2.48
         * EndDate : 2017-06-30
         * Basiceps : 0.0230
         * Nav : 2.74
         * NetProfit : 14.95亿
         */

        public String Naps;
        /**
         * As the sample above shows, values such as BizTotinco and NetProfit carry unit suffixes,
         * which is why they stay strings. Only Pe and Nav are held as doubles.
         */
        public String Npgrt;
        public String BizTotinco;
        public double Pe;
        public String Tagrt;
        public String EndDate;
        public String Basiceps;
        public double Nav;
        public String NetProfit;
    }

    /**
     * These three fields are declared after the nested classes, but they belong to the outer
     * object just as CompanyProfile and ShareholderEquity do.
     */
    public List<DividendsDistributionBean> DividendsDistribution;

    public List<MainBusinessCompositionBean> MainBusinessComposition;

    public FMainIndexBean FMainIndex;

    public static class MainBusinessCompositionBean implements Serializable {
        /**
         * ClassName : 证券业务
         * TcoreBizIncome : 59429.35
         */

        public String ClassName;
        public double TcoreBizIncome;
    }

    public static class DividendsDistributionBean implements Serializable {
        /**
         * ActTotalLotrt : (10派1.2)
         * ExRightDate : 2016-12-27
         * PlaceYear : 2016
         */

        public String ActTotalLotrt;
        /**
         * ActTotalLotrt keeps bracketed text like its sample, and ExRightDate and PlaceYear are
         * strings too, so each must be shown as-is or parsed first.
         */
        public String ExRightDate;
        public String PlaceYear;
    }
}
