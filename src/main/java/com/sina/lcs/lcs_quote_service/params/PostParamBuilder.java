/*
 * Static factories that each create one request body, copy their arguments into its public fields
 * and return it ready for toJson. Fields that are not passed keep the initial values from the
 * class; for example, buildPlateFinanceParameter(5) sends PlateType 5, RankType 0, RankKind 0,
 * Start 0, Lmt 20, LeftLmt 3, RightLmt 3 and PlateRankEi 1000001. Most factories return the base
 * type Parameter; the trade detail, news and login factories return their concrete types, so
 * callers can read the fields without a cast.
 */
package com.sina.lcs.lcs_quote_service.params;

public class PostParamBuilder {

    public static Parameter buildPlateFinanceParameter(int plateType){
        // Only PlateType is set; every other field keeps its initial value.
        Parameter.PlateFinanceRequestParameter post = new Parameter.PlateFinanceRequestParameter();
        post.PlateType = plateType;
        return post;
    }

    public static Parameter buildPlateFinanceParameter(int plateType, int rankType, int rankKind, int start, int limit){
        // Sets ranking and paging; LeftLmt, RightLmt and PlateEi keep their initial values of 3, 3
        // and 1000001.
        Parameter.PlateFinanceRequestParameter post = new Parameter.PlateFinanceRequestParameter();
        post.PlateType = plateType;
        post.RankType = rankType;
        post.RankKind = rankKind;
        post.Start = start;
        post.Lmt = limit;
        return post;
    }
    /**
     *获取板块排行详细数据
     * @param plateType 板块类型
     * @param start 起始位置
     * @param limit  获取的数据条数
     */
    public static Parameter buildPlateRankParameter(int plateType, int start, int limit){
        // This overload takes no rank type, so RankType stays 0; Ver and PlateEi keep their
        // initial values.
        Parameter.StockPlateRangeParameter post = new Parameter.StockPlateRangeParameter();
        post.PlateType = plateType;
        post.Start = start;
        post.Lmt = limit;
        return post;
    }

    /**
     * 获取板块排行详细数据
     * @param plateType 板块类型
     * @param rankType 排序类型
     * @param start 起始位置
     * @param limit 条数
     */
    public static Parameter buildPlateRankParameter(int plateType,int rankType, int start, int limit){
        // Same body as the overload above, with RankType also set.
        Parameter.StockPlateRangeParameter post = new Parameter.StockPlateRangeParameter();
        post.PlateType = plateType;
        post.RankType = rankType;
        post.Start = start;
        post.Lmt = limit;
        return post;
    }

    /**
     * 获取板块内的个股排行数据
     * @param PlateEi  板块唯一编码
     * @param rankType 排序类型
     * @param start 起始位置
     * @param limit 条数
     */
    public static Parameter buildInPlateRankParameter(String PlateEi,int rankType, int start, int limit){
        // Ver keeps its initial value of 0; the other four fields come from the arguments.
        Parameter.StockInPlateRangeParameter post = new Parameter.StockInPlateRangeParameter();
        post.PlateEi = PlateEi;
        post.RankType = rankType;
        post.Start = start;
        post.Lmt = limit;
        return post;
    }

    /**
     * 获取所有个股排序列表
     * @param allAEi 大盘的Ei
     * @param rankType 排序类型
     * @param start 起始位置
     * @param limit 条数
     */
    public static Parameter buildStockRankParameter(int allAEi, int rankType, int start, int limit){
        // allAEi is copied as given, since StockRankParameter has no start value for it.
        Parameter.StockRankParameter post = new Parameter.StockRankParameter();
        post.allAEi = allAEi;
        post.RankType = rankType;
        post.Start = start;
        post.Lmt = limit;
        return post;
    }

    public static Parameter buildRFCountParameter(long RFType){
        // The value goes into rfType, which is sent under the key RFType.
        Parameter.RFCountParameter post = new Parameter.RFCountParameter();
        post.rfType = RFType;
        return post;
    }

    public static Parameter buildSubPushSnapRequestBody(String SubAry){
        // The subscription list is passed on as one string, unchanged.
        Parameter.SubPushSnapRequestBody post = new Parameter.SubPushSnapRequestBody();
        post.SubAry = SubAry;
        return post;
    }

    public static Parameter buildUnSubPushSnapRequestBody(String UnSubAry){
        // The unsubscribe list is passed on as one string, unchanged.
        Parameter.UnSubPushSnapRequestBody post = new Parameter.UnSubPushSnapRequestBody();
        post.UnSubAry = UnSubAry;
        return post;
    }

