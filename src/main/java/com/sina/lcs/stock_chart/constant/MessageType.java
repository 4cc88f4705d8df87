package com.sina.lcs.stock_chart.constant;

/**
 * Content kinds for the message and F10 panels.
 */
public enum MessageType {
    TYPE_NEWS,            //新闻
    TYPE_NEWS_GG,         //新闻(个股)
    TYPE_NEWS_GMG,        //新闻(港美股)
    TYPE_ANNOUNCEMENT_GMG,  //公告(港美股)
    TYPE_POINT,           //动态
    TYPE_ANNOUNCEMENT,    //公告
    TYPE_FUNDS,           //资金
    TYPE_F10,             //F10

    /*F10*/
    TYPE_F10_DIVIDEND_DISTRIBUTION,            //分红派息
    TYPE_F10_MAIN_BUSINESS_COMPOSITION,       //主营业务构成
    TYPE_F10_STOCKER_STOCK,                  //十大流通股东
    TYPE_F10_TEN_STOCKER,                    //十大股东

    /**
     * 个股研报
     */
    TYPE_F4_1_RESEARCH_REPORT,

    //解读指数、交易数据详情、资金面
    AVG_EXT_INDEX_TRADE_GRADE,
    AVG_EXT_INDEX_TRADE_DETAIL,
    AVG_EXT_INDEX_TRADE_FUNDS

}
