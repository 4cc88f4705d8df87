/*
 * Declares the network contract for stock quotation, ranking, search, diagnosis, bullet-comment,
 * F10 and listing-progress data as Retrofit annotations on one interface. Retrofit turns each
 * method into an HTTP request. The annotations decide whether each argument goes into the path,
 * query, headers, form body or JSON body. The parsed response comes back through an RxJava
 * Observable, Flowable or Single. No state is kept between calls, and a request runs only when its
 * stream is subscribed, so callers choose threading and retries. Several endpoints are reached by
 * more than one method, differing only in the response envelope or in whether data goes in the
 * query or a form body.
 */
package com.sina.lcs.quotation.api

import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.aquote.home.model.JAResult
import com.sina.lcs.aquote.home.model.NSearchResult
import com.sina.lcs.aquote.home.model.TDBanner
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.lcs_quote_service.model.PageResult
import com.sina.lcs.lcs_quote_service.model.TradeFunds
import com.sina.lcs.lcs_quote_service.params.Parameter
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.Ask_SwitchModel
import com.sina.lcs.quotation.model.BSAuth
import com.sina.lcs.quotation.model.CandleResponseBean
import com.sina.lcs.quotation.model.ChooseStockResponse
import com.sina.lcs.quotation.model.DiagnosisResult
import com.sina.lcs.quotation.model.Finance
import com.sina.lcs.quotation.model.FloatAdvBean
import com.sina.lcs.quotation.model.H5WxCodeModule
import com.sina.lcs.quotation.model.HgtListHeaderItem
import com.sina.lcs.quotation.model.HotStocksForesightBean
import com.sina.lcs.quotation.model.MAnnouncement
import com.sina.lcs.quotation.model.MStockFundTab
import com.sina.lcs.quotation.model.MStockScore
import com.sina.lcs.quotation.model.MarketContentModel
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel
import com.sina.lcs.quotation.model.NKCAtalasStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.PlateFinanceResult
import com.sina.lcs.quotation.model.PlateRankBean
import com.sina.lcs.quotation.model.ProductAnnouncement
import com.sina.lcs.quotation.model.ProductF10
import com.sina.lcs.quotation.model.ProductF10StockerStock
import com.sina.lcs.quotation.model.ProductPoint
import com.sina.lcs.quotation.model.RFCount
import com.sina.lcs.quotation.model.ReSearchReportModel
import com.sina.lcs.quotation.model.SimilarKLineRequestBean
import com.sina.lcs.quotation.model.SinglePlateModel
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.model.StockCloudInPlateRankModel
import com.sina.lcs.quotation.model.StockCloudPlateRankModel
import com.sina.lcs.quotation.model.StockInPlateRankResult
import com.sina.lcs.quotation.model.StockIssuePriceInfo
import com.sina.lcs.quotation.model.StockNewBean
import com.sina.lcs.quotation.model.StockSelectorModel
import com.sina.lcs.quotation.model.StockTradeInfo
import com.sina.lcs.quotation.model.StockTradeInfoRequest
import com.sina.lcs.quotation.model.StrategyModel
import com.sina.lcs.quotation.model.UserAuthModule
import com.sina.lcs.quotation.model.UserStockInGroupModel
import com.sina.lcs.quotation.model.YDayLimitBean
import com.sina.lcs.stock_chart.model.AStockBsInfo
import com.sina.lcs.stock_chart.model.DanmuModel
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Relative paths are resolved against the base URL of the Retrofit instance that creates this
 * interface, while paths that start with a scheme bypass it. Response envelopes vary per method
 * (FdResult, DataWrapper, JAResult, PageResult, AResult or a bare model), so a caller must unwrap
 * with the matching type. A network or conversion failure arrives as onError on the returned
 * stream rather than as a thrown exception. Overloads that share a name are told apart only by
 * their Kotlin parameter lists; the server sees just the annotated path and parameters.
 */
interface CommonApi {

    /**
     * 获取策略列表
     */
    @GET("strategyList")
    fun getStrategyList(): Observable<JAResult<StrategyModel>>