    public static Parameter buildTodayDataRequestBody(String InstCode,long Period,int Lmt,long QryTm,String Sort){
        // Fields are filled in a different order from the arguments, but each value lands in its
        // own field; this body has no QryEndTm.
        Parameter.TodayDataRequestBody post = new Parameter.TodayDataRequestBody();
        post.InstCode = InstCode;
        post.Lmt = Lmt;
        post.QryTm = QryTm;
        post.Sort = Sort;
        post.Period = Period;
        return post;
    }

    public static Parameter.TradeDetailDataRequestBody buildTradeDetailDataRequestBody(String InstCode){
        // Returns the concrete type with only InstCode set.
        Parameter.TradeDetailDataRequestBody post = new Parameter.TradeDetailDataRequestBody();
        post.InstCode = InstCode;
        return post;
    }

    public static Parameter buildHistoryDataRequestBody(String InstCode,long Period,int Lmt,long QryTm,long QryEndTm,String Sort){
        // Copies all six arguments, so nothing falls back to an initial value.
        Parameter.HistoryDataRequestBody post = new Parameter.HistoryDataRequestBody();
        post.InstCode = InstCode;
        post.Period = Period;
        post.Lmt = Lmt;
        post.QryTm = QryTm;
        post.QryEndTm = QryEndTm;
        post.Sort = Sort;
        return post;
    }

    public static Parameter buildHistoryDataRequestReBody(String InstCode,long Period,int Lmt,long QryTm,long QryEndTm,String Sort, int QryType){
        // Same as buildHistoryDataRequestBody plus QryType, which only the
        // HistoryDataRequestReBody class has.
        Parameter.HistoryDataRequestReBody post = new Parameter.HistoryDataRequestReBody();
        post.InstCode = InstCode;
        post.Period = Period;
        post.Lmt = Lmt;
        post.QryTm = QryTm;
        post.QryEndTm = QryEndTm;
        post.Sort = Sort;
        post.QryType = QryType;
        return post;
    }

    public static Parameter buildHistoryNDayDataRequestBody(String InstCode,int DayNum){
        // Sets the security code and the number of days.
        Parameter.HistoryNDayDataRequestBody post = new Parameter.HistoryNDayDataRequestBody();
        post.InstCode = InstCode;
        post.DayNum = DayNum;
        return post;
    }

    public static Parameter buildStockCloudPlateRequestBody(int Lmt,int PlateType, int QryTm){
        // Arguments arrive as Lmt, PlateType, QryTm, and QryTm stays an int as in the body class.
        Parameter.StockCloudPlateRequestBody post = new Parameter.StockCloudPlateRequestBody();
        post.PlateType = PlateType;
        post.QryTm = QryTm;
        post.Lmt = Lmt;
        return post;
    }

    public static Parameter buildStockCloudInPlateRequestBody(int Lmt,String PlateEi, int QryTm){
        // Arguments arrive as Lmt, PlateEi, QryTm; PlateEi is the string plate code.
        Parameter.StockCloudInPlateRequestBody post = new Parameter.StockCloudInPlateRequestBody();
        post.PlateEi = PlateEi;
        post.QryTm = QryTm;
        post.Lmt = Lmt;
        return post;
    }

    public static Parameter.NewsRequestBody buildNewsRequestBody(String InstCode, int PageIndex, int Num){
        // market is left null; the four-argument overload sets it as well.
        Parameter.NewsRequestBody post = new Parameter.NewsRequestBody();
        post.InstCode = InstCode;
        post.PageIndex = PageIndex;
        post.Num = Num;
        return post;
    }

    public static Parameter.NewsRequestBody buildNewsRequestBody(String market, String InstCode, int PageIndex, int Num){
        // Same as the three-argument form, with market also filled in.
        Parameter.NewsRequestBody post = new Parameter.NewsRequestBody();
        post.InstCode = InstCode;
        post.market = market;
        post.PageIndex = PageIndex;
        post.Num = Num;
        return post;
    }

    public static Parameter.QasLoginRequestBody buildQasLoginRequestBody(String OrgCode,String Token,String AppName,String AppVer){
        // Only the four given values are set, so Tag stays null.
        Parameter.QasLoginRequestBody post = new Parameter.QasLoginRequestBody();
        post.OrgCode = OrgCode;
        post.Token = Token;
        post.AppName = AppName;
        post.AppVer = AppVer;
        return post;
    }

}
