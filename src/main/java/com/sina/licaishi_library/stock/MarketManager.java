/*
 * Fetches stock quotes, chart series, market status and per-symbol data over HTTP for several
 * markets, through one shared instance from getInstance. Each fetch method makes an empty result
 * object first and marks it ParamsError when a needed input is missing. Otherwise it builds a GET
 * URL from one of the endpoint constants plus name-value query pairs, and runs it through
 * SinaHttpUtils.httpGetWithZip with the client that getHttpClient supplies. On Success it swaps in
 * a parser built from the response body; on any other status it copies that status code into the
 * empty result, so callers always get an object back and should check its code. Quote requests
 * first join the wanted codes with getHqKeys, and fund quotes are then reshaped by rebuildFundData
 * before parsing.
 */
package com.sina.licaishi_library.stock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.parser.DataUtil;

import com.sina.licaishi_library.stock.chart.DataParser;
import com.sina.licaishi_library.stock.http.SinaHttpResponse;
import com.sina.licaishi_library.stock.http.SinaHttpUtils;
import com.sina.licaishi_library.stock.model.BaseParser;
import com.sina.licaishi_library.stock.model.HqInfo;
import com.sina.licaishi_library.stock.model.HqParser;
import com.sina.licaishi_library.stock.model.StockEarningsParser;
import com.sina.licaishi_library.stock.model.StockItem;
import com.sina.licaishi_library.stock.model.StockTradeParser;
import com.sina.licaishi_library.stock.model.UsStatus;
import com.sina.licaishi_library.stock.model.UsStatusParser;
import com.sina.licaishi_library.stock.util.Format;
import com.sina.licaishi_library.stock.util.MarketType;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MarketManager extends BaseManager {

	public MarketManager() {
	}

	/**
	 * Holds the shared instance; it stays null until the first getInstance call creates it.
	 */
	private static MarketManager manager;

	/**
	 * Lazily creates the instance with double-checked locking. The outer check skips locking once
	 * the instance exists. The inner check, made while holding the class lock, stops two threads
	 * that both saw null from each making their own instance.
	 */
	public static MarketManager getInstance() {
		if (manager == null) {
			synchronized (MarketManager.class) {
				if (manager == null) {
					manager = new MarketManager();
				}
			}
		}
		return manager;
	}

	/**
	 * Base for the quote request; getHqList adds the joined codes as the list query parameter.
	 */
	private final String URL_HQ = "http://hq.sinajs.cn/";
	/**
	 * getSinaMin appends the symbol straight onto this prefix, so the symbol ends up as the tail
	 * of the list value.
	 */
	private final String URL_Min_CN = "http://hq.sinajs.cn/list=ml_";// 沪深1分时走势
	private final String URL_HQStatus = "http://platform.galvevio.com.cn/finance_client/getHqStatus";
	private final String URL_TradeList = "http://platform.galvevio.com.cn/finance_client/getCalcTrans";
	private final String URl_StockPingji = "http://platform.galvevio.com.cn/finance_client/getComments";
	private final String URL_MoneyFlow = "http://platform.galvevio.com.cn/finance_client/moneyFlow";//资金流向
	private final String URL_IntelligentDiagnosis= "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FtenService.getZNZDStock";//智能诊断
	/**公司资料*/
	private final String URL_StockCompanyData = "http://platform.galvevio.com.cn/finance_client/getStockData";
	/**财务指标*/
	private final String URL_StockFinanceData = "http://platform.galvevio.com.cn/finance_client/getStockFinance";
	/**分红融资数据*/
	private final String URL_StockFaXingFenPeiData = "http://platform.galvevio.com.cn/finance_client/getDistribution";
	/**公司股东数据*/
	private final String URL_HolderStockData = "http://platform.galvevio.com.cn/finance_client/getHolderStock";
	/**持股分析数据*/
	private final String URL_HoldAnalysisData = "http://platform.galvevio.com.cn/finance_client/getHoldAnalysis";
	/**融资融券数据*/
	private final String URL_HoldRZRQStockData = "http://platform.galvevio.com.cn/finance_client/getRZRQStock";
	private final String URL_HoldBonusStock = "http://platform.galvevio.com.cn/finance_client/getBonusStock";
	/**美股盘中状态*/
	private final String URL_UsStockStatus = "http://platform.galvevio.com.cn/finance_client/getUSStockStatus";
	/**美股 - 公司资料**/
	private final String URL_UsCompanyData = "http://platform.galvevio.com.cn/finance_client/getUsStockCom";
	/**美股 - 主要指标**/
	private final String URL_UsFinanceData = "http://platform.galvevio.com.cn/finance_client/getUsStockFinance";
	/**美股 - 最新财报**/
	private final String URL_UsStockEarnings = "http://platform.galvevio.com.cn/finance_client/getUsStockEarnings";
	/**港股 - 公司资料**/
	private final String URL_HkCompanyData = "http://platform.galvevio.com.cn/finance_client/getHkStockCom";
	/**港股 - 主要指标**/
	private final String URL_HkFinanceData = "http://platform.galvevio.com.cn/finance_client/getHkStockFinance";
	/* 热门板块数据 */
	private final String URL_HangQingSubList = "http://platform.galvevio.com.cn/finance_client/getList";
	/* 沪深股行情类表 */
	private final String URL_HangQingList = "http://platform.galvevio.com.cn/finance_client/getListAll";
	/* 环球商品列表 */
	private final String URL_HangQingList_World = "http://platform.galvevio.com.cn/finance_client/getListAllV2";
	private final String URL_HangQingList_World_Default = "http://platform.galvevio.com.cn/finance_client/getDefault";
	/* 板块个股 */
	private final String URL_PlateStockList = "http://platform.galvevio.com.cn/finance_client/getBKSymbol";
	/* 热门股票 */
	private final String URL_HotStocks = "http://platform.galvevio.com.cn/finance_client/getHotStock";
	/* 全部股票数据 */
	private String URL_Optional_AllMarketStcoks = "http://platform.galvevio.com.cn/portfolio/getAllPySymbolsList";
	/* 自选股来源 */
	private final String Optioanl_Source = "zx_andorid_2013";
	/* 自选股分组列表 */
	private String URL_Optional_GroupList = "http://platform.galvevio.com.cn/portfolio/getPyList";
	/* 根据分组id和authToken获取分组内的股票列表 */
	private String URL_Optional_GroupStockList = "http://platform.galvevio.com.cn/portfolio/getSymbolByPid";
	/* 设置默认分组 */
	private String URL_OPtional_SetDefaultGroup = "http://platform.galvevio.com.cn/portfolio/setDefaultPf";
	/* 根据分组id、authToken和stock_segment删除组内的股票 */
	private String URL_Optional_DeleleStocks = "http://platform.galvevio.com.cn/portfolio/delSymbol";
	/* 添加自选股 */
	private String URL_Optional_AddStocks = "http://platform.galvevio.com.cn/portfolio/appendSymbol";
	/* 自选股排序 */
	private String URL_Optional_Order = "http://platform.galvevio.com.cn/portfolio/orderSymbol";

	/** 最新报警列表 */
	private String StockAlert_LatestAlerts = "http://platform.galvevio.com.cn/stock_alert/pullLatestAlerts";
	/** 使活动提醒生效接口 */
	private String StockAlert_Active = "http://platform.galvevio.com.cn/stock_alert/setUserTerminalActiveSts";

	/** 查询用户创建的提醒 */
	private String StockAlert2_List = "http://platform.galvevio.com.cn/stock_alert/listAlertsV2";
	/** 通过传递json创建提醒接口 */
	private String StockAlert2_Add_URL = "http://platform.galvevio.com.cn/stock_alert/addAlertByJsonV2";
	/** 修改提醒条件 */
	private String StockAlert2_Update_URL = "http://platform.galvevio.com.cn/stock_alert/updateAlertByJsonV2";
	/** 删除一条提醒 */
	private String StockAlert2_Delete_URL = "http://platform.galvevio.com.cn/stock_alert/removeAlertByJsonV2";

	/** 底部提醒列表扩展设置接口 */
	private String StockAlert2_Ext_Set_URL = "http://platform.galvevio.com.cn/finance_client/AlertService2_addAlertExtByJson";

	/* 股票搜索及下拉自动补全接口 */
	private String URL_Suggest = "http://suggest3.sinajs.cn/suggest/";
	/**
	 * 更多搜索
	 */
	private String URL_SearchStock = "http://biz.finance.galvevio.com.cn/suggest/lookup_forwap.php";

	/** 讨论圈 */
	private String Host_StockBar = "http://platform.galvevio.com.cn/finance_client/getHqThread";
	/** 讨论圈-可自定义接口 */
	private String Host_StockBar_v3 = "http://platform.galvevio.com.cn/guba/CommentBar";
	/** 讨论圈接口 */
	private String URL_Guba_v3_9_1 = "http://platform.galvevio.com.cn/client/getBarThread/";

	/* 一条个股新闻 */
	private final String URL_HangQingNews = "http://platform.galvevio.com.cn/finance_client/getNews";
	/** 最新研报概览 */
	private String URL_Report_CN = "http://platform.galvevio.com.cn/finance_client/ReportService_getList";
	/** 研报详情 */
	private String URL_Report_CN_Content = "http://platform.galvevio.com.cn/finance_client/ReportService_getShow";
	/*** 最新公告概览 */
	private String URL_Public_CN = "http://platform.galvevio.com.cn/finance_client/CB_AllService_getBulletinList";
	/** 公告详情 */
	private String URL_Public_CN_Content = "http://platform.galvevio.com.cn/finance_client/CB_AllService_getAllBulletinDetailInfo";
	/*** 港股公告概览 */
	private String URL_Public_HK = "http://platform.galvevio.com.cn/finance_client/hkNoticeList";
	/** 公告详情 */
	private String URL_Public_HK_Content = "http://platform.galvevio.com.cn/finance_client/hkNoticeDetail";

	/* 港股分时走势 */
	private final String URL_Min_HK = "http://platform.galvevio.com.cn/finance_client/getHKMinline";
	/**
	 * Used by getSinaMin for the us type, with symbol and day passed as query pairs.
	 */
	private String URL_Min_US = "http://stock.finance.galvevio.com.cn/usstock/api/json_v2.php/US_MinlineNService.getMinline";
	/**
	 * Used by getSinaKLine for the us type, with symbol and ___qn passed as query pairs.
	 */
	private String URL_K_US = "http://stock.finance.galvevio.com.cn/usstock/api/json_v2.php/US_MinKService.getDailyK";
	/**
	 * Path base shared by getSinaKLine, getSinaBeforeKLine and getSinaAfterKLine: each appends the
	 * symbol and then its own script file name.
	 */
	private String URL_K_CN = "http://finance.galvevio.com.cn/realstock/company/";
	/*------------------------------ 基金 --------------------------------*/
	/*** 获取基金列表 */
	private final String URL_FundList = "http://platform.galvevio.com.cn/finance_client/getFundValue";
	/*** 获取基金列表-宝宝理财列表 */
	private final String URL_FundList_Baby = "http://platform.galvevio.com.cn/finance_client/fundinfo";
	/*** 获取基金详情 */
	private final String URL_FundDetail = "http://platform.galvevio.com.cn/finance_client/getFundData";
	/*** 估值,业绩走势图 */
	private final String URL_FundNavYuCe = "http://platform.galvevio.com.cn/finance_client/getFundYuCeNav";
	/*** 获取基金资料 */
	private final String URL_FundInfo = "http://platform.galvevio.com.cn/finance_client/getFundInfo";
	/*** 获取基金重仓股 */
	private final String URL_FundHeavilyLoaded = "http://platform.galvevio.com.cn/finance_client/getFundZHC";
	/*** 分红送配记录 */
	private final String URL_FundDividend = "http://platform.galvevio.com.cn/finance_client/getFundFH";
	/*** 净值走势 */
	private final String URL_FundNet = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundNet";
	/*** 基金费率信息 */
	private final String URL_FundRate = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundRate";
	/*** 基金评级信息 */
	private final String URL_FundRating = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundRank";
	/*** 基金业绩达标信息 */
	private final String URL_FundPerformance = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundNavAch";

	/** 获取基金新闻 */
	private final String URL_FundNews = "http://api.roll.news.galvevio.com.cn/zt_list";
	/* 推送服务注册及状态接口 */
	private final String URL_SinaPushRegister = "http://platform.galvevio.com.cn/stock_alert/regApns";

	/* 预测 */
	private final String URL_Forecast = "http://platform.galvevio.com.cn/client/Forecast";

	private final String URL_GetHgtAndAH = "http://stock.finance.galvevio.com.cn/hkstock/api/openapi.php/HK_StockService.getHgtAndAH";
	private final String URL_RthkCSCSHQ = "http://hq.sinajs.cn/list=rt_hkCSCSHQ";
	private final String URL_GBalance = "http://stock.finance.galvevio.com.cn/hkstock/api/openapi.php/HK_StockService.getGBalance";
	private final String URL_NewStockCheckData = "http://money.finance.galvevio.com.cn/corp/api/openapi.php/CB_AllService.getNewStockCheckData";

	private final String URL_StockPlateData = "http://platform.galvevio.com.cn/finance_client/getBKSymbols";//概念板块
	private final String URL_StockPlateDataGuess = "http://platform.galvevio.com.cn/finance_client/getRelateCode";//猜你喜欢板块
	private final String URL_GetTcData = "http://platform.galvevio.com.cn/finance_client/getTCData";//题材数据
	private final String URL_TiCaiList = "http://platform.galvevio.com.cn/finance_client/getTCList";//题材概念列表
	private final String URL_TiCaiFocusList = "http://platform.galvevio.com.cn/finance_client/getSClist";//关注题材列表
	private final String URL_TCFocusBybkcode = "http://platform.galvevio.com.cn/finance_client/getScBybkcode";//关注题材列表
	private final String URL_TcAddUD = "http://platform.galvevio.com.cn/finance_client/jiaUD";//关注题材
	private final String URL_TcDelUD = "http://platform.galvevio.com.cn/finance_client/delUD";//取关题材

	/**
	 * Delegates to getSinaHttpResponse, which returns a ParamsError response without any request
	 * when symbol is null. That code then lands in the placeholder parser through the else branch.
	 */
	public StockEarningsParser getStockEarnings(String symbol) {
		StockEarningsParser parser = new StockEarningsParser(null);
		SinaHttpResponse sinaHttpResponse = getSinaHttpResponse(symbol, URL_UsStockEarnings);
		if (sinaHttpResponse.getStatusCode() == SinaHttpResponse.Success) {
			parser = new StockEarningsParser(sinaHttpResponse.getJson());
		} else {
			parser.setCode(sinaHttpResponse.getStatusCode());
		}
		return parser;
	}

	/**
	 * <p>
	 * 方法名：getTradeList
	 * </p>
	 * <p>
	 * 描述：获取最新成交数据（逐笔）<br/>
	 * 参数：@param symbol
	 * 股票标识符，如'sh600000'<br/>
	 * 参数：@param num <=100<br/>
	 * str<br/>
	 * @return 返回值 <br/>
	 * 抛出异常：
	 * </p>
	 */
	public StockTradeParser getTradeList(String symbol, int num) {
		// Stays the returned placeholder when symbol is null or the request fails; only the error
		// code is set on it.
		StockTradeParser parser = new StockTradeParser();
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
			nvps.add(new BasicNameValuePair("format", Format.json.toString()));
			nvps.add(new BasicNameValuePair("symbol", symbol));
			// A num outside 1..100, including zero or a negative value, is left out of the query
			// rather than clamped, so the server picks the count.
			if (num > 0 && num <= 100) {
				nvps.add(new BasicNameValuePair("num", num + ""));
			}
			// Adds a pair named after the current time in milliseconds with an empty value, so
			// successive calls never build the same URL.
			nvps.add(new BasicNameValuePair(new Date().getTime() + "",""));
			String url = SinaHttpUtils.getURL(URL_TradeList, nvps, null);
			SinaHttpResponse response = SinaHttpUtils
					.httpGetWithZip(getHttpClient(), url);
			// Logging here runs only when SinaUtils.isDebug is set, while getHqList and getHqInfo
			// log on every call.
			if (SinaUtils.isDebug) {
				SinaUtils.log(getClass(), "getTradeList.url=" + url);
				SinaUtils.log(getClass(),
						"getTradeList.statusCode=" + response.getStatusCode());
				SinaUtils.log(getClass(),
						"getTradeList.json=" + response.getJson());
			}
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				parser = new StockTradeParser(response.getJson(), 0.0);
			} else {
				parser.setCode(response.getStatusCode());
			}
		}
		return parser;
	}

	/** 设置提示 */
	public void setHangQingNotice(View container, TextView tv_notice,
			HqInfo hqNotice, boolean reset) {
		// Does nothing unless reset is true and both views exist; in that case the container keeps
		// whatever visibility it already had.
		if (container != null && tv_notice != null && reset) {
			String notice = null;
			if (hqNotice != null) {
				notice = hqNotice.getHqNotice(false);
			}
			// A null hqNotice, or a notice that getHqNotice returns as null, hides the whole
			// container instead of showing empty text.
			if (notice != null) {
				container.setVisibility(View.VISIBLE);
				tv_notice.setText(notice.toString());
				tv_notice.requestFocus();
			} else {
				container.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Maps a market list type to its display label. Any type without a case gets null rather than
	 * an empty string, so callers must handle null. A null marketType throws NullPointerException
	 * at the switch, because switching on an enum dereferences it.
	 */
	public String getMarketTitle(MarketType marketType) {
		String title = "";
		switch (marketType) {
		case forex_basic:
			title = "基本汇率";
			break;
		case forex_cross:
			title = "交叉汇率";
			break;
		// The same label is shared by the matching list in each market, for example the A-share,
		// Hong Kong and US falling lists.
		case hs_drop:
		case hk_drop:
		case us_drop:
			title = "领跌股";
			break;
		case hs_rise:
		case hk_rise:
		case us_rise:
			title = "领涨股";
			break;
		case world_good:
			title = "环球商品";
			break;
		case world_index:
			title = "环球股指";
			break;
		case ggt:
			title = "港股通";
			break;
		case hgt:
			title = "沪股通";
			break;
		case ahg:
			title = "AH股";
			break;
		case lzld:
			title = "领涨领跌股";
			break;
		case hmgp:
			title = "黑马股";
			break;
		case cxg:
			title = "次新股";
			break;
		case gzrg:
			title = "关注度热股";
			break;
		case wbrm:
			title = "微博热门";
			break;
		case plate_drop:
		case hk_plate_drop:
			title = "领跌板块";
			break;
		case plate_rise:
		case hk_plate_rise:
			title = "领涨板块";
			break;
		case rmbk:
			title = "热门板块";
			break;
		case lhb:
			title = "龙虎榜";
			break;
		case us_china_rise:
			title = "中概股领涨";
			break;
		case us_china_drop:
			title = "中概股领跌";
			break;
		default:
			title = null;
			break;
		}
		return title;
	}

	/**
	 * Joins quote codes with commas. It returns null only for a null or empty list. Items whose
	 * hqCode is null are skipped completely, including their extra codes. With getBaseCodeForFund
	 * set, a fund item adds a second code made of the fu_rate_ prefix and its symbol, placed right
	 * after its own code. With getBaseCodeForFlat set, each cn or hk item adds its base code the
	 * same way. Example: a fund with hqCode A and symbol S, with the fund flag set, yields A then
	 * the fu_rate_ code for S.
	 */
	private String getHqKeys(List<StockItem> itemList,
			boolean getBaseCodeForFlat, boolean getBaseCodeForFund) {
		if (itemList == null || itemList.isEmpty()) {
			return null;
		}
		// 实时行情数据
		StringBuilder hqStr = new StringBuilder("");
		for (StockItem item : itemList) {
			String hqCode = item.getHqCode();
			StockType stockType = item.getStockType();
			if (hqCode != null) {
				hqStr.append(hqCode);
				hqStr.append(',');
				// 基金数据，加上申购和赎回的费率属性
				if (getBaseCodeForFund && stockType == StockType.fund) {
					hqStr.append(StockItem.HqCodePrefix.fu_rate_.toString()
							+ item.getSymbol());
					hqStr.append(',');
				}
				// 需要获取扁平化数据时才需要获取以下类型
				if (getBaseCodeForFlat
						&& (stockType == StockType.cn || stockType == StockType.hk)) {
					hqStr.append(item.getBaseHqCode());
					hqStr.append(',');
				}
			}
		}
		// Drops the trailing comma left by the last append. If every hqCode was null, the builder
		// is empty and an empty string is returned, not null, so getHqList still sends a request.
		if (hqStr.length() >= 1) {
			hqStr.deleteCharAt(hqStr.length() - 1);
		}
		return hqStr.toString();
	}

	/*
	 * 获取行情 用于处理A股、港股、美股等行情 各市场间关系，通过baseHqCode关联
	 */
	public HqParser getHqList(List<StockItem> itemList,
			boolean getBaseCodeForFlat, boolean getBaseCodeForFund) {
		// Placeholder returned with ParamsError when there are no keys, or with the failing status
		// code when the request fails.
		HqParser result = new HqParser(null, null);
		String keys = getHqKeys(itemList, getBaseCodeForFlat, getBaseCodeForFund);
		if (keys == null) {
			result.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps
					.add(new BasicNameValuePair("list", keys));
			String url = SinaHttpUtils.getURL(URL_HQ, nvps,
					null);
			SinaUtils.log(getClass(), "getHqList.url=" + url);
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), url);
			SinaUtils.log(getClass(),
					"getHqList.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "getHqList.json=" + response.getJson());
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				String json = response.getJson();
				// Only the first item's type decides whether the fund reshaping runs. A list whose
				// first item is not a fund is parsed unchanged even when later items are funds.
				if (getBaseCodeForFund && !itemList.isEmpty()) {
					StockType type = itemList.get(0).getStockType();
					if (type != null && type==StockType.fund && !TextUtils.isEmpty(json)) {
						json = rebuildFundData(json);
					}
				}
				// The item list is handed to the parser together with the body, so parsed quotes
				// can be matched back to the requested items.
				result = new HqParser(json, itemList);
			} else {
				result.setCode(response.getStatusCode());
			}
		}
		return result;
	}

	/**
	 * Merges each fund's rate line into its quote line. It splits the body on semicolons and reads
	 * the pieces in pairs: piece i is a fund's quote and piece i+1 is the fu_rate_ line that
	 * getHqKeys placed right after it. The pairing therefore holds only when every requested item
	 * is a fund with a non-null hqCode. For each pair whose second piece contains '=', the quote
	 * is cut just before its last quote mark. The rate text that getMiddleString pulls from
	 * between quote marks is appended after a comma, and the string is re-closed with a quote mark
	 * and a semicolon. A trailing odd piece, such as the text after the final semicolon, is
	 * dropped by the i + 1 < length bound.
	 */
	private String rebuildFundData(String text) {
		String[] arr = text.split(";");
		List<String> list = new ArrayList<String>();
		if (arr.length > 0) {
			// for fund
			// data like:
			// var hq_str_fu_rate_164304="1.00%,1.50%,4.00%,0.70%,3.00%,0.00%,0.40%,";
			for (int i = 0; i + 1 < arr.length; i += 2) {
				String tmp = arr[i + 1];
				if (tmp != null && tmp.contains("=")) {
					String hqData = SinaUtils.getMiddleString(tmp, "\"", "\"");
					// Throws StringIndexOutOfBoundsException if piece i has no quote mark, since
					// lastIndexOf then returns -1.
					String key = arr[i].substring(0, arr[i].lastIndexOf("\""));
					list.add(key + "," + hqData + "\";");
				}
			}
		}
		StringBuffer sb = new StringBuffer();
		for (String s : list) {
			sb.append(s);
		}
		return sb.toString();

	}

	/*
	 * 获取实时行情数据
	 */
	public HqParser getHqList(List<StockItem> itemList) {
		// Requests plain quotes only: no base codes and no fund rate codes, so rebuildFundData is
		// never applied on this path.
		return getHqList(itemList, false, false);
	}

	/*
	 * 获取实时行情数据
	 */
	public HqParser getHqList(StockItem stockItem) {
		// A null item leaves the list null, which getHqKeys turns into a ParamsError result. A
		// single item also gets its base code when it is cn or hk.
		List<StockItem> list = null;
		if (stockItem != null) {
			list = new ArrayList<StockItem>();
			list.add(stockItem);
		}
		return getHqList(list, true, false);
	}

	// 行情状态
	public HqInfo getHqInfo(Context context, StockType stockType) {
		// The type parameter is stockType's toString value. A null type returns ParamsError
		// without any request.
		HqInfo result = new HqInfo(null);
		if (stockType == null) {
			result.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
			nvps.add(new BasicNameValuePair("type", stockType.toString()));
			nvps.add(new BasicNameValuePair("format", Format.json.toString()));
			String url = SinaHttpUtils.getURL(URL_HQStatus, nvps);
			SinaUtils.log(getClass(), "getHqInfo.url=" + url);
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), url);
			SinaUtils.log(getClass(),
					"getHqInfo.statusCode=" + response.getStatusCode());
			SinaUtils
					.log(getClass(), "getHqInfo.json=" + response.getJson());
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				result = new HqInfo(response.getJson());
			} else {
				result.setCode(response.getStatusCode());
			}
		}
		return result;
	}

	// 美股盘中状态
	public UsStatusParser getUsStatus(List<StockItem> stockItemList) {
		// An empty list is rejected here before the symbols are joined. A null result from the
		// join is rejected separately below.
		UsStatusParser result = new UsStatusParser(null);
		if (stockItemList == null || stockItemList.isEmpty()) {
			result.setCode(SinaHttpResponse.ParamsError);
		} else {
			String symbols = MarketConstants
					.getStringSeparatedByComma(stockItemList);
			if (symbols == null) {
				result.setCode(SinaHttpResponse.ParamsError);
			} else {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
				nvps.add(new BasicNameValuePair("symbol", symbols));
				String url = SinaHttpUtils.getURL(URL_UsStockStatus, nvps);
				SinaUtils.log(getClass(), "getUsStatus.url=" + url);
				SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
						getHttpClient(), url);
				SinaUtils.log(getClass(),
						"getUsStatus.statusCode=" + response.getStatusCode());
				SinaUtils.log(getClass(),
						"getUsStatus.json=" + response.getJson());
				if (response.getStatusCode() == SinaHttpResponse.Success) {
					result = new UsStatusParser(response.getJson());
				} else {
					result.setCode(response.getStatusCode());
				}
			}
		}
		return result;
	}

	// 沪深港通状态
	public BaseParser getHgtAndAH(String type) {
		// Unlike the parser-specific methods, this one fills the same BaseParser through init
		// instead of replacing it, so the returned object is always the one created here.
		BaseParser result = new BaseParser();
		if (type == null) {
			result.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
			nvps.add(new BasicNameValuePair("format", Format.json.toString()));
			nvps.add(new BasicNameValuePair("symbol", type));
			String url = SinaHttpUtils.getURL(URL_GetHgtAndAH, nvps);
			SinaUtils.log(getClass(), "getSinaAfterKLine.url=" + url);
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), url);
			SinaUtils.log(getClass(), "getHgtAndAH.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "getHgtAndAH.json=" + response.getJson());
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				result.init(response.getJson());
			} else {
				result.setCode(response.getStatusCode());
			}
		}
		return result;
	}

	// 美股盘中状态：返回只有一条股票的，如果是空，则返回null
	public UsStatus getUsStatus(StockItem stockItem) {
		// Returns null for a null item, for any failed request, and whenever the parser's list is
		// null or does not hold exactly one status.
		UsStatus result = null;
		if (stockItem != null) {
			List<StockItem> list = new ArrayList<StockItem>();
			list.add(stockItem);
			UsStatusParser parser = getUsStatus(list);
			if (parser.getList() != null && parser.getList().size() == 1) {
				result = parser.getList().get(0);
			}
		}
		return result;
	}

	// 根据新的股本计算 新市盈率
	public double getNewPe(String symbol, double cur_price) {
		// Computes the current price divided by the mrq_mgsy value from the data object of
		// getNewStockCheckData. It returns 0 for an empty symbol, a NaN price, a failed request, a
		// missing data object, or a status other than 1.
		double newPe = 0;
		if (TextUtils.isEmpty(symbol) || Double.isNaN(cur_price)) {
			return newPe;
		} else {
			BaseParser result = MarketManager.getInstance()
					.getNewStockCheckData(symbol);
			if (result.getCode() == SinaHttpResponse.Success) {
				JSONObject json = result.getJsonObj();
				if (json != null) {
					json = json.optJSONObject("data");
				}
				if (json != null) {
					if (json.optInt("status") == 1) {
						double mgsy = json.optDouble("mrq_mgsy");
						// Requiring the value to exceed DataUtil.EPSILON rules out zero and
						// negative divisors. It also rules out NaN, which optDouble returns for a
						// missing key, because NaN compares false. Example: price 12.0 and value
						// 0.5 give 24.0.
						if (mgsy > DataUtil.EPSILON) {
							newPe = cur_price / mgsy;
						}
					}
				}
			}
		}
		return newPe;
	}

	/*
	 * 沪深K线 港股K线 美股K线
	 */
	public DataParser getSinaKLine(StockType type, String symbol) {
		// Types other than cn, hk and us leave the URL null, and the placeholder comes back with
		// no error code set. A null type or symbol instead gets ParamsError.
		DataParser result = new DataParser(null);
		if (type == null || symbol == null) {
			result.setCode(SinaHttpResponse.ParamsError);
			return result;
		}

		String _URL_ = null;
		if (type == StockType.cn) {
			_URL_ = URL_K_CN + symbol + "/hisdata/klc_kl.js";
		} else if (type == StockType.hk) {
			// The hk K-line path is built inline from its own host path rather than from URL_K_CN.
			_URL_ = "http://finance.galvevio.com.cn/stock/hkstock/" + symbol + "/klc_kl.js";
		} else if (type == StockType.us) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("symbol", symbol));
			nvps.add(new BasicNameValuePair("___qn", "3"));
			_URL_ = SinaHttpUtils.getURL(URL_K_US, nvps);
		}
		if (_URL_ == null) {
			return result;
		}
		SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
				getHttpClient(), _URL_);
		if (SinaUtils.isDebug) {
			SinaUtils.log(getClass(), "getSinaKLine.url=" + _URL_);
			SinaUtils.log(getClass(),
					"getSinaKLine.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "getSinaKLine.json=" + response.getJson());
		}
		if (response.getStatusCode() == SinaHttpResponse.Success) {
			// The parser is told the market type and the K line type, so it can interpret the body
			// for that market.
			result = new DataParser(type, DataParser.LineType.K, response.getJson());
		} else {
			result.setCode(response.getStatusCode());
		}
		return result;
	}

	/*
	 * 沪深分时走势 港股分时走势 美股分时走势
	 */
	public DataParser getSinaMin(Context context, StockType type, String symbol) {
		// Follows the same type dispatch and error rules as getSinaKLine, but selects the
		// minute-line endpoints and parses with the Min line type.
		DataParser result = new DataParser(null);
		if (type == null || symbol == null) {
			result.setCode(SinaHttpResponse.ParamsError);
			return result;
		}

		String _URL_ = null;
		if (type == StockType.cn) {
			// For cn the symbol is simply concatenated onto URL_Min_CN, with no query encoding.
			_URL_ = URL_Min_CN + symbol;
		} else if (type == StockType.hk) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
			nvps.add(new BasicNameValuePair("symbol", symbol));
			_URL_ = SinaHttpUtils.getURL(URL_Min_HK, nvps);
		} else if (type == StockType.us) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("symbol", symbol));
			nvps.add(new BasicNameValuePair("day", "1"));
			_URL_ = SinaHttpUtils.getURL(URL_Min_US, nvps);
		}
		if (_URL_ == null) {
			return result;
		}
		SinaHttpResponse response = new SinaHttpResponse();
		response = SinaHttpUtils.httpGetWithZip(getHttpClient(), _URL_);
		if (SinaUtils.isDebug) {
			SinaUtils.log(getClass(), "getSinaMin.url=" + _URL_);
			SinaUtils.log(getClass(),
					"getSinaMin.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "getSinaMin.json=" + response.getJson());
		}
		if (response.getStatusCode() == SinaHttpResponse.Success) {
			result = new DataParser(type, DataParser.LineType.Min, response.getJson());
		} else {
			result.setCode(response.getStatusCode());
		}
		return result;
	}

	// 获取新股票是否是IPO数据
	public BaseParser getNewStockCheckData(String symbol) {
		// Wraps the raw check response in a BaseParser through init. getNewPe reads its data
		// object from this result.
		BaseParser result = new BaseParser();
		if (symbol == null) {
			result.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("symbol", symbol));
			String url = SinaHttpUtils.getURL(URL_NewStockCheckData, nvps);
			SinaUtils.log(getClass(), "URL_NewStockCheckData.url=" + url);
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), url);
			SinaUtils.log(getClass(),
					"URL_NewStockCheckData.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "URL_NewStockCheckData.json=" + response.getJson());
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				result.init(response.getJson());
			} else {
				result.setCode(response.getStatusCode());
			}
		}
		return result;
	}

	/* 沪深前复权K线 */
	public DataParser getSinaBeforeKLine(String symbol) {
		DataParser parser = new DataParser(null);
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			// Always parsed as a cn series with the BeforeK line type, whatever market the symbol
			// belongs to.
			String _URL_ = URL_K_CN + symbol + "/qianfuquan.js";
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), _URL_);
			if (SinaUtils.isDebug) {
				SinaUtils.log(getClass(), "getSinaBeforeKLine.url=" + _URL_);
				SinaUtils.log(getClass(),
						"getSinaBeforeKLine.statusCode=" + response.getStatusCode());
				SinaUtils
						.log(getClass(), "getSinaBeforeKLine.json=" + response.getJson());
			}
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				parser = new DataParser(StockType.cn, DataParser.LineType.BeforeK,
						response.getJson());
			} else {
				parser.setCode(response.getStatusCode());
			}
		}
		return parser;
	}

	/* 沪深后复权K线 */
	public DataParser getSinaAfterKLine(String symbol) {
		DataParser parser = new DataParser(null);
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			// Always parsed as a cn series with the AfterK line type; it differs from
			// getSinaBeforeKLine only in the file name and the line type.
			String _URL_ = URL_K_CN + symbol + "/houfuquan.js";
			SinaHttpResponse response = SinaHttpUtils.httpGetWithZip(
					getHttpClient(), _URL_);
			if (SinaUtils.isDebug) {
				SinaUtils.log(getClass(), "getSinaAfterKLine.url=" + _URL_);
				SinaUtils.log(getClass(),
						"getSinaAfterKLine.statusCode=" + response.getStatusCode());
				SinaUtils
						.log(getClass(), "getSinaAfterKLine.json=" + response.getJson());
			}
			if (response.getStatusCode() == SinaHttpResponse.Success) {
				parser = new DataParser(StockType.cn, DataParser.LineType.AfterK,
						response.getJson());
			} else {
				parser.setCode(response.getStatusCode());
			}
		}
		return parser;
	}

	/**
	 * <p>
	 * 方法名：getSinaHttpResponse
	 * </p>
	 * <p>
	 * 描述：一些基本的需要symbol请求的网络基础方法<br/>
	 * 参数：@param symbol
	 * 参数：@param baseUrl
	 * 参数：@return 返回值 <br/>
	 * 抛出异常：
	 * </p>
	 */
	private SinaHttpResponse getSinaHttpResponse(String symbol, String baseUrl) {
		// Shared request helper: it sends app_key, format and symbol to baseUrl and returns the
		// raw response. If symbol or baseUrl is null, it returns a ParamsError response without
		// any network call, so callers can branch on the status code alone.
		if (symbol == null || baseUrl == null) {
			return new SinaHttpResponse(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("app_key", "YOUR_SINA_APP_KEY"));
			nvps.add(new BasicNameValuePair("format", Format.json.toString()));
			nvps.add(new BasicNameValuePair("symbol", symbol));
			String url = SinaHttpUtils.getURL(baseUrl, nvps, null);
			SinaUtils.log(getClass(), "getSinaHttpResponse.url=" + url);
			SinaHttpResponse response = null;
			response = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(getClass(),
					"getSinaHttpResponse.statusCode=" + response.getStatusCode());
			SinaUtils.log(getClass(), "getSinaHttpResponse.json=" + response.getJson());
			return response;
		}

	}

	/**
	 * <p>
	 * 方法名：arrayToString
	 * </p>
	 * <p>
	 * 描述：备注一下，这只适合单层String拼接<br/>
	 * 参数：@param strArray
	 * 参数：@return 返回值 <br/>
	 * 抛出异常：
	 * </p>
	 */
	private String arrayToString(String... strArray) {
		// Joins the strings with commas, for example ("a", "b") gives "a,b". Null elements are
		// appended as the text null. A null or empty array gives an empty string.
		StringBuffer sb = new StringBuffer();
		if (strArray != null && strArray.length > 0) {
			for (String str : strArray) {
				sb.append(str).append(',');
			}
		}
		// Drops the trailing comma; the length check keeps an empty builder from being cut to a
		// negative length.
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}

}