    /**
     * 买卖点信息列表
     */
    @GET("buySellPointList")
    fun buySellPoint(@HeaderMap headers: Map<String, String>, @Query("symbol") symbol: String): Observable<FdResult<BSPointViewModel>>

    @GET("http://api.stock-market.example/app/stockMarket")
    fun getStockMarket(@Query("type") type: Int? = null,
                       @Query("page") page: Int? = null,
                       @Query("num") num: Int? = null): Observable<FdResult<SinglePlateModel>>

    /**
     * Uses the same absolute address and the same three optional, null-omitted query parameters as
     * getStockMarket, but parses the body into NHSStockModel instead of SinglePlateModel. The
     * compiler cannot check that the type value passed matches the model this method expects, so
     * the caller must pick the method that fits the requested type.
     */
    @GET("http://api.stock-market.example/app/stockMarket")
    fun getPlateChange(@Query("type") type: Int? = null,
                       @Query("page") page: Int? = null,
                       @Query("num") num: Int? = null): Observable<FdResult<NHSStockModel>>

    /**
     * 展示龙虎榜
     */
    @GET("stockQuotation")
    fun getHSStockQuotation(@Query("type") type: String,
                            @Query("ranking_type") ranking_type: String,
                            @Query("longhu_type") longhu_type: Int,
                            @Query("good_shape_type") good_shape_type: Int,
                            @Query("ipo_type") ipo_type: Int,
                            @Query("page") page: Int,
                            @Query("num") num: Int,
                            @Query("strategy_type") strategy_type: Int
    ): Observable<DataWrapper<NHSStockModel>>

    /**
     * 隐藏龙虎榜
     */
    @GET("stockQuotation")
    fun getHSStockQuotation(@Query("type") type: String,
                            @Query("bin_type") bin_type: Int
    ): Observable<DataWrapper<MultiQuotationHsModel>>


    /**
     * 展示龙虎榜, 板块涨跌
     */
    @GET("stockQuotationNew")
    fun getHSStockQuotationNew(@Query("type") type: String,
                               @Query("ranking_type") ranking_type: String,
                               @Query("longhu_type") longhu_type: Int,
                               @Query("good_shape_type") good_shape_type: Int,
                               @Query("ipo_type") ipo_type: Int,
                               @Query("page") page: Int,
                               @Query("num") num: Int,
                               @Query("strategy_type") strategy_type: Int
    ): Observable<DataWrapper<List<MultiQuotationHsModel>>>

    /**
     * 展示龙虎榜, 板块涨跌
     */
    @GET("stockQuotation")
    fun getNewHSStockQuotation(@Query("type") type: String,
                               @Query("ranking_type") ranking_type: String,
                               @Query("longhu_type") longhu_type: Int,
                               @Query("good_shape_type") good_shape_type: Int,
                               @Query("ipo_type") ipo_type: Int,
                               @Query("page") page: Int,
                               @Query("num") num: Int,
                               @Query("strategy_type") strategy_type: Int
    ): Observable<DataWrapper<List<MultiQuotationHsModel>>>

    /**
     * 龙虎榜冰点/金股/热门/财务指标
     */
    @GET("stockRanking")
    fun getStockRankList(@Query("type") type: Int? = null,
                         @Query("sub_type") subType: Int? = null,
                         @Query("page") page: Int? = null,
                         @Query("num") num: Int? = null): Observable<FdResult<NHSStockModel.RankingBean>>

    /**
     * Hits the same stockRanking path with the same optional, null-omitted parameters as
     * getStockRankList, differing only in reading the reply into DataWrapper rather than FdResult.
     * If the server's parameters change, both methods need the same change.
     */
    @GET("stockRanking")
    fun newGetStockRankList(@Query("type") type: Int? = null,
                            @Query("sub_type") subType: Int? = null,
                            @Query("page") page: Int? = null,
                            @Query("num") num: Int? = null): Observable<DataWrapper<NHSStockModel.RankingBean>>

