/*
 * Decodes the protobuf body of each incoming FdzqPackage into a typed callback for subclasses to
 * override. onReceiveMessage first asks shouldProcess, which filters on the reqId set through
 * setReqId. It then switches on the head's message id and parses the matching response type from
 * msgData. An OK result whose subscription is not SubOff goes through the matching FdzqUtils
 * converter into one of the empty hooks. A non-OK result, or any Throwable raised while parsing or
 * inside a hook, ends in onErrorMessage.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.List;

public class FdMessageListener implements MessageListener<FdzqPackage> {

    /**
     * While null, shouldProcess accepts every package. Once set, only packages whose head ReqID
     * equals it pass.
     */
    private Integer reqId = null;

    /**
     * 不设置reqID,接听所有的消息
     */
    public void setReqId(Integer reqId) {
        this.reqId = reqId;
    }

    /**
     * The reqId check comes first, so with no reqId even a null package returns true.
     * onReceiveMessage returns early on null before this runs. With a reqId set, a missing package
     * or base message is rejected.
     */
    @Override
    public boolean shouldProcess(FdzqPackage fp) {
        if (reqId == null) return true;
        if (fp == null){
            return false;
        }
        BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
        if (baseMsg == null){
            return false;
        }
        return baseMsg.getHead().getReqID() == reqId;
    }

    /**
     * Empty hook, reached for any non-OK result code and from the catch in onReceiveMessage.
     */
    @Override
    public void onErrorMessage(FdzqPackage fp) {

    }

    /**
     * Final, so subclasses change behaviour only through the hooks below. If getBaseMsg is null
     * while no reqId is set, shouldProcess returns true and the NPE from getHead lands in the
     * catch, which calls onErrorMessage.
     */
    @Override
    public final void onReceiveMessage(FdzqPackage fp) {
        if (fp == null) return;
        BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
        try {
            // The stock comes from the package's own fields rather than the parsed reply, and is
            // passed unchanged to every hook.
            Stock stock = fp != null ? fp.getStock() : null;
            if (shouldProcess(fp)) {
                Log.d("FD", "=====onReceiveMessage=================" + baseMsg.getHead().getMsgID());
                // Message ids with no case here produce no callback at all.
                switch (baseMsg.getHead().getMsgID()) {
                    // A SubOff kline reply is dropped without calling onSubOff.
                    case MsgQuotationRspKline:
                        ServiceProto.ResponseKline kline = ServiceProto.ResponseKline.parseFrom(baseMsg.getBody().getMsgData());
                        if (kline.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (kline.getSub() != ServiceProto.SubType.SubOff) {
                                ServiceProto.RequestKline requestKline = null;
                                // The period is only known from the original request body. Any
                                // other body type yields a null period for onKlineDatas.
                                if (fp != null && fp.getBody() != null && fp.getBody() instanceof ServiceProto.RequestKline){
                                    requestKline = (ServiceProto.RequestKline)fp.getBody();
                                }
                                onKlineDatas(stock, requestKline != null ? requestKline.getPeriod() : null, FdzqUtils.handleKLineResponse(kline));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspTick:
                        ServiceProto.ResponseTick tick = ServiceProto.ResponseTick.parseFrom(baseMsg.getBody().getMsgData());
                        if (tick.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            // Tick, Mmp and Level2 are the only types that route a SubOff reply to
                            // onSubOff; the other types ignore it.
                            if (tick.getSub() != ServiceProto.SubType.SubOff) {
                                onTick(stock, FdzqUtils.handleTickResponse(tick));
                            } else {
                                onSubOff(fp);
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspMmp:
                        ServiceProto.ResponseMmp mmp = ServiceProto.ResponseMmp.parseFrom(baseMsg.getBody().getMsgData());
                        if (mmp.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (mmp.getSub() != ServiceProto.SubType.SubOff) {
                                onMmp(stock, FdzqUtils.handleMmpResponse(mmp));
                            } else {
                                onSubOff(fp);
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspLevel2:
                        ServiceProto.ResponseLevel2 level2 = ServiceProto.ResponseLevel2.parseFrom(baseMsg.getBody().getMsgData());
                        if (level2.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (level2.getSub() != ServiceProto.SubType.SubOff) {
                                // Level2 data is built by its own converter but delivered as the
                                // same Mmp type that onMmp receives.
                                onLevel2(stock, FdzqUtils.handleMmpLevel2Response(level2));
                            } else {
                                onSubOff(fp);
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspBrokerRow:
                        ServiceProto.ResponseBrokerRow row = ServiceProto.ResponseBrokerRow.parseFrom(baseMsg.getBody().getMsgData());
                        if (row.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (row.getSub() != ServiceProto.SubType.SubOff) {
                                onBrokerRow(stock, FdzqUtils.handleBrokerResponse(row));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspStatic:
                        ServiceProto.ResponseStatic rs = ServiceProto.ResponseStatic.parseFrom(baseMsg.getBody().getMsgData());
                        if (rs.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (rs.getSub() != ServiceProto.SubType.SubOff) {
                                onStatic(stock, FdzqUtils.handleStaticResponse(rs));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspStatistics:
                        ServiceProto.ResponseStatistics statistics = ServiceProto.ResponseStatistics.parseFrom(baseMsg.getBody().getMsgData());
                        if (statistics.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (statistics.getSub() != ServiceProto.SubType.SubOff) {
                                onStatistics(stock, FdzqUtils.handleStatisticsResponse(statistics));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspDyna:
                        ServiceProto.ResponseDyna dyna = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                        if (dyna.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (dyna.getSub() != ServiceProto.SubType.SubOff) {
                                onDyna(stock, FdzqUtils.handleDynaResponse(dyna));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    // Pre, post and plain dyna replies all parse as ResponseDyna. Only the
                    // converter differs, producing PreData, PostData or a full DynaQuotation.
                    case MsgQuotationRspDynaPre:
                        ServiceProto.ResponseDyna dynaPre = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                        if (dynaPre.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (dynaPre.getSub() != ServiceProto.SubType.SubOff) {
                                onDynaPre(stock, FdzqUtils.handleDynaPreStockResponse(dynaPre));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspDynaPost:
                        ServiceProto.ResponseDyna dynaNow = ServiceProto.ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                        if (dynaNow.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (dynaNow.getSub() != ServiceProto.SubType.SubOff) {
                                onDynaPost(stock, FdzqUtils.handleDynaPostStockResponse(dynaNow));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    case MsgQuotationRspMin:
                        ServiceProto.ResponseMin min = ServiceProto.ResponseMin.parseFrom(baseMsg.getBody().getMsgData());
                        if (min.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (min.getSub() != ServiceProto.SubType.SubOff) {
                                onMinDatas(stock, FdzqUtils.handleMinResponse(min));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;


                    // The instrument status reaches the hook as the int that
                    // handleInstStatusResponse returns.
                    case MsgQuotationRspInstrumentStatus:

                        ServiceProto.ResponseInstStatus instStatus = ServiceProto.ResponseInstStatus.parseFrom(baseMsg.getBody().getMsgData());
                        if (instStatus.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (instStatus.getSub() != ServiceProto.SubType.SubOff) {
                                onInstrumentStatus(stock, FdzqUtils.handleInstStatusResponse(instStatus));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                    // The instrument list reaches the hook as a list of symbol strings.
                    case MsgQuotationRspInstrumentList:
                        ServiceProto.ResponseInstrumentList instrumentList = ServiceProto.ResponseInstrumentList.parseFrom(baseMsg.getBody().getMsgData());
                        if (instrumentList.getResult() == ServiceProto.ServiceError.ErrServiceOK) {
                            if (instrumentList.getSub() != ServiceProto.SubType.SubOff) {
                                onInstrumentList(stock, FdzqUtils.handleInstrumentListResponse(instrumentList));
                            }
                        } else {
                            onErrorMessage(fp);
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            // The catch covers protobuf parse failures and anything a subclass hook throws, so an
            // exception in a hook is also reported through onErrorMessage.
            e.printStackTrace();
            onErrorMessage(fp);
        }
    }

    /**
     * Public, unlike the other hooks, and called only for Tick, Mmp and Level2 replies flagged
     * SubOff.
     */
    public void onSubOff(FdzqPackage fp) {
    }

    /**
     * Each empty hook receives the package's stock and the value its FdzqUtils converter built;
     * override only those needed.
     */
    protected void onBrokerRow(Stock stock, Broker broker) {
    }

    protected void onDyna(Stock stock, DynaQuotation dynaQuotation) {
    }

    protected void onDynaPre(Stock stock, DynaQuotation.PreData dynaPreStock) {
    }

    protected void onDynaPost(Stock stock, DynaQuotation.PostData dynaPostStock) {
    }

    /**
     * 包括多条k线数据
     *
     * @param stock
     * @param periodType
     * @param quotations
     */
    protected void onKlineDatas(Stock stock, ServiceProto.PeriodType periodType, List<FdzqQuotation> quotations) {
    }

    protected void onTick(Stock stock, List<Tick> ticks) {
    }

    protected void onLevel2(Stock stock, Mmp mmp) {
    }

    protected void onMmp(Stock stock, Mmp mmp) {
    }

    protected void onStatic(Stock stock, Stock.Static aStatic) {
    }

    protected void onStatistics(Stock stock, Stock.Statistics aStatistics) {
    }

    protected void onMinDatas(Stock stock, List<FdzqQuotation> fdzqQuotations) {
    }


    /**
     * instStatus is passed through as returned by handleInstStatusResponse, with no mapping here.
     */
    protected void onInstrumentStatus(Stock stock, int instStatus) {
    }

    /**
     * symbols is the list built by handleInstrumentListResponse.
     */
    protected void onInstrumentList(Stock stock, List<String> symbols) {
    }


}
