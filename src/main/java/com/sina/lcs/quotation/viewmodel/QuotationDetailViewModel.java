/*
 * Holds the state of a stock detail screen: identifiers for the stock, display flags, and many
 * LiveData fields that views observe. Network work is delegated to one lazily created
 * QuotationDetailModelData, which receives this view model and writes its results back into these
 * fields. Live quotes come from a GlobalCommonStockCache observer. For the matching market and
 * instrument, that observer updates mCommonStockInfo, the Stock fields and aquote.
 * marketOfInstrument and instrument should be set before getCategoryInfo and
 * registerStockObserver, which read them when called.
 */
package com.sina.lcs.quotation.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.modeldata.QuotationDetailModelData;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;

public class QuotationDetailViewModel extends ViewModel {
    public Stock stock;
    public TDStock tdStock;
    public String symbol;
    public String groupId;
    public MutableLiveData<StockDetail> stockDetail = new MutableLiveData<>();
    public String marketOfInstrument;
    public String instrument;
    public String indexCode = "sh000001";//大盘指数,默认上证指数
    public MutableLiveData<Boolean> mOrientation = new MutableLiveData<>();

    /**
     * 其他参数传递
     */
    public boolean isVipApp = false;//是否vip版本

    /**
     * 顶部样式
     */
    public SubArrayNew mSubArrayTop;

    public boolean isIndex;//是否是指数
    public MCommonStockInfo mCommonStockInfo;
    public QuoteData quoteData;
    /**
     * Created on the first registerStockObserver and kept afterwards, so unregistering and
     * registering again reuses the same instance.
     */
    public GlobalCommonStockCache.CommonStockInfoObserver stockInfoObserver;

    /**
     * stock-chart参数
     */
    public String mainIndicatorName;
    public String secondIndicatorType;
    public LineType lineType;
    /**
     * 底部分时/实 右侧advfd显示
     */
    public MutableLiveData<Integer> showVFrame = new MutableLiveData<>();
    public MutableLiveData<Integer> showShadowFrame = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlShadowFrame = new MutableLiveData<>();
    /**
     * 黄蓝买卖点
     */
    public MutableLiveData<BSPointViewModel> bsPointViewModel = new MutableLiveData<>();

    /**
     * 是否显示大盘日K上涨下跌透视窗
     */
    public boolean showDKNotifyPop;
    /**
     * 是否自动显示大盘日K上涨下跌的透视窗一次
     */
    public boolean autoShowDKTrendPop = false;
    /**
     * 是否自动显示signal会员功能引导提示
     */
    public boolean autoShowSignalPop = false;
    public MutableLiveData<Boolean> simpleInfoSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> activityFinish = new MutableLiveData<>();

    /**
     * 标签
     */
    public MutableLiveData<CategoryInfo> categoryInfo = new MutableLiveData<>();
    public MutableLiveData<AQuote> aquote = new MutableLiveData<>();
    public MutableLiveData<MStockScore> mStockScore = new MutableLiveData<>();//股票评分
    public MutableLiveData<DayKSignalModel> dayKSignalModel = new MutableLiveData<>();//日K形态研判

    /**
     * Created on first use by getModelDataInstance and shared by every request method below.
     */
    private QuotationDetailModelData modelData;//请求方法

    public MutableLiveData<String> quoteTipText = new MutableLiveData<>();//小报价tips
    public MutableLiveData<Boolean> quoteIsFocus = new MutableLiveData<>();
    public MutableLiveData<Boolean> isAdded = new MutableLiveData<>();

    /**
     * Every delegate goes through this, so all requests share one model-data object, each passed
     * this view model as the place to write results.
     */
    private QuotationDetailModelData getModelDataInstance() {
        if (modelData == null) {
            modelData = new QuotationDetailModelData();
        }
        return modelData;
    }

