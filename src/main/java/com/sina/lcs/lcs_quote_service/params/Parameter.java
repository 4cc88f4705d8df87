/*
 * Request bodies for the quote service. Each one is a nested class whose public fields Gson turns
 * into JSON keys, mostly renamed through SerializedName. Parameter has no fields of its own; its
 * toJson serialises whichever subclass it is called on with the shared Gson from GsonUtil. Field
 * initialisers such as Start 0 and Lmt 20 are sent unless a caller overwrites them, and
 * PostParamBuilder fills in the rest. StockFinanceRankRequestBody does not extend Parameter, so it
 * has no toJson.
 */
package com.sina.lcs.lcs_quote_service.params;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

public class Parameter implements Jsonable {
    @Override
    public String toJson() {
        Gson gson = GsonUtil.getGson();
        // Gson is given this and uses its runtime class, so the fields of the subclass are written
        // and not just those of Parameter.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }

    /**
     * Ranking request over all stocks; allAEi starts at 1000002 here, while AllStockRankParameter
     * starts it at 1101.
     */
    public static class AllStockHandOffRankParameter extends Parameter{
        @SerializedName("allAEi")
        public int allAEi = 1000002;
        @SerializedName("RankType")
        public int RankType;
        @SerializedName("Start")
        public int Start;
        @SerializedName("Lmt")
        public int Lmt;
    }

    /**
     * 个股财务排名参数
     */
    public static class StockFinanceRankRequestBody {
        /**
         * Paged form: sets the start offset and page size and leaves OptList null.
         */
        public StockFinanceRankRequestBody(long allAEi, int rankType, int start, int lmt) {
            this.allAEi = allAEi;
            this.RankType = rankType;
            this.Start = start;
            this.Lmt = lmt;
        }

        /**
         * List form: names the securities in OptList and leaves Start at 0 and Lmt at 20.
         */
        public StockFinanceRankRequestBody(long allAEi, int rankType, List<String> optList) {
            this.allAEi = allAEi;
            this.RankType = rankType;
            this.OptList = optList;
        }

        /**
         * No SerializedName is used in this class, so the Java names are the JSON keys. allAEi is
         * a long here, while the other rank parameters use an int.
         */
        public long allAEi;
        public int RankType;
        public int Ver = 0;
        public int Start = 0;
        public int Lmt = 20;

        public List<String> OptList;
    }

    /**
     * 快照数据请求体
     */
    public static class SnapDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /** 请求个数 */
        @SerializedName("Lmt")
        public int Lmt;
        /** 请求时间 */
        @SerializedName("QryTm")
        public long QryTm;
        /** 返回数据排序 */
        @SerializedName("Sort")
        public String Sort;
    }

    /**
     * 板块维度的时间轴异动参数
     */
    public static class StockCloudPlateRequestBody extends Parameter {
        /**
         * Empty constructor; Lmt, PlateType and QryTm stay at zero until they are set.
         */
        public StockCloudPlateRequestBody() {
        }

        /** 获取个股数量 */
        @SerializedName("Lmt")
        public int Lmt;
        /** 板块类型 */
        @SerializedName("PlateType")
        public int PlateType;
        /**
         * QryTm is an int here, while the snapshot and history bodies use a long.
         */
        @SerializedName("QryTm")
        public int QryTm;
    }

    /**
     * 股票在板块中的时间轴异动参数
     */
    public static class StockCloudInPlateRequestBody extends Parameter {
        /** 获取个股数量 */
        @SerializedName("Lmt")
        public int Lmt;
        /**
         * PlateEi is a string here, while StockPlateRangeParameter keeps an int under the same
         * Java name.
         */
        @SerializedName("PlateEi")
        public String PlateEi;
        @SerializedName("QryTm")
        public int QryTm;

    }

