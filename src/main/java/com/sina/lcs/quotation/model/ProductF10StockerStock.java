package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ProductF10StockerStock implements Serializable {
    public LiftingSaleSharesBean LiftingSaleShares;
    public List<ProductF10TenStocker> LargestShareholder;
    public List<ProductF10TenStocker> MajorShareholdersCirculation;

    /**
     * These nested beans implement Serializable, so the outer object can be serialized when
     * they are non-null.
     */
    public static class LiftingSaleSharesBean implements Serializable {
        public String ListDate;
        public String NewListingSkamt;
        public String NewListingRto;
        public String LimEventType;
        public String Symbol;
    }

    public static class ProductF10TenStocker implements Serializable {
        /**
         * Rank:排名
         * ShHolderName:股东名称
         * HolderRto:持股比例
         * DateTim:报告期
         * HolderSumChg:股东总数增量
         */
        public String Rank;
        public String ShHolderName;
        public double HolderRto;
        public String DateTim;
        public String HolderSumChg;
    }
}
