/*
 * Integer event codes for the optional-stock list; keep every value distinct so events cannot be
 * told apart.
 */
package com.sina.lcs.quotation.optional.constant

object OptEventConstant {
    const val OPTION_RESET_ORDER = 989821//重置股票排序事件
    const val OPTION_BROWSE_STOCK = 990144//浏览股票
    const val OPTION_STOCK_DELETE_ALL = 2000003//删除全部事件
    const val OPTION_STOCK_SYNC = 2000006//同步 非会员添加股票，从数据库中刷新
    const val OPTION_STOCK_ADD_STOCK = 2000005//刷新
}