    /**
     * 历史N日数据请求体
     */
    public static class HistoryNDayDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /**
         * Number of past days to ask for, sent under the key DayNum.
         */
        @SerializedName("DayNum")
        public int DayNum;
    }

    /**
     * 历史某天数据请求体
     */
    public static class HistoryTheDayDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /**
         * Query day, sent as an int under the key QryDay.
         */
        @SerializedName("QryDay")
        public int QryDay;
    }

    /**
     * 成交明细请求体
     */
    public static class TradeDetailDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
    }

    /**
     * 历史数据新请求体
     */
    public static class HistoryDataRequestReBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /** 周期 */
        @SerializedName("Period")
        public long Period;
        /** 请求个数 */
        @SerializedName("Lmt")
        public int Lmt;
        /** 请求时间 */
        @SerializedName("QryTm")
        public long QryTm;
        /** 查询结束时间 */
        @SerializedName("QryEndTm")
        public long QryEndTm;
        /** 返回数据排序 */
        @SerializedName("Sort")
        public String Sort;
        /** 查询类型 */
        @SerializedName("QryType")
        public int QryType;


    }

    /**
     * 历史数据新请求体
     */
    public static class HistoryDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /** 周期 */
        @SerializedName("Period")
        public long Period;
        /** 请求个数 */
        @SerializedName("Lmt")
        public int Lmt;
        /** 请求时间 */
        @SerializedName("QryTm")
        public long QryTm;
        /** 查询结束时间 */
        @SerializedName("QryEndTm")
        public long QryEndTm;
        /** 返回数据排序 */
        @SerializedName("Sort")
        public String Sort;
    }

    /**
     * 今天数据新请求体
     */
    public static class TodayDataRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;
        /** 周期 */
        @SerializedName("Period")
        public long Period;
        /** 请求个数 */
        @SerializedName("Lmt")
        public int Lmt;
        /** 请求时间 */
        @SerializedName("QryTm")
        public long QryTm;
        /** 返回数据排序 */
        @SerializedName("Sort")
        public String Sort;
    }

    /**
     * 盘口数据订阅请求体
     */
    public static class SubPushSnapRequestBody extends Parameter {
        /** 订阅的证券 */
        @SerializedName("SubAry")
        public String SubAry;
    }

    /**
     * 盘口数据退订请求体
     */
    public static class UnSubPushSnapRequestBody extends Parameter {
        /** 退订的证券 */
        @SerializedName("UnSubAry")
        public String UnSubAry;
    }

    /**
     * 新闻资讯请求体
     */
    public static class NewsRequestBody extends Parameter {
        /** 证券内码 */
        @SerializedName("Ei")
        public String InstCode;

        /**
         * market, PageIndex and Num have no SerializedName, so Gson sends them under their Java
         * names.
         */
        public String market;
        /** 页码 */
        public int PageIndex;
        /** 条数 */
        public int Num;
    }

    /**
     * 快照请求体
     */
    public static class SnapDataParameter extends Parameter {

        /** 证券内码 */
        @SerializedName("Ei")
        public int Ei;

        /** 请求个数 */
        @SerializedName("Lmt")
        public int Lmt;

        /** 请求时间 */
        @SerializedName("QryTm")
        public long QryTm;

        /** 返回数据排序 */
        @SerializedName("Sort")
        public String Sort;

    }

    /**
     * Login body whose five fields all go out under their Java names; PostParamBuilder sets the
     * first four and leaves Tag untouched.
     */
    public static class QasLoginRequestBody extends Parameter {
        public String OrgCode;
        /** 令牌 */
        public String Token;
        /** 应用名 */
        public String AppName;
        /** 应用版本 */
        public String AppVer;
        public String Tag;
    }

    public static class RFCountParameter extends Parameter{
        /**
         * The Java field rfType is sent under the key RFType.
         */
        @SerializedName("RFType")
        public long rfType;
    }

    /**
     * Plate ranking request; with Start 0 and Lmt 20 it asks for the first twenty entries unless
     * the caller overwrites them.
     */
    public static class StockPlateRangeParameter extends Parameter{
        @SerializedName("Ver")
        public int Ver = 0;
        @SerializedName("PlateType")
        public int PlateType;
        @SerializedName("RankType")
        public int RankType;
        @SerializedName("Start")
        public int Start = 0;
        @SerializedName("Lmt")
        public int Lmt = 20;
        /**
         * The Java name PlateEi is sent under the key PlateRankEi, starting at 1000001.
         */
        @SerializedName("PlateRankEi")
        public int PlateEi = 1000001;
    }

    /**
     * Ranking of the stocks inside one plate, chosen by the string PlateEi, with paging defaults
     * of Start 0 and Lmt 20.
     */
    public static class StockInPlateRangeParameter extends Parameter{
        @SerializedName("Ver")
        public int Ver = 0;
        @SerializedName("PlateEi")
        public String PlateEi;
        @SerializedName("RankType")
        public int RankType;
        @SerializedName("Start")
        public int Start = 0;
        @SerializedName("Lmt")
        public int Lmt = 20;
    }

    /**
     * allAEi has no initial value here, so it is zero until buildStockRankParameter or the caller
     * sets it.
     */
    public static class StockRankParameter extends Parameter{
        @SerializedName("allAEi")
        public int allAEi;
        @SerializedName("Ver")
        public int Ver = 0;
        @SerializedName("RankType")
        public int RankType;
        @SerializedName("Start")
        public int Start;
        @SerializedName("Lmt")
        public int Lmt;
    }

    /**
     * Same keys as AllStockHandOffRankParameter except that allAEi starts at 1101.
     */
    public static class AllStockRankParameter extends Parameter{
        @SerializedName("allAEi")
        public int allAEi = 1101;
        @SerializedName("RankType")
        public int RankType;
        @SerializedName("Start")
        public int Start;
        @SerializedName("Lmt")
        public int Lmt;
    }

    /**
     * Plate finance request; RankType and RankKind start at 0, LeftLmt and RightLmt at 3, and Lmt,
     * the number of plates, at 20.
     */
    public static class PlateFinanceRequestParameter extends Parameter{
        @SerializedName("Ver")
        public int Ver = 0;
        @SerializedName("PlateType")
        public int PlateType;
        @SerializedName("RankType")
        public int RankType = 0;
        @SerializedName("LeftLmt")
        public int LeftLmt = 3;
        @SerializedName("RightLmt")
        public int RightLmt = 3;
        @SerializedName("Start")
        public int Start = 0;
        @SerializedName("Lmt")
        public int Lmt = 20;       //板块个数
        /**
         * As in StockPlateRangeParameter, the Java name PlateEi goes out as PlateRankEi with
         * 1000001 as its start value.
         */
        @SerializedName("PlateRankEi")
        public int PlateEi = 1000001;
        @SerializedName("RankKind")
        public int RankKind = 0;
    }

    /**
     * All symbols travel together as one string under the key symbols.
     */
    public static class GetScoreSymbol extends Parameter{
        @SerializedName(value = "symbols")
        public String symbols;
    }



}
