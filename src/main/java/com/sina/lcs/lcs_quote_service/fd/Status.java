/*
 * Integer codes for an instrument's trading state, running from 1 (invalid) to 21 (paused) with no
 * gaps.
 */
package com.sina.lcs.lcs_quote_service.fd;

public interface Status {
    /**
     * Code 6 is a general halt, while 16 to 20 name specific halt kinds or lengths, so any check
     * for halted trading must test all of these values.
     */
    int
            TypeInst_Trade_Invalid = 1,
            TypeInst_Trade_Start = 2,  // 交易开始
            TypeInst_Trade_Ing = 3,    // 交易中
            TypeInst_Trade_Close = 4, // 交易结束
            TypeInst_Trade_Rest = 5,   // 休息时间
            TypeInst_Trade_Halted = 6, // 停牌
            TypeInst_Trade_OpenAuction = 7,       /// 开盘集合竞价
            TypeInst_Trade_VolatilityAuction = 8, /// 波动性中断
            TypeInst_Trade_IntradayAuction = 9,   /// 盘中集合竞价（复牌集合竞价）
            TypeInst_Trade_ClosingAuction = 10,    /// 收盘集合竞价
            TypeInst_Trade_NoActiveSession = 11,   /// 非活跃时段
            TypeInst_Trade_PreMarket = 12,   /// 盘前市场
            TypeInst_Trade_PostMarket = 13, /// 盘后市场
            TypeInst_Trade_IntradayClose = 14,     /// 盘中休市
            TypeInst_Trade_QuotationOnly = 15,     /// 仅报价
            TypeInst_Trade_Halted_OneHour = 16,    /// 停牌一小时
            TypeInst_Trade_Halted_OneDay = 17,    /// 停牌一天
            TypeInst_Trade_Halted_Continuity = 18,    /// 停牌(待复牌)
            TypeInst_Trade_Halted_Middle = 19,    /// 停牌(临时停牌)
            TypeInst_Trade_Halted_HalfDay = 20,    /// 停牌半天
            TypeInst_Trade_Pause = 21;    /// 暂停
}
