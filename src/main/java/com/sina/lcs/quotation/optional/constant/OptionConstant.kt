/*
 * String constants for the optional-stock code: lowercase keys for the local group id, the list,
 * the change marker and the float-window flags, the default group's id and name, and Chinese
 * labels that name list-header, index, group, empty-state and strategy-card actions. Each is a
 * const val, so its value is inlined into callers at compile time, and a changed value only takes
 * effect in code that is rebuilt. The default group id "-1" equals the default group_id argument
 * of OptionStockController.getStockList, so the two should change together.
 */
package com.sina.lcs.quotation.optional.constant

object OptionConstant {
    const val GROUP_MODE_ID = "local_group_id"

    //自选列表
    const val GROUP_OPTION_LIST = "local_optional_list"

    //自选修改
    const val OPTION_STOCK_LOCAL_CHANGE = "local_optional_change"

    //自选默认分组id
    const val OPTION_DEFAULT_GROUP_ID = "-1"

    //自选默认分组名称
    const val OPTION_DEFAULT_GROUP_NAME = "我的自选"

    //关闭悬浮窗
    const val OPTION_STOCK_FLOAT_HIDE = "option_float_hide"

    //累计点击悬浮窗次数
    const val OPTION_STOCK_FLOAT_CLICK_COUNT = "option_float_click_count"

    //自选列表表头_编辑
    const val OPTION_HEADER_EDIT = "自选_股票列表表头_编辑（自选）"

    //自选列表表头_切换排序
    const val OPTION_HEADER_PRICE_SORT = "自选_股票列表表头_最新价切换排序"

    //自选列表涨跌幅切换
    const val OPTION_HEADER_RISE_SORT = "自选_股票列表表头_涨跌幅切换排序"

    //自选列表价值分切换
    const val OPTION_HEADER_SCORE_SORT = "自选_股票列表表头_价值分切换排序"

    //点击重新开启大盘数据
    const val OPTION_STOCK_INDEX_EXPAND = "自选_大盘指数概览（点击展开）"

    //切换数据
    const val OPTION_STOCK_INDEX_TAB_CHANGE = "自选_大盘指数概览_指数tab切换"

    //自选页切换股票分组
    const val OPTION_CHOOSE_STOCK_GROUP = "自选_导航栏_切换自选分组"

    //编辑分组弹窗
    const val OPTION_DIALOG_MODIF_GROUP = "自选_成功加自选弹窗_多个分组场景下_修改分组"

    //自选列表空态_默认添加自选按钮点击
    const val OPTION_EMPTY_ADD_STOCK = "自选_空态_默认添加自选按钮"

    //自选列表底部_添加自选按钮点击
    const val OPTION_BOTTOM_ADD_STOCK = "自选_自选列表底部_添加自选按钮"

    //自选情报
    const val OPTION_STOCK_BOTTOM_SIGNAL = "自选_自选情报"

    //自选情报<详情
    const val OPTION_STOCK_SIGNAL_DETAIL = "自选_自选情报_内容详情"

    //首页自选点击登录
    const val OPTION_STOCK_LOGIN_TIP = "自选_登录提示"

    //自选_空态_策略推荐卡片股_策略名称
    const val OPTION_STRATEGY_CARD_NAME = "自选_空态_策略推荐卡片股_策略名称"

    //首页自选_投顾卡片股票_加自选
    const val OPTION_STRATEGY_CARD_ADD_STOCK = "自选_空态_策略推荐卡片股_股票_加自选"

    //首页自选_投顾卡片股票_股票详情
    const val OPTION_STRATEGY_CARD_STOCK_DETAIL = "自选_空态_策略推荐卡片股_股票_股票详情"

    //首页自选_投顾卡片_换一换
    const val OPTION_STRATEGY_CHANGE = "自选_空态_策略推荐卡片股_换一换"

    //自选列表_涨跌幅/涨跌额切换（现在为总市值切换）
    const val OPTION_STOCK_TYPE_TOOGLE = "自选_股票列表_涨跌幅/涨跌额/总市值切换"
}
