/*
 * Holds the text views of a quote summary panel and writes one formatted market figure into each.
 * The view lookup finds each view by id once. A layout that lacks an id leaves that field null,
 * and every setter returns early on a null view, so subclasses with smaller layouts can call any
 * setter safely. Callers pass raw numbers or a Stock. The setters scale the numbers, or hand
 * prices to DataHelper together with the previous close and a compare flag, or leave whole-stock
 * formatting to FdStockUtils. No setter keeps any state beyond the text it writes.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.quotevmmodels.IHandicap;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

public class BaseHandicapViewHolder<T extends IHandicap> extends RecyclerView.ViewHolder {

    protected TextView tvPrice;
    protected TextView tvUD;
    protected TextView tvUDR;
    protected TextView tvTodayOpen;
    protected TextView tvHighest;
    protected TextView tvLowest;
    protected TextView tvPreClose;

    protected TextView tvVolume;
    protected TextView tvAmount;

    protected TextView tvUp;
    protected TextView tvDown;
    protected TextView tvFlatPlate;
    protected TextView tvAmplitude;    //振幅
    protected TextView tvQRR;  //量比

    protected TextView tvTotalValue;
    protected TextView tvTotalEquity;
    protected TextView tvPB;
    protected TextView tvCirculationValue;      //流通值
    protected TextView tvCirculationEquity;    //流通股
    protected TextView tvTurnoverRate;
    protected TextView tvNAPS;
    protected TextView tvPE;
    protected TextView tvPE_LYR;
    protected TextView tvPE_TTM;
    protected TextView tvEPS;

    protected TextView tvNP;        //净利润（同比增长）
    protected TextView tvWP;        //营收

    protected TextView tvUpLimit;
    protected TextView tvDownLimit;
    protected TextView tvAverage;

    protected TextView tvCommittee;
    protected TextView tvDividend;       //每股派息Div（TTM）
    protected TextView tvDividendRate;  //股息率（TTM）

    protected TextView tvHighestIn52Weeks;
    protected TextView tvLowestIn52Weeks;
    protected TextView tvVolunit;       //每手股数
    protected TextView tvAmountPerShare;     //每手金额

    protected TextView tvBidPrice;
    protected TextView tvBidVolume;
    protected TextView tvAskPrice;
    protected TextView tvAskVolume;

    protected TextView tvPreSettlement;
    protected TextView tvPosition;

    /**
     * Runs the full view lookup at once; initView must come after super so that itemView is
     * already set.
     */
    public BaseHandicapViewHolder(View convertView) {
        super(convertView);
        initView();
    }

    /**
     * When isSquareCorner is false no lookup happens and every view field stays null, so every
     * setter does nothing until initView is called; initView is public and can be run later.
     */
    public BaseHandicapViewHolder(View convertView, boolean isSquareCorner) {
        super(convertView);
        if (isSquareCorner) {
            initView();
        }
    }

    /**
     * 初始化View
     */
    public void initView() {

        //最新成交价
        tvPrice = itemView.findViewById(R.id.tv_base_handicap_price);
        //涨跌
        tvUD = itemView.findViewById(R.id.tv_base_handicap_ud);
        //涨跌幅
        tvUDR = itemView.findViewById(R.id.tv_base_handicap_udr);
        //今日开盘
        tvTodayOpen = itemView.findViewById(R.id.tv_base_handicap_today_open);
        //今日最高
        tvHighest = itemView.findViewById(R.id.tv_base_handicap_highest);
        //今日最低
        tvLowest = itemView.findViewById(R.id.tv_base_handicap_lowest);
        //昨日收盘
        tvPreClose = itemView.findViewById(R.id.tv_base_handicap_previous_close);
        //成交量(指数—沪,深)
        tvVolume = itemView.findViewById(R.id.tv_base_handicap_volume);
        //成交额(指数—沪,深)
        tvAmount = itemView.findViewById(R.id.tv_base_handicap_amount);

        //上涨家数
        tvUp = itemView.findViewById(R.id.tv_base_handicap_up);
        //下跌家数
        tvDown = itemView.findViewById(R.id.tv_base_handicap_down);
        //平盘家数
        tvFlatPlate = itemView.findViewById(R.id.tv_base_handicap_flat_plate);
        //振幅(沪深)
        tvAmplitude = itemView.findViewById(R.id.tv_base_handicap_amplitude);
        //量比(沪深)
        tvQRR = itemView.findViewById(R.id.tv_base_handicap_qrr);

        //总市值(沪深)
        tvTotalValue = itemView.findViewById(R.id.tv_base_handicap_total_value);
        //总股本(沪深)
        tvTotalEquity = itemView.findViewById(R.id.tv_base_handicap_total_equity);
        //市净率
        tvPB = itemView.findViewById(R.id.tv_base_handicap_pb);
        //流通值(沪深)
        tvCirculationValue = itemView.findViewById(R.id.tv_base_handicap_circulation_value);
        //流通股(沪深)
        tvCirculationEquity = itemView.findViewById(R.id.tv_base_handicap_circulation_equity);
        //换手率(沪深)
        tvTurnoverRate = itemView.findViewById(R.id.tv_base_handicap_turnover_rate);
        //每股净资产NAPS
        tvNAPS = itemView.findViewById(R.id.tv_base_handicap_naps);
        //市盈率
        tvPE = itemView.findViewById(R.id.tv_base_handicap_pe);
        //市盈率LYR
        tvPE_LYR = itemView.findViewById(R.id.tv_base_handicap_pe_lyr);
        //市盈率TTM
        tvPE_TTM = itemView.findViewById(R.id.tv_base_handicap_pe_ttm);
        //每股收益EPS
        tvEPS = itemView.findViewById(R.id.tv_base_handicap_eps);
        //净利润（同比增长）
        tvNP = itemView.findViewById(R.id.tv_base_handicap_np);
        //营收
        tvWP = itemView.findViewById(R.id.tv_base_handicap_wp);

        //涨停价
        tvUpLimit = itemView.findViewById(R.id.tv_base_handicap_up_limit);
        //跌停价
        tvDownLimit = itemView.findViewById(R.id.tv_base_handicap_down_limit);
        //均价
        tvAverage = itemView.findViewById(R.id.tv_base_handicap_average);

        //委比
        tvCommittee = itemView.findViewById(R.id.tv_base_handicap_committee);
        //每股派息Div（TTM）
        tvDividend = itemView.findViewById(R.id.tv_base_handicap_dividend);
        //股息率（TTM）
        tvDividendRate = itemView.findViewById(R.id.tv_base_handicap_dividend_rate);

        //52周最高
        tvHighestIn52Weeks = itemView.findViewById(R.id.tv_base_handicap_highest_in_52_weeks);
        //52周最低
        tvLowestIn52Weeks = itemView.findViewById(R.id.tv_base_handicap_lowest_in_52_weeks);
        //每手股数
        tvVolunit = itemView.findViewById(R.id.tv_base_handicap_volunit);
        //每手金额
        tvAmountPerShare = itemView.findViewById(R.id.tv_base_handicap_amount_per_share);

        //买入价
        tvBidPrice = itemView.findViewById(R.id.tv_base_handicap_bid_price);
        //买入量
        tvBidVolume = itemView.findViewById(R.id.tv_base_handicap_bid_volume);
        //卖出价
        tvAskPrice = itemView.findViewById(R.id.tv_base_handicap_sell_price);
        //卖出量
        tvAskVolume = itemView.findViewById(R.id.tv_base_handicap_sell_volume);

        //结算价(期货)
        tvPreSettlement = itemView.findViewById(R.id.tv_base_handicap_pre_settlement);
        //持仓(期货)
        tvPosition = itemView.findViewById(R.id.tv_base_handicap_position);
    }

    /**
     * 当前价
     */
    public void setPrice(double price, double preClosePrice, boolean validValueCompare) {
        // Each setter starts with this kind of null check, because the inflated layout may not
        // contain the matching id.
        if (tvPrice == null) {
            return;
        }

        // The previous close and validValueCompare are passed on with the price, so DataHelper
        // decides how the price is shown against that reference.
        DataHelper.setNum(tvPrice, price, preClosePrice, validValueCompare);
    }

    /**
     * 涨跌
     */
    public void setUD(double price, double preClosePrice, boolean validValueCompare) {
        if (tvUD == null) {
            return;
        }

        // A price rejected by MCommonStockInfo.IsValidPrice shows "--"; the gray colour is set
        // only when validValueCompare is true, otherwise the current text colour is kept.
        if(!MCommonStockInfo.IsValidPrice(price)) {
            tvUD.setText("--");

            if (validValueCompare) {
                tvUD.setTextColor(tvUD.getResources().getColor(R.color.equal_gray));
            }

            return;
        }

        // The change is computed here and compared against 0 rather than the previous close; for
        // example, price 10.5 and previous close 10 give 0.5.
        double ud = price - preClosePrice;

        DataHelper.setNum(tvUD, ud, 0, validValueCompare);
    }

    /**
     * 涨跌幅
     */
    public void setUDR(double price, double preClosePrice, boolean validValueCompare) {
        if (tvUDR == null) {
            return;
        }

        // Both prices must pass IsValidPrice before dividing by the previous close. For example,
        // 10.5 against 10 gives (0.5 / 10) = 0.05, and 5.0 is passed on as a percentage with 0.0
        // as the reference.
        if(MCommonStockInfo.IsValidPrice(preClosePrice, price)) {
            double udr = (price - preClosePrice) / preClosePrice;

            DataHelper.setRate(tvUDR, udr * 100, 0.0, validValueCompare);
        } else {
            // Unlike setUD and setUDRWithChar, the invalid case here always turns gray, whatever
            // the flag says.
            tvUDR.setText("--%");
            tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
        }
    }

    /**
     * Same ratio as setUDR, but formatted by QuoteUtil.formatPercentWithSymbol and coloured here
     * directly; needColor false leaves the colour untouched in both branches.
     */
    public void setUDRWithChar(double price, double preClosePrice, boolean needColor) {
        if (tvUDR == null) {
            return;
        }

        if(!MCommonStockInfo.IsValidPrice(preClosePrice, price)) {
            tvUDR.setText("--%");

            if (needColor) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
            }

            return;
        } else {
            double udr = (price - preClosePrice) / preClosePrice;
            tvUDR.setText(QuoteUtil.formatPercentWithSymbol(udr * 100, 2));

            if (!needColor) {
                return;
            }

            // The colour is picked by comparing the raw prices; for example, 9.8 against 10 gives
            // -2.0 and green_fall, and equal prices give equal_gray.
            if (price > preClosePrice) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.red_rise));
            } else if (price < preClosePrice) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.green_fall));
            } else {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
            }
        }
    }

    /**
     * 今日开盘
     */
    public void setTodayOpen(double todayOpen, double preClosePrice, boolean validValueCompare) {
        if (tvTodayOpen == null) {
            return;
        }

        // Only a positive open is compared with the previous close; zero or a negative value goes
        // to setNumColor with the equal colour.
        if(todayOpen>0) {
            DataHelper.setNum(tvTodayOpen, todayOpen, preClosePrice, validValueCompare);
        }
        else
        {
            DataHelper.setNumColor(tvTodayOpen, todayOpen, ColorValue.COLOR_EQUAL);
        }
    }

    /**
     * 最高
     */
    public void setHighest(double highest, double preClosePrice, boolean validValueCompare) {
        if (tvHighest == null) {
            return;
        }

        DataHelper.setNum(tvHighest, highest, preClosePrice, validValueCompare);
    }

    /**
     * 最低
     */
    public void setLowest(double lowest, double preClosePrice, boolean validValueCompare) {
        if (tvLowest == null) {
            return;
        }

        DataHelper.setNum(tvLowest, lowest, preClosePrice, validValueCompare);
    }

    /**
     * 昨收
     */
    public void setPreClose(double preClosePrice) {
        if (tvPreClose == null) {
            return;
        }

        // The previous close is the reference for the others, so it is only formatted here and
        // never compared.
        DataHelper.setFormatNum(tvPreClose, preClosePrice);
    }

    /**
     * 成交量
     */
    public void setVolume(String market, int volume, String unit) {
        if (tvVolume == null) {
            return;
        }
        // The int is widened first so that the division below keeps its fraction.
        double actuallyVolume = volume;
        // For markets that QuoteUtil.isHsExchange accepts, the count is divided by 100.0; for
        // example, 12345 becomes 123.45, where integer division would give 123. Other markets keep
        // the raw count.
        if(com.sina.lcs.stock_chart.util.QuoteUtil.isHsExchange(market)){
            actuallyVolume = volume / 100.0;
        }

        // The stock_chart QuoteUtil is named in full because the imported QuoteUtil from the quote
        // package is a different class.
        final String capitalizeVolume = com.sina.lcs.stock_chart.util.QuoteUtil.formatCommitNumber(actuallyVolume, 2, unit);
        tvVolume.setText(capitalizeVolume);
    }

    public void setVolume(long volume) {
        if (tvVolume == null) {
            return;
        }

        // This overload writes the raw count with no scaling, separators or unit.
        tvVolume.setText(Long.toString(volume));
    }

    /**
     * 成交金额
     */
    public void setAmount(double amount) {
        if (tvAmount == null) {
            return;
        }

        DataHelper.setFormatBigNum(tvAmount, amount);
    }

    /**
     * 上涨家数
     */
    public void setUp(double up) {
        if (tvUp == null) {
            return;
        }
        DataHelper.setText(tvUp, up);
    }

    /**
     * 下跌家数
     */
    public void setDown(double down) {
        if (tvDown == null) {
            return;
        }
        DataHelper.setText(tvDown, down);
    }

    /**
     * 平盘家数
     */
    public void setFlatPlate(double flatPlate) {
        if (tvFlatPlate == null) {
            return;
        }
        DataHelper.setText(tvFlatPlate, flatPlate);
    }

    /**
     * 振幅
     */
    public void setAmplitude(double amplitude) {
        if (tvAmplitude == null) {
            return;
        }
        // The fraction is scaled to a percent before formatting; for example, 0.0345 becomes 3.45.
        // Only the returned string is used, so no view is passed, and "%" is appended afterwards.
        String amplitudeString = DataHelper.setFormatNum(null, Double.valueOf(amplitude * 100.0));

        DataHelper.setText(tvAmplitude, amplitudeString + "%");
    }

    /**
     * 量比
     */
    public void setQRR(double QRR) {
        if (tvQRR == null) {
            return;
        }

        // The ratio is shown as a plain formatted number, with no scaling and no reference value.
        DataHelper.setFormatNum(tvQRR, QRR);
    }

    /**
     * 总市值
     */
    public void setTotalValue(double totalValue) {
        if (tvTotalValue == null) {
            return;
        }

        DataHelper.setFormatBigNum(tvTotalValue, totalValue);
    }

    /**
     * 总股本
     */
    public void setTotalEquity(double totalEquity) {
        if (tvTotalEquity == null) {
            return;
        }

        // The input is multiplied by 10000 before big-number formatting; for example, 5 becomes
        // 50000.
        DataHelper.setFormatBigNum(tvTotalEquity, totalEquity * 10000);
    }

    /**
     * 市净率
     */
    public void setPB(double PB) {
        if (tvPB == null) {
            return;
        }

        DataHelper.setFormatNum(tvPB, PB);
    }

    /**
     * 流通值
     */
    public void setCirculationValue(double circulationValue) {
        if (tvCirculationValue == null) {
            return;
        }

        DataHelper.setFormatBigNum(tvCirculationValue, circulationValue);
    }

    /**
     * 流通股
     */
    public void setCirculationEquity(double circulationEquity) {
        if (tvCirculationEquity == null) {
            return;
        }

        // Scaled by 10000, the same as total equity, while circulation value above is passed
        // unscaled.
        DataHelper.setFormatBigNum(tvCirculationEquity, circulationEquity * 10000);
    }

    /**
     * 换手率
     */
    public void setTurnoverRateInHsExchange(Stock stockBaseInfo) {
        if (tvTurnoverRate == null) {
            return;
        }
        // The whole Stock is handed to FdStockUtils, which picks and formats the rate itself.
        tvTurnoverRate.setText(FdStockUtils.formatTurnoverRate(stockBaseInfo));
    }

    /**
     * 每股净资产
     */
    public void setNAPS(double NAPS) {
        if (tvNAPS == null) {
            return;
        }

        // Formatted as money, in the same way as EPS below.
        DataHelper.setMoney(tvNAPS, NAPS);
    }

    /**
     * 市盈率
     */
    public void setPE(double PE) {
        if (tvPE == null) {
            return;
        }

        DataHelper.setFormatNum(tvPE, PE);
    }

    /**
     * 市盈率LYR
     */
    public void setPE_LYR(double PE_LYR) {
        if (tvPE_LYR == null) {
            return;
        }

        DataHelper.setFormatNum(tvPE_LYR, PE_LYR);
    }

    /**
     * 市盈率TTM
     */
    public void setPE_TTM(double PE_TTM) {
        if (tvPE_TTM == null) {
            return;
        }

        DataHelper.setFormatNum(tvPE_TTM, PE_TTM);
    }

    /**
     * 每股收益
     */
    public void setEPS(double EPS) {
        if (tvEPS == null) {
            return;
        }

        DataHelper.setMoney(tvEPS, EPS);
    }

    /**
     * 净利润（同比增长）
     */
    public void setNP(double NP) {
        if (tvNP == null) {
            return;
        }

        // Divided by 100 before big-number formatting; for example, 250000 becomes 2500. Revenue
        // below uses the same scale.
        DataHelper.setFormatBigNum(tvNP, (NP / 100));
    }

    /**
     * 营收
     */
    public void setWP(double WP) {
        if (tvWP == null) {
            return;
        }

        DataHelper.setFormatBigNum(tvWP, (WP / 100));
    }

    /**
     * 涨停价
     */
    public void setUpLimit(double upLimit) {
        // Any negative limit, not just -1, is shown as a null value in the equal colour; a value
        // of zero or more gets the rise colour here and the fall colour in setDownLimit.
        if (tvUpLimit == null) {
            return;
        }
        //屏蔽-1属性数据
        DataHelper.setNumColor(tvUpLimit, upLimit < 0 ? null : upLimit,
                upLimit < 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_RISE);
    }

    /**
     * 跌停价
     */
    public void setDownLimit(double downLimit) {
        if (tvDownLimit == null) {
            return;
        }
        //屏蔽-1属性数据
        DataHelper.setNumColor(tvDownLimit, downLimit < 0 ? null : downLimit,
                downLimit < 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_FALL);
    }

    /**
     * 均价
     */
    public void setAverage(double average) {
        if (tvAverage == null) {
            return;
        }

        DataHelper.setFormatNum(tvAverage, average);
    }

    /**
     * This overload compares the average with the previous close, while the one above only formats
     * the number.
     */
    public void setAverage(double average, double preClosePrice, boolean validValueCompare) {
        if (tvAverage == null) {
            return;
        }

        DataHelper.setNum(tvAverage, average, preClosePrice, validValueCompare);
    }

    /**
     * 委比
     */
    public void setCommittee(double committee) {
        if (tvCommittee == null) {
            return;
        }

        // The same percent scaling as amplitude; for example, -0.125 becomes -12.5 and is shown
        // with "%" appended.
        String committeeString = DataHelper.setFormatNum(null, Double.valueOf(committee * 100));

        DataHelper.setText(tvCommittee, committeeString + "%");
    }

    /**
     * 每股派息Div(TTM)
     */
    public void setDividend(Stock stock) {
        if (tvDividend == null) {
            return;
        }
        // The whole Stock goes to FdStockUtils; the dividend rate and the 52-week values below
        // follow the same pattern.
        tvDividend.setText(FdStockUtils.formatTtmdivshr(stock));
    }

    /**
     * 股息率（TTM）
     */
    public void setDividendRate(Stock stock) {
        if (tvDividendRate == null) {
            return;
        }
        tvDividendRate.setText(FdStockUtils.formatGuxiProfit(stock));
    }

    /**
     * 52周最高
     */
    public void setHighestIn52Weeks(Stock stock) {
        if (tvHighestIn52Weeks == null) {
            return;
        }
        tvHighestIn52Weeks.setText(FdStockUtils.format52Hightest(stock));
    }

    /**
     * 52周最低
     */
    public void setLowestIn52Weeks(Stock stock) {
        if (tvLowestIn52Weeks == null) {
            return;
        }
        tvLowestIn52Weeks.setText(FdStockUtils.format52Lowest(stock));
    }

    /**
     * 每手股/份
     */
    public void setVolunit(Stock stock) {
        if (tvVolunit == null) {
            return;
        }
        tvVolunit.setText(FdStockUtils.formatTradingUnit(stock));
    }

    /**
     * 每手金额
     */
    public void setAmountPerShare(Stock stock) {
        if (tvAmountPerShare == null) {
            return;
        }

        // Without dynamic quotation data there is no last price, so "--" is shown.
        if (stock.dynaQuotation == null) {
            tvAmountPerShare.setText("--");
        } else {
            // The trading unit times the last price is cut toward zero by the int cast; for
            // example, 100 times 12.345 is 1234.5, which shows as "1234".
            tvAmountPerShare.setText(Integer.toString((int) (stock.getTradingUnit() * stock.dynaQuotation.lastPrice)));
        }
    }

    /**
     * 买入价(期货)
     */
    public void setBidPrice(double bidPrice, double preClosePrice, boolean validValueCompare) {
        if (tvBidPrice == null) {
            return;
        }
        DataHelper.setNum(tvBidPrice, bidPrice, preClosePrice, validValueCompare);
    }

    /**
     * 买入量(期货)
     */
    public void setBidVolume(int bidVolume) {
        if (tvBidVolume == null) {
            return;
        }
        // The int and long overloads both write the plain decimal count without separators; the
        // ask volume overloads behave the same way.
        tvBidVolume.setText(Integer.toString(bidVolume));
    }

    public void setBidVolume(long bidVolume) {
        if (tvBidVolume == null) {
            return;
        }
        tvBidVolume.setText(Long.toString(bidVolume));
    }

    /**
     * 卖出价(期货)
     */
    public void setAskPrice(double askPrice, double preClosePrice, boolean validValueCompare) {
        if (tvAskPrice == null) {
            return;
        }

        DataHelper.setNum(tvAskPrice, askPrice, preClosePrice, validValueCompare);
    }

    /**
     * 卖出量(期货)
     */
    public void setAskVolume(int askVolume) {
        if (tvAskVolume == null) {
            return;
        }
        tvAskVolume.setText(Integer.toString(askVolume));
    }

    public void setAskVolume(long askVolume) {
        if (tvAskVolume == null) {
            return;
        }
        tvAskVolume.setText(Long.toString(askVolume));
    }

    /**
     * 结算价
     */
    public void setPreSettlement(double preSettlement, double preClosePrice, boolean validValueCompare) {
        if (tvPreSettlement == null) {
            return;
        }

        // Compared with the previous close in the same way as bid and ask prices.
        DataHelper.setNum(tvPreSettlement, preSettlement, preClosePrice, validValueCompare);
    }

    /**
     * 持仓
     */
    public void setPosition(int position) {
        if (tvPosition == null) {
            return;
        }

        // The position is not a price, so it is compared with 0.0 and validValueCompare is forced
        // to false.
        DataHelper.setNum(tvPosition, position, 0.0, false);
    }

    public void setPosition(double position) {
        if (tvPosition == null) {
            return;
        }

        // Same handling as the int overload, for callers that hold the position as a double.
        DataHelper.setNum(tvPosition, position, 0.0, false);
    }
}
