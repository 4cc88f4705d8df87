package com.sina.licaishi_library.stock.util;

public enum MarketType {
	// 全球指数
	world_index,
	asia_pacific,
	europe_index,
	america_index,
	africa_index,
	ameafr_index,

	world_good,

	forex_basic,

	forex_cross,

	// 沪市涨幅榜
	sh_rise,

	// 沪市跌幅榜
	sh_drop,

	// 沪市成交榜
	sh_volume,

	// 深市涨幅榜
	sz_rise,

	// 深市跌幅榜
	sz_drop,

	// 深市成交榜
	sz_volume,

	// 沪深涨幅榜
	hs_rise,

	// 沪深跌幅榜
	hs_drop,

	// 板块涨幅榜
	plate_rise,

	// 板块跌幅榜
	plate_drop,

	rmbk,
	wbrm,
	tjsm,
	tjss,

	gzrg,
	gzds,

	gzss,
	lzld,
	hmgp,
	// 港股涨幅
	hk_rise,

	// 港股跌幅
	hk_drop,

	// 港股成交
	hk_volume,

	// 最热排行
	hk_hot,

	// 板块涨幅
	hk_plate_rise,

	// 板块跌幅
	hk_plate_drop,

	// 港股通
	ggt,
	// AH
	ahg,
	// 美股
	// 美股热搜榜
	us_hot,

	// 中概热搜榜
	us_china,
	// 中概涨幅榜
	us_china_rise,
	// 中概跌幅榜
	us_china_drop,

	// 科技龙头前十
	us_tech,

	// 美股涨幅榜
	us_rise,

	// 美股跌幅榜
	us_drop,

	// 热搜
	hot_bar, my_bar, fund, PortfoliosService, USstockService, HKstockService,
	/**
	 * Several constants share a line; each is still a separate constant in declaration order.
	 */
	FundService, StockAlert,

	// 人民币
	rm,

	// 沪港通
	hgt,

	// 创新高
	cxg,

	// 新股
	xg,

	// 债券
	zq,

	// 申购
	sg,

	// 三板
	ss,

	// 龙虎榜
	lhb

}