    /**
     * 昨日涨停
     */
    @GET("ydayLimitUpRanking")
    fun getYDayLimit(@Query("bin_type") bin_type: String): Observable<JAResult<YDayLimitBean>>

    /**
     * 查询大盘指数实时行情
     */
    @GET("getMarketIndex?fr=lcs_client_caidao_android")
    fun getMarketIndex(@Query("market") market: String): Observable<FdResult<MarketIndexItem>>

    /**
     * 查询大盘指数沪港通与深港通资金流向
     */
    @GET("getMarketBalance?fr=lcs_client_caidao_android")
    fun getMarketBalance(@HeaderMap headers: Map<String, String>): Observable<FdResult<HgtListHeaderItem>>

    /**
     * 搜索股票
     *
     * @param keyWords  股票代码/中文字母首字母/拼音
     * @param page      页码
     * @param pageNum   分页数量
     * @return Observable<NSearchResult>
     */
    @GET("search")
    fun getStockSearch(@Query("key") keyWords: String,
                       @Query("page") page: Int,
                       @Query("num") pageNum: Int): Observable<NSearchResult>

    /**
     * 获取股票新闻
     *
     * @param symbol 股票代码
     */
    @GET("stockNew")
    fun requestStockNews(@Query("symbol") symbol: String,
                         @Query("PageIndex") pageIndex: Int,
                         @Query("Num") num: Int): Observable<FdResult<StockNewBean>>


    /**
     * 新的请求新闻接口 (龙虎榜)
     *
     * @param symbol 股票代码
     */
    @GET("stockNew")
    fun newRequestStockNews(@Query("symbol") symbol: String,
                            @Query("PageIndex") pageIndex: Int,
                            @Query("Num") num: Int): Observable<DataWrapper<StockNewBean>>

    /**
     * 添加自选股
     *
     * @param group_id 分组id
     * @param symbols  股票代码
     */
    @GET("addStock")
    fun addStock(@Query("group_id") group_id: String, @Query("symbols") symbols: String): Observable<FdResult<StockAddModel>>

    /**
     * 获取股票选股策略
     * <p>
     * 1：热门策略列表
     * 2：我的策略列表
     *
     * @param type 类型
     */
    @GET("seekStock")
    fun getSeekStock(@Query("type") type: Int): Observable<FdResult<StockSelectorModel>>

    /**
     * 选股策略订阅
     *
     * @param type 1： 订阅  2：取消订阅
     */
    @GET("strategySubscription")
    fun subscribeStrategy(@Query("strategy_id") id: String, @Query("type") type: Int): Observable<FdResult<*>>

    /**
     * 预期弹窗
     */
    @GET("getReGuQianZhan")
    fun getHotStocksForesight(@Query("debug") debug: String): Flowable<HotStocksForesightBean>

    /**
     * 获取分享渠道分配 (分享到微信，微信朋友圈)
     *
     * @param type  1:发到微信群, 2:发到微信朋友圈
     */
    @GET("userAuth")
    fun queryH5WxCode(@Query("type") type: Int, @Query("bid") bidCode: String): Observable<H5WxCodeModule>

    /**
     * 强势股
     */
    @GET("strongStock")
    fun queryStrongStock(@Query("num") num: Int, @Query("page") page: Int): Observable<DataWrapper<NPageStockModel>>

    /**
     * Form-encoded POST to the same getScoreSymbol path that the GET variant below reads with a
     * query string. Here symbols travel in the request body and no header map is attached, so
     * nothing the GET variant passes through its headers is sent by this method.
     */
    @FormUrlEncoded
    @POST("getScoreSymbol")
    fun getScoreSymbol2(@Field("symbols") symbols: String): Observable<FdResult<List<MStockScore>>>

    /**
     * 诊股
     *
     * @param headers 认证
     * @param symbols 认证 不加.SH .SZ
     */
    @GET("getScoreSymbol")
    fun getScoreSymbol(@HeaderMap headers: Map<String, String>,
                       @Query("symbols") symbols: String): Observable<FdResult<List<MStockScore>>>

