/*
 * Defines the event-name strings that screens hand to the click reporter, as
 * YesterdaySurveyActivity does with LcsEvent().eventName(...). The names are grouped by page area,
 * and each group is set off by a dashed divider comment. They are const vals, so the compiler
 * copies each string into every place that uses it. Editing a string therefore changes the
 * reported event name, while renaming a constant changes only the Kotlin identifier.
 */
package com.sina.lcs.aquote.constant

object StockSensorConstant {
    
    /**
     * The string itself is the reported event name, so callers and reports both depend on its
     * exact text, including the underscores that separate each level of the page path.
     */
    const val OPTION_STOCK_RECENT_SCAN_STOCKS = "自选_自选空态页_最近浏览股票"
    const val OPTION_STOCK_DETAIL = "自选_股票"

    //诊股入口
    const val OPTION_STOCK_DIAGNOSE_ENTRY = "自选_诊股入口"
    //登录入口
    const val OPTION_STOCK_LOGIN = "自选_登录"
    //自选tab
    const val OPTION_STOCK_TAB = "自选tab"
    //一键删除点击
    const val OPTION_STOCK_KEY_DELETE = "自选_一键删除"
    //自选空态页_添加
    const val OPTION_STOCK_EMPTY_KEY_ADD = "自选_自选空态页_一键添加"
    //自选空态页_扫描
    const val OPTION_STOCK_EMPTY_SCAN_ICON = "自选_自选空态页_扫描图片"
    //自选空态页_相册
    const val OPTION_STOCK_EMPTY_ADD_FROM_CAMERA = "自选_自选空态页_相册倒入"
    //自选空态页_搜索添加
    const val OPTION_STOCK_SEARCH_ADD = "自选_自选空态页_搜索添加"
    //搜索
    const val OPTION_STOCK_SEARCH = "自选_搜索"
    //忽略
    const val OPTION_STOCK_IGNORE = "自选_忽略"
    //评分
    const val OPTION_STOCK_GRADE = "自选_自选评分"
    //自选早八点状态
    //自选早八点已读状态
    const val OPTION_STOCK_EIGHT_READ = "自选_自选早八点已读状态"
    //自选早八点有更新未读状态
    const val OPTION_STOCK_EIGHT_HAVE_UNREAD = "自选_自选早八点有更新未读状态"
    //自选早八点无更新状态
    const val OPTION_STOCK_EIGHT_NO_UNREAD = "自选_自选早八点无更新状态"
    //自选早八点0点到8点状态
    const val OPTION_STOCK_ZERO_TO_EIGHT = "自选_自选早八点0点到8点状态"
//--------------------------------------------------------------------------------------------------
    /**
     * 机会日历全局埋点
     */
    //机会日历_添加提醒
    const val QUOTATION_CALENDER_ADD_REMIND = "机会日历_添加提醒"
    //机会日历_取消提醒
    const val QUOTATION_CALENDER_CANCEL_REMIND = "机会日历_取消提醒"
    //机会日历_点击股票
    const val QUOTATION_CALENDER_STOCK_DETAIL = "机会日历_点击股票"
    //机会日历_点击日期相关埋点
    const val QUOTATION_CALENDER_DATE = "机会日历_日期点击"
//--------------------------------------------------------------------------------------------------
    /**
     * 个股
     */
    //个股_个股详情页访问
    const val QUOTATION_STOCK_DETAIL = "个股_个股详情页访问"
//--------------------------------------------------------------------------------------------------
    /**
     * 板块
     */

    /**
     * 板块——点击板块
     * 1. 概念板块列表页底部，点击概念板块
     * 2. 地区板块列表页底部，点击地区板块
     * 3. 行业板块列表页底部，点击行业板块
     */
    const val QUOTATION_PLATE_CONCEPT = "行情_板块tab_概念板块_点击板块"
    /**
     * The concept, district and industry constants differ only in the board-type segment of the
     * path, one for each list in the KDoc above; keep that segment unique so the three boards'
     * clicks can be told apart.
     */
    const val QUOTATION_PLATE_DISTRICT = "行情_板块tab_地区板块_点击板块"
    const val QUOTATION_PLATE_INDUSTRY = "行情_板块tab_行业板块_点击板块"

//--------------------------------------------------------------------------------------------------
    /**
     * 昨日涨停今日表现二级页
     */
    //涨幅榜tab
    const val BEHAVIOUR_SUBPAGE_TAB_UP = "昨日涨停今日表现二级页_涨幅榜tab"
    //跌幅榜tab
    const val BEHAVIOUR_SUBPAGE_TAB_DOWN = "昨日涨停今日表现二级页_跌幅榜tab"
    //换手率榜tab
    const val BEHAVIOUR_SUBPAGE_TAB_HANDOFF = "昨日涨停今日表现二级页_换手率榜tab"
    //涨幅、跌幅、换手率榜股票
    const val BEHAVIOUR_SUBPAGE_TAB_HANDOFF_STOCK = "昨日涨停今日表现二级页_涨幅跌幅换手率榜股票"
}
