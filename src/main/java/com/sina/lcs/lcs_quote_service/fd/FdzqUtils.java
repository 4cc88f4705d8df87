/*
 * Converts quote-service protobuf responses into the app's own model objects, and turns subscribe
 * requests into matching unsubscribe messages. The single-object handlers read only the first data
 * entry and return null when there is none. The tick, K-line and minute handlers convert every
 * entry and return an empty list instead, and the status handler returns 0. Every handler except
 * the instrument-list one logs a debug line when its response is empty. The class keeps no state,
 * so the methods can be called in any order. generateBaseMsgSubOff takes a request message rather
 * than a response and rebuilds it with the SubOff flag.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.BrokerRowProto;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.Level2Proto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 【解析】
 */

public class FdzqUtils {


    /**
     * Copies every instrument id string from the response into a new mutable list, keeping
     * response order; an empty response gives an empty list and logs nothing.
     */
    public static List<String> handleInstrumentListResponse(ServiceProto.ResponseInstrumentList rInstrumentList) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rInstrumentList.getInstrumentDataList().size(); i++) {
            ids.add(rInstrumentList.getInstrumentDataList().get(i));
        }
        return ids;
    }

    /**
     * Returns the numeric value of the first entry's status enum and ignores any further entries;
     * 0 also stands for an empty response.
     */
    public static int handleInstStatusResponse(ServiceProto.ResponseInstStatus resp) {
        int status = 0;

        if (resp.getInstStatusDataCount() > 0){
            status = resp.getInstStatusData(0).getStatusType().getNumber();
        } else {
            Logger.d("handleInstStatusResponse empty");
        }

        return status;
    }

    /**
     * Builds a Stock.Static from only the first static entry, or returns null when the response
     * has none.
     */
    public static Stock.Static handleStaticResponse(ServiceProto.ResponseStatic rStatic) {
        Stock.Static stock = null;
        if (rStatic.getStaticDataCount() > 0) {
            stock = new Stock.Static();
            StaticProto.Static sStock = rStatic.getStaticData(0);
            stock.name = sStock.getInstrumentName();
            stock.exchange = sStock.getExchangeID();
            stock.exchangeName = sStock.getExchangeName();
            stock.decimalBitNum = sStock.getPriceDecimalBitNum();
            stock.tradingUnit = sStock.getTradingUnit();
            // Min and max are taken across both fields, so the pair comes out ordered even if the
            // server swaps them: min 100 and max 1 give minTradingUnit 1 and maxTradingUnit 100.
            stock.minTradingUnit = Math.min(sStock.getMinTradingUnit(), sStock.getMaxTradingUnit());
            stock.maxTradingUnit = Math.max(sStock.getMinTradingUnit(), sStock.getMaxTradingUnit());
            stock.timezone = (int) sStock.getTradetime().getTimezone();
            // The trade durations are copied into a new list only when present; with none,
            // stock.duration keeps whatever value a new Stock.Static starts with.
            List durations = sStock.getTradetime().getDurationList();
            if (durations != null && !durations.isEmpty()) {
                stock.duration = new ArrayList<>(durations);
            }
        } else {
            Logger.d("handleStaticResponse empty");
        }
        return stock;
    }

    /**
     * Copies the first statistics entry field by field; returns null when the response carries
     * none.
     */
    public static Stock.Statistics handleStatisticsResponse(ServiceProto.ResponseStatistics rStatistics) {
        Stock.Statistics statistics = null;
        if (rStatistics.getStatisticsDataCount() > 0) {
            statistics = new Stock.Statistics();
            StatisticsProto.Statistics sStatistics = rStatistics.getStatisticsData(0);
            statistics.tradingDay = sStatistics.getTradingDay();
            statistics.preTradingDay = sStatistics.getPreTradingDay();
            statistics.preSettlementPrice = sStatistics.getPreSettlementPrice();
            statistics.preClosePrice = sStatistics.getPreClosePrice();
            statistics.preOpenInterest = sStatistics.getPreOpenInterest();
            statistics.preDelta = sStatistics.getPreDelta();
            statistics.openPrice = sStatistics.getOpenPrice();
            statistics.closePrice = sStatistics.getClosePrice();
            statistics.upperLimitPrice = sStatistics.getUpperLimitPrice();
            statistics.lowerLimitPrice = sStatistics.getLowerLimitPrice();
            statistics.settlementPrice = sStatistics.getSettlementPrice();
            // prePrice is filled from the same preClosePrice source, so both fields hold the
            // previous close.
            statistics.prePrice = sStatistics.getPreClosePrice();
            statistics.splitDate = sStatistics.getSplitDate();
            statistics.splitFrom = sStatistics.getSplitFrom();
            statistics.splitTo = sStatistics.getSplitTo();
            statistics.splitDirection = sStatistics.getSplitDirection();
            statistics.exDividendsDate = sStatistics.getExDividendsDate();
            statistics.exDividendsValue = sStatistics.getExDividendsValue();
        } else {
            Logger.d("handleStatisticsResponse empty");
        }
        return statistics;
    }

    /**
     * Maps the first dyna entry into a DynaQuotation, or returns null when none is present; the
     * four order-book lists are assigned straight from the protobuf message rather than rebuilt.
     */
    public static DynaQuotation handleDynaResponse(ServiceProto.ResponseDyna rDyna) {
        DynaQuotation dynaQuotation = null;
        if (rDyna.getDynaDataCount() > 0) {
            DynaProto.Dyna sDyna = rDyna.getDynaData(0);
            dynaQuotation = new DynaQuotation();
            dynaQuotation.tradingDay = sDyna.getTradingDay();
            dynaQuotation.time = sDyna.getTime();
            dynaQuotation.highestPrice = sDyna.getHighestPrice();
            dynaQuotation.lastPrice = sDyna.getLastPrice();
            dynaQuotation.lowestPrice = sDyna.getLowestPrice();
            dynaQuotation.volume = sDyna.getVolume();
            dynaQuotation.amount = sDyna.getAmount();
            dynaQuotation.tickCount = sDyna.getTickCount();
            dynaQuotation.buyPriceList = sDyna.getBuyPriceList();
            dynaQuotation.buyVolumeList = sDyna.getBuyVolumeList();
            dynaQuotation.sellPriceList = sDyna.getSellPriceList();
            dynaQuotation.sellVolumeList = sDyna.getSellVolumeList();
            // The average is derived as amount over volume when there was trading, e.g. amount
            // 1000 and volume 100 give 10. With zero volume the division is skipped and the
            // server's own average price is used.
            if (sDyna.getVolume() > 0){
                dynaQuotation.avg = sDyna.getAmount() / sDyna.getVolume();
            }else{
                dynaQuotation.avg = sDyna.getAveragePrice();
            }
            dynaQuotation.wk52High = sDyna.getWk52High();
            dynaQuotation.wk52Low = sDyna.getWk52Low();
            dynaQuotation.peRatio = sDyna.getPERatio();
            dynaQuotation.sharesOut = sDyna.getTotStock();
            dynaQuotation.sharesOutTotalFloat = sDyna.getCirStock();
        } else {
            Logger.d("handleDynaResponse empty");
        }
        return dynaQuotation;
    }

    /**
     * Keeps only trading day, time and last price from the first dyna entry, in a PreData; returns
     * null when the response is empty.
     */
    public static DynaQuotation.PreData handleDynaPreStockResponse(ServiceProto.ResponseDyna rDyna) {
        DynaQuotation.PreData dynaQuotation = null;
        if (rDyna.getDynaDataCount() > 0) {
            dynaQuotation = new DynaQuotation.PreData();
            DynaProto.Dyna sDyna = rDyna.getDynaData(0);
            dynaQuotation.tradingDay = sDyna.getTradingDay();
            dynaQuotation.time = sDyna.getTime();
            dynaQuotation.lastPrice = sDyna.getLastPrice();
        } else {
            Logger.d("handleDynaPreStockResponse empty");
        }

        return dynaQuotation;
    }

    /**
     * Same three-field extraction as the pre-market handler, into a PostData, taken from the first
     * entry; returns null when the response is empty.
     */
    public static DynaQuotation.PostData handleDynaPostStockResponse(ServiceProto.ResponseDyna rDyna) {
        DynaQuotation.PostData dynaQuotation = null;
        if (rDyna.getDynaDataCount() > 0) {
            dynaQuotation = new DynaQuotation.PostData();
            DynaProto.Dyna sDyna = rDyna.getDynaData(0);
            dynaQuotation.tradingDay = sDyna.getTradingDay();
            dynaQuotation.time = sDyna.getTime();
            dynaQuotation.lastPrice = sDyna.getLastPrice();
        } else {
            Logger.d("handleDynaPreStockResponse empty");
        }

        return dynaQuotation;
    }

    /**
     * Converts every tick into a new list in response order; an empty response yields an empty
     * list rather than null.
     */
    public static List<Tick> handleTickResponse(ServiceProto.ResponseTick rTick) {
        List<Tick> ticks = new ArrayList<>();
        if (rTick.getTickDataCount() > 0) {
            List<TickProto.Tick> tickList = rTick.getTickDataList();
            Tick tick;
            for (TickProto.Tick pTick : tickList) {
                tick = new Tick();
                tick.id = pTick.getID();
                tick.time = pTick.getTime();
                tick.price = pTick.getPrice();
                tick.volume = pTick.getVolume();
                tick.property = pTick.getProperty();
                ticks.add(tick);
            }
        } else {
            Logger.d("handleTickResponse empty");
        }
        return ticks;
    }

    /**
     * Builds buy and sell depth levels from the first Mmp entry; returns null when there is none.
     */
    public static Mmp handleMmpResponse(ServiceProto.ResponseMmp rTick) {
        Mmp mmp = null;
        if (rTick.getMmpDataCount() > 0) {
            mmp = new Mmp();
            DynaProto.Mmp pMmp = rTick.getMmpData(0);
            mmp.time = pMmp.getTime();
            // The price list decides how many buy levels exist. Volume falls back to 0 for any
            // level past the end of the volume list, so lists of different sizes never index out
            // of range.
            int pCount = pMmp.getBuyPriceCount();
            List<Mmp.Data> buyDatas = new ArrayList<>();
            Mmp.Data buyData;
            for (int i = 0; i < pCount; i++) {
                buyData = new Mmp.Data();
                buyData.isBuy = true;
                // Level names are 1-based positions as strings: index 0 becomes "1".
                buyData.name = String.valueOf(i + 1);
                buyData.price = pMmp.getBuyPrice(i);
                buyData.volume = pMmp.getBuyVolumeCount() > i ? pMmp.getBuyVolume(i) : 0;
                buyDatas.add(buyData);
            }
            List<Mmp.Data> sellDatas = new ArrayList<>();
            Mmp.Data sellData;
            // Sell levels follow the same rule, sized by the sell price list.
            for (int i = 0; i < pMmp.getSellPriceCount(); i++) {
                sellData = new Mmp.Data();
                sellData.isBuy = false;
                sellData.name = String.valueOf(i + 1);
                sellData.price = pMmp.getSellPrice(i);
                sellData.volume = pMmp.getSellVolumeCount() > i ? pMmp.getSellVolume(i) : 0;
                sellDatas.add(sellData);
            }
            mmp.buyDatas = buyDatas;
            mmp.sellDatas = sellDatas;
        } else {
            Logger.d("handleMmpResponse empty");
        }
        return mmp;
    }

    /**
     * Same depth conversion as handleMmpResponse, but it reads the first Level2 entry, so the
     * number of levels follows however many prices that message carries.
     */
    public static Mmp handleMmpLevel2Response(ServiceProto.ResponseLevel2 rLevel2) {
        Mmp mmp = null;
        if (rLevel2.getLevel2DataCount() > 0) {
            mmp = new Mmp();
            Level2Proto.Level2 pMmp = rLevel2.getLevel2Data(0);
            mmp.time = pMmp.getTime();
            int pCount = pMmp.getBuyPriceCount();
            List<Mmp.Data> buyDatas = new ArrayList<>();
            Mmp.Data buyData;
            for (int i = 0; i < pCount; i++) {
                buyData = new Mmp.Data();
                buyData.isBuy = true;
                buyData.name = String.valueOf(i + 1);
                buyData.price = pMmp.getBuyPrice(i);
                buyData.volume = pMmp.getBuyVolumeCount() > i ? pMmp.getBuyVolume(i) : 0;
                buyDatas.add(buyData);
            }
            List<Mmp.Data> sellDatas = new ArrayList<>();
            Mmp.Data sellData;
            for (int i = 0; i < pMmp.getSellPriceCount(); i++) {
                sellData = new Mmp.Data();
                sellData.isBuy = false;
                sellData.name = String.valueOf(i + 1);
                sellData.price = pMmp.getSellPrice(i);
                sellData.volume = pMmp.getSellVolumeCount() > i ? pMmp.getSellVolume(i) : 0;
                sellDatas.add(sellData);
            }
            mmp.buyDatas = buyDatas;
            mmp.sellDatas = sellDatas;
        } else {
            Logger.d("handleMmpLevel2Response empty");
        }
        return mmp;
    }

    /**
     * Builds a Broker from the first broker-row entry, with bid rows as buy data and ask rows as
     * sell data; returns null when there is none.
     */
    public static Broker handleBrokerResponse(ServiceProto.ResponseBrokerRow rBroker) {
        Broker broker = null;
        if (rBroker.getBrokerRowDataCount() > 0) {
            BrokerRowProto.BrokerRow bRow = rBroker.getBrokerRowData(0);
            broker = new Broker();
            broker.id = bRow.getID();
            broker.time = bRow.getTime();
            broker.tradingDay = bRow.getTradingDay();
            List<Broker.Data> buyDatas = new ArrayList<>();
            Broker.Data buyData;
            for (int i = 0; i < bRow.getBidRowIDCount(); i++) {
                buyData = new Broker.Data();
                buyData.isBuy = true;
                buyData.rowID = bRow.getBidRowID(i);
                // Row ids decide the row count; a missing name at the same index becomes an empty
                // string.
                buyData.rowName = bRow.getBidRowNameCount() > i ? bRow.getBidRowName(i) : "";
                buyDatas.add(buyData);
            }
            List<Broker.Data> sellDatas = new ArrayList<>();
            Broker.Data sellData;
            for (int i = 0; i < bRow.getAskRowIDCount(); i++) {
                sellData = new Broker.Data();
                sellData.isBuy = false;
                sellData.rowID = bRow.getAskRowID(i);
                sellData.rowName = bRow.getAskRowNameCount() > i ? bRow.getAskRowName(i) : "";
                sellDatas.add(sellData);
            }
            broker.buyDatas = buyDatas;
            broker.sellDatas = sellDatas;
        } else {
            Logger.d("handleBrokerResponse empty");
        }
        return broker;
    }

    /**
     * Converts every K-line bar in order and chains each bar's preClose to the previous bar's
     * close.
     */
    public static List<FdzqQuotation> handleKLineResponse(ServiceProto.ResponseKline rKline) {
        List<FdzqQuotation> quotations = new ArrayList<>();
        if (rKline.getKlineDataCount() > 0) {
            // NaN marks that no bar has been seen yet, so the first bar's preClose keeps its
            // default. With closes 10, 11, 12 the preClose values become default, 10, 11.
            double preClose = Double.NaN;
            FdzqQuotation quotation;
            for (KlineProto.Kline kline : rKline.getKlineDataList()) {
                quotation = new FdzqQuotation();
                quotation.time = kline.getTime();
                quotation.open = kline.getOpen();
                quotation.close = kline.getClose();
                quotation.high = kline.getHigh();
                quotation.low = kline.getLow();
                quotation.volumn = kline.getVolume();
                quotation.amount = kline.getAmount();
                if (!Double.isNaN(preClose)) {
                    quotation.preClose = preClose;
                }
                preClose = quotation.close;
                quotations.add(quotation);
            }
        } else {
            Logger.d("handleKLineResponse empty");
        }
        return quotations;
    }


    /**
     * 分时图数据解析。
     *
     * @param rMin MIN包
     */
    public static List<FdzqQuotation> handleMinResponse(ServiceProto.ResponseMin rMin) {
        // Each minute point carries running totals of amount and volume for its day. The loop
        // turns them into per-minute values by subtracting the previous point's totals, and
        // restarts at every new day.
        List<FdzqQuotation> quotations = new ArrayList<>();
        if (rMin.getMinDataCount() > 0) {
            FdzqQuotation quotation;
            MinProto.Min min;
            long dayTime = 0;
            for (int i = 0; i < rMin.getMinDataCount(); i++) {
                min = rMin.getMinData(i);
                quotation = new FdzqQuotation();
                quotation.time = min.getTime();
                quotation.close = min.getPrice();
                quotation.totalAmount = min.getAmount();
                quotation.totalVolumn = min.getVolume();
                // The average is cumulative amount over cumulative volume. When the quotient is
                // NaN, as 0.0/0.0 gives for a point with no trading yet, the close price is used
                // instead.
                double avg = quotation.totalAmount / quotation.totalVolumn;
                if (Double.isNaN(avg)) {
                    quotation.avg = quotation.close;
                } else {
                    quotation.avg = avg;
                }
                // dayTime is the cutoff for the current day in seconds; the very first point, or
                // any point later than the cutoff, starts a new day.
                if (dayTime == 0 || quotation.time > dayTime) {
                    // first point of a day: totals are the point's own values
                    quotation.volumn = min.getVolume();
                    quotation.amount = min.getAmount();
                    // Time is in seconds, so it is scaled to milliseconds for Date. Setting 23:59
                    // in the default time zone keeps the seconds, and dividing back gives the
                    // cutoff: a point at 09:30:00 sets it to 23:59:00 of the same local date.
                    Date date = new Date(quotation.time * 1000L);
                    date.setHours(23);
                    date.setMinutes(59);
                    dayTime = date.getTime() / 1000;
                } else {
                    // quotations.get(i - 1) is the previous point because exactly one quotation is
                    // added per index; totals of 100 then 250 yield a volume of 150 here.
                    quotation.volumn = min.getVolume() - quotations.get(i - 1).totalVolumn;
                    quotation.amount = min.getAmount() - quotations.get(i - 1).totalAmount;
                    quotation.preClose = quotations.get(i - 1).close;
                }
                quotations.add(quotation);
            }
        } else {
            Logger.d("handleMinResponse empty");
        }
        return quotations;
    }


    /**
     * 原先包-》sub off 包.
     */
    public static BaseProto.BaseMsg generateBaseMsgSubOff(BaseProto.BaseMsg msg) throws InvalidProtocolBufferException {
        // Holds the re-encoded request body. It stays null unless the request was a subscription,
        // and that decides whether any message is returned.
        ByteString off_ByteString = null;
        // The message id picks the request type used to decode the body; parsing throws
        // InvalidProtocolBufferException if the body does not decode as that type.
        switch (msg.getHead().getMsgID()) {

            case MsgQuotationReqStatic:
                ServiceProto.RequestStatic reqStatic = ServiceProto.RequestStatic.parseFrom(msg.getBody().getMsgData());
                // Only a SubOn request is turned off. toBuilder keeps its other fields and changes
                // just the sub flag.
                if (reqStatic.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqStatic.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqStatistics:
                ServiceProto.RequestStatistics reqStatistics = ServiceProto.RequestStatistics.parseFrom(msg.getBody().getMsgData());
                if (reqStatistics.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqStatistics.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqDyna:
                ServiceProto.RequestDyna reqDyna = ServiceProto.RequestDyna.parseFrom(msg.getBody().getMsgData());
                if (reqDyna.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqDyna.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqMin:
                ServiceProto.RequestMin reqMin = ServiceProto.RequestMin.parseFrom(msg.getBody().getMsgData());
                if (reqMin.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqMin.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqMmp:
                ServiceProto.RequestMmp reqMmp = ServiceProto.RequestMmp.parseFrom(msg.getBody().getMsgData());
                if (reqMmp.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqMmp.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqTick:
                ServiceProto.RequestTick reqTick = ServiceProto.RequestTick.parseFrom(msg.getBody().getMsgData());
                if (reqTick.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqTick.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqKline:
                ServiceProto.RequestKline reqKline = ServiceProto.RequestKline.parseFrom(msg.getBody().getMsgData());
                if (reqKline.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqKline.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqKlineIndicat:
                ServiceProto.RequestKlineIndicat reqKlineIndicat = ServiceProto.RequestKlineIndicat.parseFrom(msg.getBody().getMsgData());
                if (reqKlineIndicat.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqKlineIndicat.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqInstrumentStatus:
                ServiceProto.RequestInstStatus reqInstStatus = ServiceProto.RequestInstStatus.parseFrom(msg.getBody().getMsgData());
                if (reqInstStatus.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqInstStatus.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqLevel2:
                ServiceProto.RequestLevel2 reqLevel2 = ServiceProto.RequestLevel2.parseFrom(msg.getBody().getMsgData());
                if (reqLevel2.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqLevel2.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqInstrumentList:
                ServiceProto.RequestInstrumentList reqInstrumentList = ServiceProto.RequestInstrumentList.parseFrom(msg.getBody().getMsgData());
                if (reqInstrumentList.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqInstrumentList.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqBrokerRow:
                ServiceProto.RequestBrokerRow reqBrokerRow = ServiceProto.RequestBrokerRow.parseFrom(msg.getBody().getMsgData());
                if (reqBrokerRow.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqBrokerRow.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            // Pre-market and post-market dyna requests share the RequestDyna body type.
            case MsgQuotationReqDynaPre:
                ServiceProto.RequestDyna reqDynaPre = ServiceProto.RequestDyna.parseFrom(msg.getBody().getMsgData());
                if (reqDynaPre.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqDynaPre.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;

            case MsgQuotationReqDynaPost:
                ServiceProto.RequestDyna reqDynaPost = ServiceProto.RequestDyna.parseFrom(msg.getBody().getMsgData());
                if (reqDynaPost.getSub() == ServiceProto.SubType.SubOn) {
                    off_ByteString = reqDynaPost.toBuilder().setSub(ServiceProto.SubType.SubOff).build().toByteString();
                }
                break;
            // Any id not listed here leaves the body null, so the method returns null.
            default:
                break;

        }

        BaseProto.BaseMsg baseMsg2 = null;

        if (null != off_ByteString) {
            // The new message reuses the original request id and message id, with only the body
            // replaced.
            baseMsg2 = FdzqPackage.buildBaseMsg(msg.getHead().getReqID(), msg.getHead().getMsgID(), off_ByteString);
        }

        return baseMsg2;
    }
}