    /**
     * 超级诊股
     */
    @GET("diagnosisSymbol")
    fun requestDiagnosisToken(@HeaderMap headers: Map<String, String>, @Query("symbol") symbol: String): Observable<DiagnosisResult>

    /**
     * 研报
     */
    @GET("researchReport")
    fun getResearchReport(@Query("code") code: String,
                          @Query("type") type: String,
                          @Query("page") page: String,
                          @Query("pagesize") pagesize: String)
            : Observable<FdResult<ReSearchReportModel>>

    /**
     * 股票个股动态
     */
    @GET("stockInfoSignal")
    fun reqStockInfoSignal(@Query("symbol") symbol: String): Observable<FdResult<DayKSignalModel>>


    /**
     * 获取弹幕消息
     */
    @GET("getStockBarrageList")
    fun requestDanmu(@Query("stock") symbol: String, @Query("page") page: Int): Observable<FdResult<DanmuModel>>

    /**
     * 发送弹幕
     */
    @FormUrlEncoded
    @POST("sendStockBarrage")
    fun sendStockBarrage(@Field("content") content: String, @Field("stock") stock: String): Observable<FdResult<Any>>

    /**
     * Sends the bullet-comment id, the stock code and a type string as query parameters on a GET.
     * The reply is read as FdResult<Any>, so any payload stays untyped and the caller has to cast
     * it.
     */
    @GET("praiseBarrage")
    fun praiseBarrage(@Query("id") id: String, @Query("stock") symbol: String, @Query("type") type: String): Observable<FdResult<Any>>

    /**
     * Returns the same untyped FdResult<Any> reply as praiseBarrage. Both type and extra_id are
     * non-null strings, so an empty string is still sent as an empty query value (for example
     * extra_id=) rather than being dropped the way a null would be.
     */
    @GET("realTimeCount")
    fun realTimeCount(@Query("type") type: String, @Query("extra_id") extra_id: String): Observable<FdResult<Any>>

    /**
     * 选股,直播列表数据可以出发
     */
    @GET
    fun queryChooseStockData(@Url url: String): Observable<ChooseStockResponse>

    /**
     * Takes only a header map and no query parameters, so everything the server needs to identify
     * the caller must be inside those headers. The result comes back as FdResult<BSAuth>.
     */
    @GET("niuGuAuth")
    fun niuGuAuth(@HeaderMap header: Map<String, String>): Observable<FdResult<BSAuth>>

    /**
     * Sends the stock code, the from/to pair fr_dt and to_dt, and a count num alongside
     * caller-supplied headers. The dates are plain strings that Retrofit only URL-encodes, so
     * their format must already match what the server parses.
     */
    @GET("getStockBSInfo")
    fun getStockBSInfo(@HeaderMap headers: Map<String, String>, @Query("stock") symbol: String, @Query("fr_dt") fr_dt: String, @Query("to_dt") to_dt: String, @Query("num") num: Int): Observable<FdResult<AStockBsInfo>>

    /**
     * Has no parameters and no envelope: the reply is parsed directly into Ask_SwitchModel, so any
     * status or error field must be read from that model itself.
     */
    @GET("askSwitch")
    fun getAsk_Switch(): Observable<Ask_SwitchModel>

    /**
     * 自选股多维度数据
     */
    @GET("getUserStockInGroups")
    fun getUserStockInGroups(@HeaderMap headers: Map<String, String>,
                             @Query("Ei") symbol: String):
            Observable<UserStockInGroupModel>

    /**
     * 热门板块数据
     */
    @GET("queryPlateList")
    fun queryPlateRank(@Query("type") type: Int,
                       @Query("page") page: Int,
                       @Query("num") num: Int,
                       @Query("rank_type") rank_type: Int): Observable<PageResult<List<PlateRankBean>>>

    /*
    *簇内强势股排行
    */
    @GET("queryStockCloudInPlateRank")
    fun queryStockCloudInPlateRank(@Query("plate_code") plate_code: String,
                                   @Query("qry") qry: Int,
                                   @Query("page") page: Int,
                                   @Query("num") num: Int): Observable<PageResult<MutableList<StockCloudInPlateRankModel>>>