    /**
     * fd新接口获取简版行情信息
     */
    public void getSimpleInfoFromFd(FragmentActivity activity) {
        getModelDataInstance().getSimpleInfoFromFd(activity, this);
    }

    public void getCategoryInfo() {
        // Setters run after the build, so the category always carries this model's market and
        // instrument. For example, "sh" and "600000" end up on it whatever buildCategoryByStock
        // produced.
        CategoryInfo category = CategoryInfo.buildCategoryByStock(stock);
        category.setMarketOfInstrument(marketOfInstrument);
        category.setInstrument(instrument);

        // setValue delivers the finished category to observers of categoryInfo.
        categoryInfo.setValue(category);
    }

    public void registerStockObserver() {
        if (stockInfoObserver == null) {
            // The observer is constructed with the market and instrument current at first
            // registration. update, however, compares against the fields as they are when each
            // message arrives.
            stockInfoObserver = new GlobalCommonStockCache.CommonStockInfoObserver(marketOfInstrument, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    // Matching ignores case, so "SH" and "sh" count as the same market.
                    if (TextEqualsIgnoreCases.equals(QuotationDetailViewModel.this.marketOfInstrument, market) && TextEqualsIgnoreCases.equals(QuotationDetailViewModel.this.instrument, instrument)) {
                        mCommonStockInfo = info;
                        AQuote aQuote = ConvertDataHelper.convertToAQuote(info);
                        // Here instrument is the callback parameter, not the field; after the
                        // case-insensitive match it equals the field ignoring case. Example:
                        // market "sh" and instrument "600000" give quoteId "sh600000".
                        aQuote.quoteId = QuotationDetailViewModel.this.marketOfInstrument + instrument;

                        // Copies quote values into the shared stock object in place, so holders of
                        // stock see them without observing aquote.
                        ConvertDataHelper.setValuesForStock(stock, info);
                        aquote.setValue(aQuote);
                    }
                    // Returns true whether or not the update matched this stock.
                    return true;
                }
            };
        }

        // Adds the observer on each call, so calling twice without unregistering passes the same
        // instance to addObservable twice.
        GlobalCommonStockCache.getInstance().addObservable(stockInfoObserver);
    }

    public void unRegisterStockObserver() {

        // Removes the instance kept in stockInfoObserver. The field is not cleared, so a later
        // register adds that same observer again.
        GlobalCommonStockCache.getInstance().removeObservable(stockInfoObserver);
    }

    /**
     * 获取股票评分
     */
    public void getStockScore(FragmentActivity activity, String symbol) {
        getModelDataInstance().getStockScore(activity, this, symbol);
    }

    /**
     * 日k信号
     */
    public void reqStockInfoSignal(FragmentActivity activity, String symbol) {
        getModelDataInstance().reqStockInfoSignal(activity, this, symbol);
    }

    /**
     * 企业上报用户关闭事件
     */
    public void reportClose(FragmentActivity activity, String symbol) {
        getModelDataInstance().reportClose(activity, symbol);
    }

    public void queryStockTradeInfo(FragmentActivity activity) {
        getModelDataInstance().queryStockTradeInfo(activity, this);
    }

    /**
     * 点击问一问
     */
    public void jumpToQuestion(FragmentActivity activity) {
        getModelDataInstance().jumpToQuestion(activity, this);
    }

    /**
     * 查询自选是否包该股票，并刷新自选按钮状态
     */
    public void findStockGroupAndRefreshBtn(FragmentActivity activity, String symbol) {
        getModelDataInstance().findStockGroupAndRefreshBtn(activity, this, symbol);
    }

    /**
     * 股票详情
     */
    public void getStockDetail(FragmentActivity activity) {
        getModelDataInstance().getStockDetail(activity, this);
    }

    /**
     * 查询自选分组列表，该接口创建自选加载中弹窗
     */
    public void getUserStockInGroups(FragmentActivity activity, String symbol) {
        getModelDataInstance().getUserStockInGroups(activity, this, symbol);
    }
}
