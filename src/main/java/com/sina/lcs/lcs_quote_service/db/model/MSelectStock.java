package com.sina.lcs.lcs_quote_service.db.model;

/**
 * Watch-list stock row; prices and rates are kept as strings as received.
 */
public class MSelectStock {

    public String u_id;
    public String stock_code;
    public String cur_price;//股票的最新价格

    public String stockScore;//股票评分

    public String stockScoreType;//评分类型,动,稳,强,

    public String pre_cl_pri;//股票的收盘价
    public String stock_name;//股票简称
    public String drift_date;//首次买入的时间
    public String drift_rate;//首次买入当天的涨跌幅
    public String all_rate;//首次买入至今的涨跌幅
    public String state_code;//股票状态
    public int state_type;//股票状态,true:正常,false：停牌
    public long sys_time;//数据更新的时间
    public int stock_poptop;//是否置顶,0代表未置顶,1代表置顶
    public long stockBrowseTime;//最后浏览这只股票的时间
    public String market;//市场编号: cn, hk, us. For library only. 库用

    public String exchange;
    /**
     * Defaults to 1, so a new row counts as the default group unless changed.
     */
    public int type = 1;//0代表未选中,1代表默认添加的组合,2代表 持仓记录需要展示的组合,3代表历史表现展示的组合

}