    /**
     * 隐藏热门板块数据
     */
    @GET("queryStockCloudPlateRank")
    fun queryStockCloudPlateRank(@Query("type") type: Int,
                                 @Query("qry") qry: Int,
                                 @Query("page") page: Int,
                                 @Query("num") num: Int): Observable<PageResult<MutableList<StockCloudPlateRankModel>>>

    /**
     * 热门板块下个股
     */
    @GET("queryPlateRank")
    fun queryStockInPlateRank(@Query("plate_code") plate_code: String,
                              @Query("rank_type") rank_type: Int,
                              @Query("page") page: Int,
                              @Query("num") num: Int): Observable<FdResult<StockInPlateRankResult>>

    /**
     * 刷新获取用户相关信息
     *
     * @return Observable<UserAuthModule>
     */
    @GET("userAuth")
    fun refreshUserAuth(): Observable<UserAuthModule>


    /**
     * 查询现价 今开 换手率等必要的行情参数
     */
    @POST("quotebase/queryBaseInfo")
    fun queryStockTradeInfo(@Body body: StockTradeInfoRequest): Observable<StockTradeInfo>

    /**
     * 查询当前大盘指标所处的范围（进攻，均衡、防守、反弹）
     */
    @GET("marketContentDistribution")
    fun getMarketContentDistribution(@QueryMap map: HashMap<String, String>): Observable<DataWrapper<MarketContentModel>>

    /**
     * 查询7个指标 头部
     */
    @POST("curhq/QueryRFCount")
    fun queryRFCount(@Body body: Any): Flowable<AResult<RFCount>>

    /**
     * 查询热点板块
     */
    @POST("curhq/QueryPlateFinanceRank")
    fun queryPlateFinanceRank(@Body body: Any): Observable<AResult<PlateFinanceResult>>


    /**
     * 查询首日强势股数据
     */
    @POST("curhq/QueryStockRank")
    fun queryStockRank(@Body body: Any): Flowable<AResult<AllStockRankRsult>>

    /**
     * 查询首日强势股右侧个股财务数据
     */
    @POST("curhq/QueryStockFinanceRank")
    fun queryStockFinanceRank(@Body body: Parameter.StockFinanceRankRequestBody): Single<AResult<Finance>>


    /**
     * 查询强势板块和推荐个股的财务指标
     */
    @GET("queryStockFinanceRankList")
    fun queryCustomStockFinanceRank(@Query("symbol[]") symbol: Array<String>?, @Query("type") type: Long, @Query("rank_type") rank_type: Int): Observable<FdResult<List<Finance>>>

    /**
     * 查询实时交易机
     */
    @GET("stockSnapData")
    fun queryTradeFundsDetail(@Query("symbol") symbol: String): Observable<FdResult<TradeFunds>>


    /**
     * （通用）关闭买卖指导
     */
    @GET("closeGuidance")
    fun requestCloseGuidance(@Query("symbol") symbol: String): Observable<String>

    /**
     * 获取股票的定向增发相关信息
     */
    @GET("ipoInfo")
    fun getStockIssuePriceInfo(@QueryMap header: HashMap<String, String>, @Query("symbol") symbol: String): Observable<DataWrapper<StockIssuePriceInfo>>

    /**
     * Pages the announcements of one symbol, filtered by category_id. Here page and num are
     * required Ints, unlike the nullable paging on stockRanking, so every call requests an
     * explicit page and size.
     */
    @GET("announcement")
    fun getAnnouncement(@Query("symbol") symbol: String,
                        @Query("category_id") category_id: String,
                        @Query("page") page: Int,
                        @Query("num") num: Int): Observable<FdResult<MAnnouncement>>

    /**
     * Sends only the symbol. The envelope holds a List of MStockFundTab rather than a single
     * object, so callers iterate the tabs.
     */
    @GET("stockFundTab")
    fun getStockFundTab(@Query("symbol") symbol: String): Observable<FdResult<List<MStockFundTab>>>

    /**
     * Parameterless GET whose reply is read as FdResult<TDBanner>. Nothing in the request varies
     * between calls, so any caching or repeat suppression must happen on the caller's side.
     */
    @GET("getTdBannerInfo")
    fun getTdBannerInfo(): Observable<FdResult<TDBanner>>

    /**
     * Sends the caller's version string under the query name fc_v. The payload is a MutableList of
     * TDStock, so callers can edit the parsed list in place.
     */
    @GET("tdInstrumentList")
    fun getTDInstrumentList(@Query("fc_v") version: String): Observable<FdResult<MutableList<TDStock>>>

    /**
     * Returns a paged announcement list for one symbol. Unlike getAnnouncement, it is wrapped in
     * PageResult and carries no category filter.
     */
    @GET("stockAnnouncement")
    fun getProductAnnouncements(@Query("symbol") symbol: String,
                                @Query("page") page: Int,
                                @Query("num") num: Int): Observable<PageResult<List<ProductAnnouncement>>>

    /**
     * Returns paged dividend-distribution records for one symbol, parsed as the nested
     * ProductF10.DividendsDistributionBean type inside a PageResult list.
     */
    @GET("stockDividendDistribution")
    fun getProductF10DividendDistributions(@Query("symbol") symbol: String,
                                           @Query("page") page: Int,
                                           @Query("num") num: Int): Observable<PageResult<List<ProductF10.DividendsDistributionBean>>>

    /**
     * Fetches the introduction data for one symbol as a single ProductF10 object. The dividend
     * records above are a nested type of this same class but come from a separate paged path.
     */
    @GET("stockIntroduction")
    fun getProductF10(@Query("symbol") symbol: String): Observable<FdResult<ProductF10>>

    /**
     * Reads the shareholder equity details for one symbol into ProductF10StockerStock inside
     * FdResult; only the symbol is sent.
     */
    @GET("stockMoreShareholderEquity")
    fun getProductF10StockerStocks(@Query("symbol") symbol: String): Observable<FdResult<ProductF10StockerStock>>

    //拉去龙虎榜悬浮窗
    @GET("getResourceList")
    fun getFloatAdvBean(@Query("type") type: String,
                        @QueryMap map: HashMap<String, String>): Observable<DataWrapper<FloatAdvBean>>

    /**
     * 直播消息根据标的代码获取详情
     */
    @GET("searchViewByEi")
    fun getProductPoints(@Query("Ei") symbol: String,
                         @Query("page") page: Int,
                         @Query("num") num: Int): Observable<ProductPoint>

    /**
     * 查询K线
     */
    @POST("siasys/sksys/lcsqrysk")
    fun querySimilayKLines(@Body body: SimilarKLineRequestBean): Observable<CandleResponseBean>

    @GET("orderLive")
    fun subscribeLive(@QueryMap header: HashMap<String, String>,
                      @Query("notice_id") notice_id: String,
                      @Query("type") type: String): Observable<FdResult<Any>> //type为1是预约，2是取消预约

    /**
     * 科创板图谱
     */
    @GET("starMarket")
    fun getAtals(@Query("type") type: String,
                 @Query("sub_type") sub_type: String,
                 @Query("page") page: Int): Observable<FdResult<NKCAtalasStockModel>>

    /**
     * 科创板申报进度列表
     */
    @GET("starMarketProgress")
    fun getAtalsList(@Query("dclr_state") dclr_state: String,
                     @Query("id") id: String,
                     @Query("page") page: Int): Observable<FdResult<NKCAtalasProgressStockModel>>

    /**
     * 科创板申报进度分页列表
     */
    @GET("starMarketProgress")
    fun getAtalsFileList(@Query("dclr_state") dclr_state: String,
                         @Query("id") id: String,
                         @Query("page") page: Int,
                         @Query("pagesize") pagesize: Int): Observable<FdResult<NKCAtalasProgressDataStockModel>>
}
