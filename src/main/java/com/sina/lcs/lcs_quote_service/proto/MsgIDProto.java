/*
 * Defines the message-type identifiers as a protobuf enum, EnumMsgID, and builds the matching
 * protobuf file descriptor when the outer class is initialized. Each constant stores an integer
 * number; getNumber reads it back, and forNumber maps a number to its constant with an explicit
 * switch, returning null when nothing matches. The static initializer parses the embedded
 * descriptor data and stores the resulting FileDescriptor through an assigner callback; the enum's
 * descriptor methods reach it through MsgIDProto.getDescriptor(). Descriptor lookups pair enum
 * ordinals with descriptor value indexes, so the declaration order of the constants and the order
 * in the descriptor data must agree. No extensions are registered.
 */
package com.sina.lcs.lcs_quote_service.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Holder class with only static members: the nested EnumMsgID, the two extension hooks and the
 * file descriptor. Because a nested class initializes independently of its enclosing class,
 * EnumMsgID can be loaded and its getNumber, forNumber and internalGetValueMap used without
 * building the descriptor. Only the descriptor methods call into this class and so force its
 * static initializer, which parses the descriptor data, to run.
 */
public final class MsgIDProto {
  /**
   * Private constructor blocks instantiation; everything useful here is reached statically.
   */
  private MsgIDProto() {}
  /**
   * The body is empty, so any registry passed in is left unchanged. Since the parameter is never
   * read, passing null also returns normally instead of throwing.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full registry type, so callers holding an ExtensionRegistry can call it
   * without a cast of their own.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    // The cast is required: ExtensionRegistry is a subtype of ExtensionRegistryLite, so without it
    // overload resolution would select this same method and recurse until the stack overflows.
    // With the cast the call lands in the empty lite overload, so this method also registers
    // nothing.
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  /**
   * Each constant stores its protobuf number in value, and it is that number, not the ordinal,
   * that identifies a message type. Numbers are sparse and grouped in bands: 1 to 22, 101 to 154,
   * 201 to 232, 240 and 241, 301 to 304, 401 to 414, 501 to 503, 1024 to 1074, 1901 to 1904, and
   * 2048. The ordinal therefore never doubles as the number; for example MsgHeartbeat has ordinal
   * 6 but number 9. Implementing ProtocolMessageEnum ties the type to descriptor lookups as well
   * as to plain number lookups.
   */
  public enum EnumMsgID
          implements ProtocolMessageEnum {
    /**
     * <code>MsgRequest = 1;</code>
     */
    MsgRequest(1),
    /**
     * <code>MsgResponse = 2;</code>
     */
    MsgResponse(2),
    /**
     * <code>MsgIndiReq = 5;</code>
     */
    MsgIndiReq(5),
    /**
     * <code>MsgIndiRsp = 6;</code>
     */
    MsgIndiRsp(6),
    /**
     * <code>MsgStaticReq = 7;</code>
     */
    MsgStaticReq(7),
    /**
     * <code>MsgStaticRsp = 8;</code>
     */
    MsgStaticRsp(8),
    /**
     * <code>MsgHeartbeat = 9;</code>
     */
    MsgHeartbeat(9),
    /**
     * <code>MsgInformation = 10;</code>
     */
    MsgInformation(10),
    /**
     * <code>MsgCollect = 11;</code>
     */
    MsgCollect(11),
    /**
     * <code>MsgUserLoginReq = 13;</code>
     */
    MsgUserLoginReq(13),
    /**
     * <code>MsgUserLoginRsp = 14;</code>
     */
    MsgUserLoginRsp(14),
    /**
     * <code>MsgLbReq = 15;</code>
     */
    MsgLbReq(15),
    /**
     * <code>MsgLbRsp = 16;</code>
     */
    MsgLbRsp(16),
    /**
     * <code>MsgMarketReset = 17;</code>
     */
    MsgMarketReset(17),
    /**
     * <code>MsgClientInfoSetReq = 19;</code>
     */
    MsgClientInfoSetReq(19),
    /**
     * <code>MsgClientInfoSetRsp = 20;</code>
     */
    MsgClientInfoSetRsp(20),
    /**
     * <code>MsgUserHaviorDataReq = 21;</code>
     */
    MsgUserHaviorDataReq(21),
    /**
     * <code>MsgUserHaviorDataRsp = 22;</code>
     *
     * <pre>
     *用户行为记录
     * </pre>
     */
    MsgUserHaviorDataRsp(22),
    /**
     * <code>MsgLoginReq = 101;</code>
     */
    MsgLoginReq(101),
    /**
     * <code>MsgLoginRsp = 102;</code>
     */
    MsgLoginRsp(102),
    /**
     * <code>MsgReqUpExchPwd = 103;</code>
     *
     * <pre>
     *修改交易密码
     * </pre>
     */
    MsgReqUpExchPwd(103),
    /**
     * <code>MsgRspUpExchPwd = 104;</code>
     */
    MsgRspUpExchPwd(104),
    /**
     * <code>MsgReqUpFundPwd = 105;</code>
     *
     * <pre>
     *修改资金密码
     * </pre>
     */
    MsgReqUpFundPwd(105),
    /**
     * <code>MsgRspUpFundPwd = 106;</code>
     */
    MsgRspUpFundPwd(106),
    /**
     * <code>MsgReqOrder = 107;</code>
     *
     * <pre>
     *下单
     * </pre>
     */
    MsgReqOrder(107),
    /**
     * <code>MsgRspOrder = 108;</code>
     */
    MsgRspOrder(108),
    /**
     * <code>MsgReqCancelOrder = 109;</code>
     *
     * <pre>
     *撤单
     * </pre>
     */
    MsgReqCancelOrder(109),
    /**
     * <code>MsgRspCancelOrder = 110;</code>
     */
    MsgRspCancelOrder(110),
    /**
     * <code>MsgReqOrderQuery = 111;</code>
     *
     * <pre>
     *委托单查询
     * </pre>
     */
    MsgReqOrderQuery(111),
    /**
     * <code>MsgRspOrderQuery = 112;</code>
     */
    MsgRspOrderQuery(112),
    /**
     * <code>MsgReqOrderHisQuery = 113;</code>
     *
     * <pre>
     *委托单历史查询
     * </pre>
     */
    MsgReqOrderHisQuery(113),
    /**
     * <code>MsgRspOrderHisQuery = 114;</code>
     */
    MsgRspOrderHisQuery(114),
    /**
     * <code>MsgReqMatchQuery = 115;</code>
     *
     * <pre>
     *委托成交查询
     * </pre>
     */
    MsgReqMatchQuery(115),
    /**
     * <code>MsgRspMatchQuery = 116;</code>
     */
    MsgRspMatchQuery(116),
    /**
     * <code>MsgReqMatchHisQuery = 117;</code>
     *
     * <pre>
     *委托成交历史查询
     * </pre>
     */
    MsgReqMatchHisQuery(117),
    /**
     * <code>MsgRspMatchHisQuery = 118;</code>
     */
    MsgRspMatchHisQuery(118),
    /**
     * <code>MsgReqFundTransfer = 119;</code>
     *
     * <pre>
     *资金划转
     * </pre>
     */
    MsgReqFundTransfer(119),
    /**
     * <code>MsgRspFundTransfer = 120;</code>
     */
    MsgRspFundTransfer(120),
    /**
     * <code>MsgReqFundQuery = 121;</code>
     *
     * <pre>
     *资金查询
     * </pre>
     */
    MsgReqFundQuery(121),
    /**
     * <code>MsgRspFundQuery = 122;</code>
     */
    MsgRspFundQuery(122),
    /**
     * <code>MsgReqStorageQuery = 123;</code>
     *
     * <pre>
     *库存查询
     * </pre>
     */
    MsgReqStorageQuery(123),
    /**
     * <code>MsgRspStorageQuery = 124;</code>
     */
    MsgRspStorageQuery(124),
    /**
     * <code>MsgReqPositionQuery = 125;</code>
     *
     * <pre>
     *持仓查询
     * </pre>
     */
    MsgReqPositionQuery(125),
    /**
     * <code>MsgRspPositionQuery = 126;</code>
     */
    MsgRspPositionQuery(126),
    /**
     * <code>MsgReqFundDetailQuery = 127;</code>
     *
     * <pre>
     *资金流水查询 
     * </pre>
     */
    MsgReqFundDetailQuery(127),
    /**
     * <code>MsgRspFundDetailQuery = 128;</code>
     */
    MsgRspFundDetailQuery(128),
    /**
     * <code>MsgReqFundDetailHisQuery = 129;</code>
     *
     * <pre>
     *资金流水历史 
     * </pre>
     */
    MsgReqFundDetailHisQuery(129),
    /**
     * <code>MsgRspFundDetailHisQuery = 130;</code>
     */
    MsgRspFundDetailHisQuery(130),
    /**
     * <code>MsgReqNoticeQuery = 131;</code>
     */
    MsgReqNoticeQuery(131),
    /**
     * <code>MsgRspNoticeQuery = 132;</code>
     */
    MsgRspNoticeQuery(132),
    /**
     * <code>MsgReqRiskQuery = 133;</code>
     *
     * <pre>
     *风险查询
     * </pre>
     */
    MsgReqRiskQuery(133),
    /**
     * <code>MsgRspRiskQuery = 134;</code>
     */
    MsgRspRiskQuery(134),
    /**
     * <code>MsgReqPositionSplitQuery = 135;</code>
     *
     * <pre>
     *持仓细分查询
     * </pre>
     */
    MsgReqPositionSplitQuery(135),
    /**
     * <code>MsgRspPositionSplitQuery = 136;</code>
     */
    MsgRspPositionSplitQuery(136),
    /**
     * <code>MsgReqAcctNoInfoQuery = 137;</code>
     *
     * <pre>
     *账号信息
     * </pre>
     */
    MsgReqAcctNoInfoQuery(137),
    /**
     * <code>MsgRspAcctNoInfoQuery = 138;</code>
     */
    MsgRspAcctNoInfoQuery(138),
    /**
     * <code>MsgReqOrderPageQuery = 139;</code>
     *
     * <pre>
     *委托单分页查询
     * </pre>
     */
    MsgReqOrderPageQuery(139),
    /**
     * <code>MsgRspOrderPageQuery = 140;</code>
     */
    MsgRspOrderPageQuery(140),
    /**
     * <code>MsgReqMatchPageQuery = 141;</code>
     *
     * <pre>
     *委托成交分页查询
     * </pre>
     */
    MsgReqMatchPageQuery(141),
    /**
     * <code>MsgRspMatchPageQuery = 142;</code>
     */
    MsgRspMatchPageQuery(142),
    /**
     * <code>MsgReqFundDetailPageQuery = 143;</code>
     *
     * <pre>
     *资金流水分页查询
     * </pre>
     */
    MsgReqFundDetailPageQuery(143),
    /**
     * <code>MsgRspFundDetailPageQuery = 144;</code>
     */
    MsgRspFundDetailPageQuery(144),
    /**
     * <code>MsgReqFundHisQuery = 145;</code>
     *
     * <pre>
     *资金历史查询
     * </pre>
     */
    MsgReqFundHisQuery(145),
    /**
     * <code>MsgRspFundHisQuery = 146;</code>
     */
    MsgRspFundHisQuery(146),
    /**
     * <code>MsgReqFundDetailQuery20160510 = 147;</code>
     *
     * <pre>
     *资金流水查询
     * </pre>
     */
    MsgReqFundDetailQuery20160510(147),
    /**
     * <code>MsgRspFundDetailQuery20160510 = 148;</code>
     */
    MsgRspFundDetailQuery20160510(148),
    /**
     * <code>MsgReqFundDetailPageQuery20160510 = 149;</code>
     *
     * <pre>
     *资金流水分页查询
     * </pre>
     */
    MsgReqFundDetailPageQuery20160510(149),
    /**
     * <code>MsgRspFundDetailPageQuery20160510 = 150;</code>
     */
    MsgRspFundDetailPageQuery20160510(150),
    /**
     * <code>MsgOnRecvRtnDeferOrder = 151;</code>
     *
     * <pre>
     *递延
     * </pre>
     */
    MsgOnRecvRtnDeferOrder(151),
    /**
     * <code>MsgOnRecvRtnDeferMatch = 152;</code>
     */
    MsgOnRecvRtnDeferMatch(152),
    /**
     * <code>MsgReqBranchPositionQuery = 153;</code>
     *
     * <pre>
     *请求分支持仓查询
     * </pre>
     */
    MsgReqBranchPositionQuery(153),
    /**
     * <code>MsgRspBranchPositionQuery = 154;</code>
     */
    MsgRspBranchPositionQuery(154),
    /**
     * <code>ConfigReqTradeBaseConfigSet = 201;</code>
     */
    ConfigReqTradeBaseConfigSet(201),
    /**
     * <code>ConfigRspTradeBaseConfigSet = 202;</code>
     */
    ConfigRspTradeBaseConfigSet(202),
    /**
     * <code>ConfigReqTradeBaseConfigGet = 203;</code>
     */
    ConfigReqTradeBaseConfigGet(203),
    /**
     * <code>ConfigRspTradeBaseConfigGet = 204;</code>
     */
    ConfigRspTradeBaseConfigGet(204),
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningSet = 205;</code>
     */
    ConfigReqTradeReqGoldPriceWarningSet(205),
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningSet = 206;</code>
     */
    ConfigRspTradeRspGoldPriceWarningSet(206),
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningGet = 207;</code>
     */
    ConfigReqTradeReqGoldPriceWarningGet(207),
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningGet = 208;</code>
     */
    ConfigRspTradeRspGoldPriceWarningGet(208),
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningDelete = 209;</code>
     */
    ConfigReqTradeReqGoldPriceWarningDelete(209),
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningDelete = 210;</code>
     */
    ConfigRspTradeRspGoldPriceWarningDelete(210),
    /**
     * <code>ConfigReqTradeReqWarningResultGet = 211;</code>
     */
    ConfigReqTradeReqWarningResultGet(211),
    /**
     * <code>ConfigRspTradeReqWarningResultGet = 212;</code>
     */
    ConfigRspTradeReqWarningResultGet(212),
    /**
     * <code>ConfigReqTradeReqWarningResultClearAll = 213;</code>
     */
    ConfigReqTradeReqWarningResultClearAll(213),
    /**
     * <code>ConfigRspTradeRspWarningResultClearAll = 214;</code>
     */
    ConfigRspTradeRspWarningResultClearAll(214),
    /**
     * <code>ConfigReqTradeReqBracketsOrderSet = 215;</code>
     */
    ConfigReqTradeReqBracketsOrderSet(215),
    /**
     * <code>ConfigRspTradeRspBracketsOrderSet = 216;</code>
     */
    ConfigRspTradeRspBracketsOrderSet(216),
    /**
     * <code>ConfigReqTradeReqBracketsOrderGet = 217;</code>
     */
    ConfigReqTradeReqBracketsOrderGet(217),
    /**
     * <code>ConfigRspTradeRspBracketsOrderGet = 218;</code>
     */
    ConfigRspTradeRspBracketsOrderGet(218),
    /**
     * <code>ConfigReqTradeReqBracketsGet = 219;</code>
     */
    ConfigReqTradeReqBracketsGet(219),
    /**
     * <code>ConfigRspTradeRspBracketsGet = 220;</code>
     */
    ConfigRspTradeRspBracketsGet(220),
    /**
     * <code>ConfigReqTradeReqBracketsSet = 221;</code>
     */
    ConfigReqTradeReqBracketsSet(221),
    /**
     * <code>ConfigRspTradeRspBracketsSet = 222;</code>
     */
    ConfigRspTradeRspBracketsSet(222),
    /**
     * <code>ConfigReqActiveContractCodeGet = 223;</code>
     */
    ConfigReqActiveContractCodeGet(223),
    /**
     * <code>ConfigRspActiveContractCodeGet = 224;</code>
     */
    ConfigRspActiveContractCodeGet(224),
    /**
     * <code>ConfigReqOptionalShareSet = 225;</code>
     */
    ConfigReqOptionalShareSet(225),
    /**
     * <code>ConfigRspOptionalShareSet = 226;</code>
     */
    ConfigRspOptionalShareSet(226),
    /**
     * <code>ConfigReqOptionalShareGet = 227;</code>
     */
    ConfigReqOptionalShareGet(227),
    /**
     * <code>ConfigRspOptionalShareGet = 228;</code>
     */
    ConfigRspOptionalShareGet(228),
    /**
     * <code>ConfigReqOptionalShareDelete = 229;</code>
     */
    ConfigReqOptionalShareDelete(229),
    /**
     * <code>ConfigRspOptionalShareDelete = 230;</code>
     */
    ConfigRspOptionalShareDelete(230),
    /**
     * <code>ConfigReqBracketsOrderHistoryGet = 231;</code>
     */
    ConfigReqBracketsOrderHistoryGet(231),
    /**
     * <code>ConfigRspBracketsOrderHistoryGet = 232;</code>
     */
    ConfigRspBracketsOrderHistoryGet(232),
    /**
     * <pre>
     *推送
     * </pre>
     *
     * <code>MsgPushData = 301;</code>
     */
    MsgPushData(301),
    /**
     * <code>MsgPushDataRsp = 302;</code>
     */
    MsgPushDataRsp(302),
    /**
     * <code>MsgPushSubReq = 303;</code>
     */
    MsgPushSubReq(303),
    /**
     * <code>MsgPushSubRsp = 304;</code>
     */
    MsgPushSubRsp(304),
    /**
     * <pre>
     *注册
     * </pre>
     *
     * <code>MsgReqNodeRegister = 401;</code>
     */
    MsgReqNodeRegister(401),
    /**
     * <code>MsgRspNodeRegister = 402;</code>
     */
    MsgRspNodeRegister(402),
    /**
     * <code>MsgReqNodeDelete = 403;</code>
     */
    MsgReqNodeDelete(403),
    /**
     * <code>MsgRspNodeDelete = 404;</code>
     */
    MsgRspNodeDelete(404),
    /**
     * <code>MsgReqDataQuery = 405;</code>
     */
    MsgReqDataQuery(405),
    /**
     * <code>MsgRspDataQuery = 406;</code>
     */
    MsgRspDataQuery(406),
    /**
     * <code>MsgReqDataSet = 407;</code>
     */
    MsgReqDataSet(407),
    /**
     * <code>MsgRspDataSet = 408;</code>
     */
    MsgRspDataSet(408),
    /**
     * <code>MsgReqDataDistribute = 409;</code>
     */
    MsgReqDataDistribute(409),
    /**
     * <code>MsgRspDataDistribute = 410;</code>
     */
    MsgRspDataDistribute(410),
    /**
     * <pre>
     *通知
     * </pre>
     *
     * <code>MsgReqDataNotice = 411;</code>
     */
    MsgReqDataNotice(411),
    /**
     * <code>MsgRspDataNotice = 412;</code>
     */
    MsgRspDataNotice(412),
    /**
     * <code>MsgReqGetNotice = 413;</code>
     */
    MsgReqGetNotice(413),
    /**
     * <code>MsgRspGetNotice = 414;</code>
     */
    MsgRspGetNotice(414),
    /**
     * <code>ConfigReqTransferFundLimit = 240;</code>
     */
    ConfigReqTransferFundLimit(240),
    /**
     * <code>ConfigRspTransferFundLimit = 241;</code>
     */
    ConfigRspTransferFundLimit(241),
    /**
     * <code>MsgChallengeFirst = 501;</code>
     */
    MsgChallengeFirst(501),
    /**
     * <code>MsgChallengeSecond = 502;</code>
     */
    MsgChallengeSecond(502),
    /**
     * <code>MsgChallengeThird = 503;</code>
     */
    MsgChallengeThird(503),
    /**
     * <code>MsgQuotationStart = 1024;</code>
     *
     * <pre>
     *行情
     * </pre>
     */
    MsgQuotationStart(1024),
    /**
     * <code>MsgQuotationReqDyna = 1025;</code>
     *
     * <pre>
     *动态行情
     * </pre>
     */
    MsgQuotationReqDyna(1025),
    /**
     * <code>MsgQuotationRspDyna = 1026;</code>
     */
    MsgQuotationRspDyna(1026),
    /**
     * <code>MsgQuotationReqKline = 1027;</code>
     *
     * <pre>
     *K线
     * </pre>
     */
    MsgQuotationReqKline(1027),
    /**
     * <code>MsgQuotationRspKline = 1028;</code>
     */
    MsgQuotationRspKline(1028),
    /**
     * <code>MsgQuotationReqMin = 1029;</code>
     *
     * <pre>
     *分时线
     * </pre>
     */
    MsgQuotationReqMin(1029),
    /**
     * <code>MsgQuotationRspMin = 1030;</code>
     */
    MsgQuotationRspMin(1030),
    /**
     * <code>MsgQuotationReqTick = 1031;</code>
     *
     * <pre>
     *tick
     * </pre>
     */
    MsgQuotationReqTick(1031),
    /**
     * <code>MsgQuotationRspTick = 1032;</code>
     */
    MsgQuotationRspTick(1032),
    /**
     * <code>MsgQuotationReqStatistics = 1033;</code>
     *
     * <pre>
     *统计数据
     * </pre>
     */
    MsgQuotationReqStatistics(1033),
    /**
     * <code>MsgQuotationRspStatistics = 1034;</code>
     */
    MsgQuotationRspStatistics(1034),
    /**
     * <code>MsgQuotationReqMmp = 1035;</code>
     */
    MsgQuotationReqMmp(1035),
    /**
     * <code>MsgQuotationRspMmp = 1036;</code>
     */
    MsgQuotationRspMmp(1036),
    /**
     * <code>MsgQuotationReqStatic = 1037;</code>
     *
     * <pre>
     *合约静态数据
     * </pre>
     */
    MsgQuotationReqStatic(1037),
    /**
     * <code>MsgQuotationRspStatic = 1038;</code>
     */
    MsgQuotationRspStatic(1038),
    /**
     * <code>MsgQuotationReqInstrumentList = 1039;</code>
     *
     * <pre>
     *合约列表
     * </pre>
     */
    MsgQuotationReqInstrumentList(1039),
    /**
     * <code>MsgQuotationRspInstrumentList = 1040;</code>
     */
    MsgQuotationRspInstrumentList(1040),
    /**
     * <code>MsgQuotationReqInstrumentStatus = 1041;</code>
     *
     * <pre>
     *合约状态
     * </pre>
     */
    MsgQuotationReqInstrumentStatus(1041),
    /**
     * <code>MsgQuotationRspInstrumentStatus = 1042;</code>
     */
    MsgQuotationRspInstrumentStatus(1042),
    /**
     * <code>MsgQuotationReqKlineIndicat = 1043;</code>
     */
    MsgQuotationReqKlineIndicat(1043),
    /**
     * <code>MsgQuotationRspKlineIndicat = 1044;</code>
     */
    MsgQuotationRspKlineIndicat(1044),
    /**
     * <code>MsgQuotationReqLevel2 = 1045;</code>
     */
    MsgQuotationReqLevel2(1045),
    /**
     * <code>MsgQuotationRspLevel2 = 1046;</code>
     */
    MsgQuotationRspLevel2(1046),
    /**
     * <code>MsgQuotationReqBrokerRow = 1047;</code>
     */
    MsgQuotationReqBrokerRow(1047),
    /**
     * <code>MsgQuotationRspBrokerRow = 1048;</code>
     */
    MsgQuotationRspBrokerRow(1048),
    /**
     * <code>MsgQuotationReqDynaPre = 1049;</code>
     */
    MsgQuotationReqDynaPre(1049),
    /**
     * <code>MsgQuotationRspDynaPre = 1050;</code>
     */
    MsgQuotationRspDynaPre(1050),
    /**
     * <code>MsgQuotationReqDynaPost = 1051;</code>
     */
    MsgQuotationReqDynaPost(1051),
    /**
     * <code>MsgQuotationRspDynaPost = 1052;</code>
     */
    MsgQuotationRspDynaPost(1052),
    /**
     * <code>MsgQuotationReqAuth = 1057;</code>
     */
    MsgQuotationReqAuth(1057),
    /**
     * <code>MsgQuotationRspAuth = 1058;</code>
     */
    MsgQuotationRspAuth(1058),
    /**
     * <code>MsgQuotationReqKlineA = 1059;</code>
     */
    MsgQuotationReqKlineA(1059),
    /**
     * <code>MsgQuotationRspKlineA = 1060;</code>
     */
    MsgQuotationRspKlineA(1060),
    /**
     * <code>MsgQuotationReqKlineB = 1061;</code>
     */
    MsgQuotationReqKlineB(1061),
    /**
     * <code>MsgQuotationRspKlineB = 1062;</code>
     */
    MsgQuotationRspKlineB(1062),
    /**
     * <code>MsgQuotationReqCustomSectorList = 1063;</code>
     */
    MsgQuotationReqCustomSectorList(1063),
    /**
     * <code>MsgQuotationRspCustomSectorList = 1064;</code>
     */
    MsgQuotationRspCustomSectorList(1064),
    /**
     * <code>MsgQuotationReqSectorPoolMem = 1065;</code>
     */
    MsgQuotationReqSectorPoolMem(1065),
    /**
     * <code>MsgQuotationRspSectorPoolMem = 1066;</code>
     */
    MsgQuotationRspSectorPoolMem(1066),
    /**
     * <code>MsgQuotationReqSysAlarm = 1067;</code>
     */
    MsgQuotationReqSysAlarm(1067),
    /**
     * <code>MsgQuotationRspSysAlarm = 1068;</code>
     */
    MsgQuotationRspSysAlarm(1068),
    /**
     * <code>MsgQuotationReqFundFlow = 1069;</code>
     */
    MsgQuotationReqFundFlow(1069),
    /**
     * <code>MsgQuotationRspFundFlow = 1070;</code>
     */
    MsgQuotationRspFundFlow(1070),
    /**
     * <code>MsgQuotationReqPreStatistics = 1071;</code>
     */
    MsgQuotationReqPreStatistics(1071),
    /**
     * <code>MsgQuotationRspPreStatistics = 1072;</code>
     */
    MsgQuotationRspPreStatistics(1072),
    /**
     * <code>MsgQuotationReqPostStatistics = 1073;</code>
     */
    MsgQuotationReqPostStatistics(1073),
    /**
     * <code>MsgQuotationRspPostStatistics = 1074;</code>
     */
    MsgQuotationRspPostStatistics(1074),
    /**
     * <code>MsgJsbSubGoldPrice = 1901;</code>
     */
    MsgJsbSubGoldPrice(1901),
    /**
     * <code>MsgJsbCancelSubGoldPrice = 1902;</code>
     */
    MsgJsbCancelSubGoldPrice(1902),
    /**
     * <code>MsgJsbSubOrder = 1903;</code>
     */
    MsgJsbSubOrder(1903),
    /**
     * <code>MsgJsbCancelSubOrder = 1904;</code>
     */
    MsgJsbCancelSubOrder(1904),
    /**
     * <code>MsgQuotationEnd = 2048;</code>
     */
    MsgQuotationEnd(2048),
    /**
     * The semicolon ends the constant list. Declaration order fixes each ordinal, and
     * getValueDescriptor and valueOf(EnumValueDescriptor) map ordinals to descriptor value indexes
     * one to one, so inserting, removing or reordering a constant without the same change to the
     * descriptor data would pair constants with the wrong descriptor values.
     * ConfigReqTransferFundLimit and ConfigRspTransferFundLimit (240 and 241) are declared after
     * MsgRspGetNotice (414), so ordinal order is not numeric order, and sorting the constants by
     * number would break that pairing.
     */
    ;

    /**
     * <code>MsgRequest = 1;</code>
     */
    public static final int MsgRequest_VALUE = 1;
    /**
     * <code>MsgResponse = 2;</code>
     */
    public static final int MsgResponse_VALUE = 2;
    /**
     * <code>MsgIndiReq = 5;</code>
     */
    public static final int MsgIndiReq_VALUE = 5;
    /**
     * <code>MsgIndiRsp = 6;</code>
     */
    public static final int MsgIndiRsp_VALUE = 6;
    /**
     * <code>MsgStaticReq = 7;</code>
     */
    public static final int MsgStaticReq_VALUE = 7;
    /**
     * <code>MsgStaticRsp = 8;</code>
     */
    public static final int MsgStaticRsp_VALUE = 8;
    /**
     * <code>MsgHeartbeat = 9;</code>
     */
    public static final int MsgHeartbeat_VALUE = 9;
    /**
     * <code>MsgInformation = 10;</code>
     */
    public static final int MsgInformation_VALUE = 10;
    /**
     * <code>MsgCollect = 11;</code>
     */
    public static final int MsgCollect_VALUE = 11;
    /**
     * <code>MsgUserLoginReq = 13;</code>
     */
    public static final int MsgUserLoginReq_VALUE = 13;
    /**
     * <code>MsgUserLoginRsp = 14;</code>
     */
    public static final int MsgUserLoginRsp_VALUE = 14;
    /**
     * <code>MsgLbReq = 15;</code>
     */
    public static final int MsgLbReq_VALUE = 15;
    /**
     * <code>MsgLbRsp = 16;</code>
     */
    public static final int MsgLbRsp_VALUE = 16;
    /**
     * <code>MsgMarketReset = 17;</code>
     */
    public static final int MsgMarketReset_VALUE = 17;
    /**
     * <code>MsgClientInfoSetReq = 19;</code>
     */
    public static final int MsgClientInfoSetReq_VALUE = 19;
    /**
     * <code>MsgClientInfoSetRsp = 20;</code>
     */
    public static final int MsgClientInfoSetRsp_VALUE = 20;
    /**
     * <code>MsgUserHaviorDataReq = 21;</code>
     */
    public static final int MsgUserHaviorDataReq_VALUE = 21;
    /**
     * <pre>
     *用户行为记录
     * </pre>
     *
     * <code>MsgUserHaviorDataRsp = 22;</code>
     */
    public static final int MsgUserHaviorDataRsp_VALUE = 22;
    /**
     * <code>MsgLoginReq = 101;</code>
     */
    public static final int MsgLoginReq_VALUE = 101;
    /**
     * <code>MsgLoginRsp = 102;</code>
     */
    public static final int MsgLoginRsp_VALUE = 102;
    /**
     * <pre>
     *修改交易密码
     * </pre>
     *
     * <code>MsgReqUpExchPwd = 103;</code>
     */
    public static final int MsgReqUpExchPwd_VALUE = 103;
    /**
     * <code>MsgRspUpExchPwd = 104;</code>
     */
    public static final int MsgRspUpExchPwd_VALUE = 104;
    /**
     * <pre>
     *修改资金密码
     * </pre>
     *
     * <code>MsgReqUpFundPwd = 105;</code>
     */
    public static final int MsgReqUpFundPwd_VALUE = 105;
    /**
     * <code>MsgRspUpFundPwd = 106;</code>
     */
    public static final int MsgRspUpFundPwd_VALUE = 106;
    /**
     * <pre>
     *下单
     * </pre>
     *
     * <code>MsgReqOrder = 107;</code>
     */
    public static final int MsgReqOrder_VALUE = 107;
    /**
     * <code>MsgRspOrder = 108;</code>
     */
    public static final int MsgRspOrder_VALUE = 108;
    /**
     * <pre>
     *撤单
     * </pre>
     *
     * <code>MsgReqCancelOrder = 109;</code>
     */
    public static final int MsgReqCancelOrder_VALUE = 109;
    /**
     * <code>MsgRspCancelOrder = 110;</code>
     */
    public static final int MsgRspCancelOrder_VALUE = 110;
    /**
     * <pre>
     *委托单查询
     * </pre>
     *
     * <code>MsgReqOrderQuery = 111;</code>
     */
    public static final int MsgReqOrderQuery_VALUE = 111;
    /**
     * <code>MsgRspOrderQuery = 112;</code>
     */
    public static final int MsgRspOrderQuery_VALUE = 112;
    /**
     * <pre>
     *委托单历史查询
     * </pre>
     *
     * <code>MsgReqOrderHisQuery = 113;</code>
     */
    public static final int MsgReqOrderHisQuery_VALUE = 113;
    /**
     * <code>MsgRspOrderHisQuery = 114;</code>
     */
    public static final int MsgRspOrderHisQuery_VALUE = 114;
    /**
     * <pre>
     *委托成交查询
     * </pre>
     *
     * <code>MsgReqMatchQuery = 115;</code>
     */
    public static final int MsgReqMatchQuery_VALUE = 115;
    /**
     * <code>MsgRspMatchQuery = 116;</code>
     */
    public static final int MsgRspMatchQuery_VALUE = 116;
    /**
     * <pre>
     *委托成交历史查询
     * </pre>
     *
     * <code>MsgReqMatchHisQuery = 117;</code>
     */
    public static final int MsgReqMatchHisQuery_VALUE = 117;
    /**
     * <code>MsgRspMatchHisQuery = 118;</code>
     */
    public static final int MsgRspMatchHisQuery_VALUE = 118;
    /**
     * <pre>
     *资金划转
     * </pre>
     *
     * <code>MsgReqFundTransfer = 119;</code>
     */
    public static final int MsgReqFundTransfer_VALUE = 119;
    /**
     * <code>MsgRspFundTransfer = 120;</code>
     */
    public static final int MsgRspFundTransfer_VALUE = 120;
    /**
     * <pre>
     *资金查询
     * </pre>
     *
     * <code>MsgReqFundQuery = 121;</code>
     */
    public static final int MsgReqFundQuery_VALUE = 121;
    /**
     * <code>MsgRspFundQuery = 122;</code>
     */
    public static final int MsgRspFundQuery_VALUE = 122;
    /**
     * <pre>
     *库存查询
     * </pre>
     *
     * <code>MsgReqStorageQuery = 123;</code>
     */
    public static final int MsgReqStorageQuery_VALUE = 123;
    /**
     * <code>MsgRspStorageQuery = 124;</code>
     */
    public static final int MsgRspStorageQuery_VALUE = 124;
    /**
     * <pre>
     *持仓查询
     * </pre>
     *
     * <code>MsgReqPositionQuery = 125;</code>
     */
    public static final int MsgReqPositionQuery_VALUE = 125;
    /**
     * <code>MsgRspPositionQuery = 126;</code>
     */
    public static final int MsgRspPositionQuery_VALUE = 126;
    /**
     * <pre>
     *资金流水查询 
     * </pre>
     *
     * <code>MsgReqFundDetailQuery = 127;</code>
     */
    public static final int MsgReqFundDetailQuery_VALUE = 127;
    /**
     * <code>MsgRspFundDetailQuery = 128;</code>
     */
    public static final int MsgRspFundDetailQuery_VALUE = 128;
    /**
     * <pre>
     *资金流水历史 
     * </pre>
     *
     * <code>MsgReqFundDetailHisQuery = 129;</code>
     */
    public static final int MsgReqFundDetailHisQuery_VALUE = 129;
    /**
     * <code>MsgRspFundDetailHisQuery = 130;</code>
     */
    public static final int MsgRspFundDetailHisQuery_VALUE = 130;
    /**
     * <code>MsgReqNoticeQuery = 131;</code>
     */
    public static final int MsgReqNoticeQuery_VALUE = 131;
    /**
     * <code>MsgRspNoticeQuery = 132;</code>
     */
    public static final int MsgRspNoticeQuery_VALUE = 132;
    /**
     * <pre>
     *风险查询
     * </pre>
     *
     * <code>MsgReqRiskQuery = 133;</code>
     */
    public static final int MsgReqRiskQuery_VALUE = 133;
    /**
     * <code>MsgRspRiskQuery = 134;</code>
     */
    public static final int MsgRspRiskQuery_VALUE = 134;
    /**
     * <pre>
     *持仓细分查询
     * </pre>
     *
     * <code>MsgReqPositionSplitQuery = 135;</code>
     */
    public static final int MsgReqPositionSplitQuery_VALUE = 135;
    /**
     * <code>MsgRspPositionSplitQuery = 136;</code>
     */
    public static final int MsgRspPositionSplitQuery_VALUE = 136;
    /**
     * <pre>
     *账号信息
     * </pre>
     *
     * <code>MsgReqAcctNoInfoQuery = 137;</code>
     */
    public static final int MsgReqAcctNoInfoQuery_VALUE = 137;
    /**
     * <code>MsgRspAcctNoInfoQuery = 138;</code>
     */
    public static final int MsgRspAcctNoInfoQuery_VALUE = 138;
    /**
     * <pre>
     *委托单分页查询
     * </pre>
     *
     * <code>MsgReqOrderPageQuery = 139;</code>
     */
    public static final int MsgReqOrderPageQuery_VALUE = 139;
    /**
     * <code>MsgRspOrderPageQuery = 140;</code>
     */
    public static final int MsgRspOrderPageQuery_VALUE = 140;
    /**
     * <pre>
     *委托成交分页查询
     * </pre>
     *
     * <code>MsgReqMatchPageQuery = 141;</code>
     */
    public static final int MsgReqMatchPageQuery_VALUE = 141;
    /**
     * <code>MsgRspMatchPageQuery = 142;</code>
     */
    public static final int MsgRspMatchPageQuery_VALUE = 142;
    /**
     * <pre>
     *资金流水分页查询
     * </pre>
     *
     * <code>MsgReqFundDetailPageQuery = 143;</code>
     */
    public static final int MsgReqFundDetailPageQuery_VALUE = 143;
    /**
     * <code>MsgRspFundDetailPageQuery = 144;</code>
     */
    public static final int MsgRspFundDetailPageQuery_VALUE = 144;
    /**
     * <pre>
     *资金历史查询
     * </pre>
     *
     * <code>MsgReqFundHisQuery = 145;</code>
     */
    public static final int MsgReqFundHisQuery_VALUE = 145;
    /**
     * <code>MsgRspFundHisQuery = 146;</code>
     */
    public static final int MsgRspFundHisQuery_VALUE = 146;
    /**
     * <pre>
     *资金流水查询
     * </pre>
     *
     * <code>MsgReqFundDetailQuery20160510 = 147;</code>
     */
    public static final int MsgReqFundDetailQuery20160510_VALUE = 147;
    /**
     * <code>MsgRspFundDetailQuery20160510 = 148;</code>
     */
    public static final int MsgRspFundDetailQuery20160510_VALUE = 148;
    /**
     * <pre>
     *资金流水分页查询
     * </pre>
     *
     * <code>MsgReqFundDetailPageQuery20160510 = 149;</code>
     */
    public static final int MsgReqFundDetailPageQuery20160510_VALUE = 149;
    /**
     * <code>MsgRspFundDetailPageQuery20160510 = 150;</code>
     */
    public static final int MsgRspFundDetailPageQuery20160510_VALUE = 150;
    /**
     * <pre>
     *递延
     * </pre>
     *
     * <code>MsgOnRecvRtnDeferOrder = 151;</code>
     */
    public static final int MsgOnRecvRtnDeferOrder_VALUE = 151;
    /**
     * <code>MsgOnRecvRtnDeferMatch = 152;</code>
     */
    public static final int MsgOnRecvRtnDeferMatch_VALUE = 152;
    /**
     * <pre>
     *请求分支持仓查询
     * </pre>
     *
     * <code>MsgReqBranchPositionQuery = 153;</code>
     */
    public static final int MsgReqBranchPositionQuery_VALUE = 153;
    /**
     * <code>MsgRspBranchPositionQuery = 154;</code>
     */
    public static final int MsgRspBranchPositionQuery_VALUE = 154;
    /**
     * <code>ConfigReqTradeBaseConfigSet = 201;</code>
     */
    public static final int ConfigReqTradeBaseConfigSet_VALUE = 201;
    /**
     * <code>ConfigRspTradeBaseConfigSet = 202;</code>
     */
    public static final int ConfigRspTradeBaseConfigSet_VALUE = 202;
    /**
     * <code>ConfigReqTradeBaseConfigGet = 203;</code>
     */
    public static final int ConfigReqTradeBaseConfigGet_VALUE = 203;
    /**
     * <code>ConfigRspTradeBaseConfigGet = 204;</code>
     */
    public static final int ConfigRspTradeBaseConfigGet_VALUE = 204;
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningSet = 205;</code>
     */
    public static final int ConfigReqTradeReqGoldPriceWarningSet_VALUE = 205;
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningSet = 206;</code>
     */
    public static final int ConfigRspTradeRspGoldPriceWarningSet_VALUE = 206;
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningGet = 207;</code>
     */
    public static final int ConfigReqTradeReqGoldPriceWarningGet_VALUE = 207;
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningGet = 208;</code>
     */
    public static final int ConfigRspTradeRspGoldPriceWarningGet_VALUE = 208;
    /**
     * <code>ConfigReqTradeReqGoldPriceWarningDelete = 209;</code>
     */
    public static final int ConfigReqTradeReqGoldPriceWarningDelete_VALUE = 209;
    /**
     * <code>ConfigRspTradeRspGoldPriceWarningDelete = 210;</code>
     */
    public static final int ConfigRspTradeRspGoldPriceWarningDelete_VALUE = 210;
    /**
     * <code>ConfigReqTradeReqWarningResultGet = 211;</code>
     */
    public static final int ConfigReqTradeReqWarningResultGet_VALUE = 211;
    /**
     * <code>ConfigRspTradeReqWarningResultGet = 212;</code>
     */
    public static final int ConfigRspTradeReqWarningResultGet_VALUE = 212;
    /**
     * <code>ConfigReqTradeReqWarningResultClearAll = 213;</code>
     */
    public static final int ConfigReqTradeReqWarningResultClearAll_VALUE = 213;
    /**
     * <code>ConfigRspTradeRspWarningResultClearAll = 214;</code>
     */
    public static final int ConfigRspTradeRspWarningResultClearAll_VALUE = 214;
    /**
     * <code>ConfigReqTradeReqBracketsOrderSet = 215;</code>
     */
    public static final int ConfigReqTradeReqBracketsOrderSet_VALUE = 215;
    /**
     * <code>ConfigRspTradeRspBracketsOrderSet = 216;</code>
     */
    public static final int ConfigRspTradeRspBracketsOrderSet_VALUE = 216;
    /**
     * <code>ConfigReqTradeReqBracketsOrderGet = 217;</code>
     */
    public static final int ConfigReqTradeReqBracketsOrderGet_VALUE = 217;
    /**
     * <code>ConfigRspTradeRspBracketsOrderGet = 218;</code>
     */
    public static final int ConfigRspTradeRspBracketsOrderGet_VALUE = 218;
    /**
     * <code>ConfigReqTradeReqBracketsGet = 219;</code>
     */
    public static final int ConfigReqTradeReqBracketsGet_VALUE = 219;
    /**
     * <code>ConfigRspTradeRspBracketsGet = 220;</code>
     */
    public static final int ConfigRspTradeRspBracketsGet_VALUE = 220;
    /**
     * <code>ConfigReqTradeReqBracketsSet = 221;</code>
     */
    public static final int ConfigReqTradeReqBracketsSet_VALUE = 221;
    /**
     * <code>ConfigRspTradeRspBracketsSet = 222;</code>
     */
    public static final int ConfigRspTradeRspBracketsSet_VALUE = 222;
    /**
     * <code>ConfigReqActiveContractCodeGet = 223;</code>
     */
    public static final int ConfigReqActiveContractCodeGet_VALUE = 223;
    /**
     * <code>ConfigRspActiveContractCodeGet = 224;</code>
     */
    public static final int ConfigRspActiveContractCodeGet_VALUE = 224;
    /**
     * <code>ConfigReqOptionalShareSet = 225;</code>
     */
    public static final int ConfigReqOptionalShareSet_VALUE = 225;
    /**
     * <code>ConfigRspOptionalShareSet = 226;</code>
     */
    public static final int ConfigRspOptionalShareSet_VALUE = 226;
    /**
     * <code>ConfigReqOptionalShareGet = 227;</code>
     */
    public static final int ConfigReqOptionalShareGet_VALUE = 227;
    /**
     * <code>ConfigRspOptionalShareGet = 228;</code>
     */
    public static final int ConfigRspOptionalShareGet_VALUE = 228;
    /**
     * <code>ConfigReqOptionalShareDelete = 229;</code>
     */
    public static final int ConfigReqOptionalShareDelete_VALUE = 229;
    /**
     * <code>ConfigRspOptionalShareDelete = 230;</code>
     */
    public static final int ConfigRspOptionalShareDelete_VALUE = 230;
    /**
     * <code>ConfigReqBracketsOrderHistoryGet = 231;</code>
     */
    public static final int ConfigReqBracketsOrderHistoryGet_VALUE = 231;
    /**
     * <code>ConfigRspBracketsOrderHistoryGet = 232;</code>
     */
    public static final int ConfigRspBracketsOrderHistoryGet_VALUE = 232;
    /**
     * <pre>
     *推送
     * </pre>
     *
     * <code>MsgPushData = 301;</code>
     */
    public static final int MsgPushData_VALUE = 301;
    /**
     * <code>MsgPushDataRsp = 302;</code>
     */
    public static final int MsgPushDataRsp_VALUE = 302;
    /**
     * <code>MsgPushSubReq = 303;</code>
     */
    public static final int MsgPushSubReq_VALUE = 303;
    /**
     * <code>MsgPushSubRsp = 304;</code>
     */
    public static final int MsgPushSubRsp_VALUE = 304;
    /**
     * <pre>
     *注册
     * </pre>
     *
     * <code>MsgReqNodeRegister = 401;</code>
     */
    public static final int MsgReqNodeRegister_VALUE = 401;
    /**
     * <code>MsgRspNodeRegister = 402;</code>
     */
    public static final int MsgRspNodeRegister_VALUE = 402;
    /**
     * <code>MsgReqNodeDelete = 403;</code>
     */
    public static final int MsgReqNodeDelete_VALUE = 403;
    /**
     * <code>MsgRspNodeDelete = 404;</code>
     */
    public static final int MsgRspNodeDelete_VALUE = 404;
    /**
     * <code>MsgReqDataQuery = 405;</code>
     */
    public static final int MsgReqDataQuery_VALUE = 405;
    /**
     * <code>MsgRspDataQuery = 406;</code>
     */
    public static final int MsgRspDataQuery_VALUE = 406;
    /**
     * <code>MsgReqDataSet = 407;</code>
     */
    public static final int MsgReqDataSet_VALUE = 407;
    /**
     * <code>MsgRspDataSet = 408;</code>
     */
    public static final int MsgRspDataSet_VALUE = 408;
    /**
     * <code>MsgReqDataDistribute = 409;</code>
     */
    public static final int MsgReqDataDistribute_VALUE = 409;
    /**
     * <code>MsgRspDataDistribute = 410;</code>
     */
    public static final int MsgRspDataDistribute_VALUE = 410;
    /**
     * <pre>
     *通知
     * </pre>
     *
     * <code>MsgReqDataNotice = 411;</code>
     */
    public static final int MsgReqDataNotice_VALUE = 411;
    /**
     * <code>MsgRspDataNotice = 412;</code>
     */
    public static final int MsgRspDataNotice_VALUE = 412;
    /**
     * <code>MsgReqGetNotice = 413;</code>
     */
    public static final int MsgReqGetNotice_VALUE = 413;
    /**
     * <code>MsgRspGetNotice = 414;</code>
     */
    public static final int MsgRspGetNotice_VALUE = 414;
    /**
     * <code>ConfigReqTransferFundLimit = 240;</code>
     */
    public static final int ConfigReqTransferFundLimit_VALUE = 240;
    /**
     * <code>ConfigRspTransferFundLimit = 241;</code>
     */
    public static final int ConfigRspTransferFundLimit_VALUE = 241;
    /**
     * <code>MsgChallengeFirst = 501;</code>
     */
    public static final int MsgChallengeFirst_VALUE = 501;
    /**
     * <code>MsgChallengeSecond = 502;</code>
     */
    public static final int MsgChallengeSecond_VALUE = 502;
    /**
     * <code>MsgChallengeThird = 503;</code>
     */
    public static final int MsgChallengeThird_VALUE = 503;
    /**
     * <pre>
     *行情
     * </pre>
     *
     * <code>MsgQuotationStart = 1024;</code>
     */
    public static final int MsgQuotationStart_VALUE = 1024;
    /**
     * <pre>
     *动态行情
     * </pre>
     *
     * <code>MsgQuotationReqDyna = 1025;</code>
     */
    public static final int MsgQuotationReqDyna_VALUE = 1025;
    /**
     * <code>MsgQuotationRspDyna = 1026;</code>
     */
    public static final int MsgQuotationRspDyna_VALUE = 1026;
    /**
     * <pre>
     *K线
     * </pre>
     *
     * <code>MsgQuotationReqKline = 1027;</code>
     */
    public static final int MsgQuotationReqKline_VALUE = 1027;
    /**
     * <code>MsgQuotationRspKline = 1028;</code>
     */
    public static final int MsgQuotationRspKline_VALUE = 1028;
    /**
     * <pre>
     *分时线
     * </pre>
     *
     * <code>MsgQuotationReqMin = 1029;</code>
     */
    public static final int MsgQuotationReqMin_VALUE = 1029;
    /**
     * <code>MsgQuotationRspMin = 1030;</code>
     */
    public static final int MsgQuotationRspMin_VALUE = 1030;
    /**
     * <pre>
     *tick
     * </pre>
     *
     * <code>MsgQuotationReqTick = 1031;</code>
     */
    public static final int MsgQuotationReqTick_VALUE = 1031;
    /**
     * <code>MsgQuotationRspTick = 1032;</code>
     */
    public static final int MsgQuotationRspTick_VALUE = 1032;
    /**
     * <pre>
     *统计数据
     * </pre>
     *
     * <code>MsgQuotationReqStatistics = 1033;</code>
     */
    public static final int MsgQuotationReqStatistics_VALUE = 1033;
    /**
     * <code>MsgQuotationRspStatistics = 1034;</code>
     */
    public static final int MsgQuotationRspStatistics_VALUE = 1034;
    /**
     * <code>MsgQuotationReqMmp = 1035;</code>
     */
    public static final int MsgQuotationReqMmp_VALUE = 1035;
    /**
     * <code>MsgQuotationRspMmp = 1036;</code>
     */
    public static final int MsgQuotationRspMmp_VALUE = 1036;
    /**
     * <pre>
     *合约静态数据
     * </pre>
     *
     * <code>MsgQuotationReqStatic = 1037;</code>
     */
    public static final int MsgQuotationReqStatic_VALUE = 1037;
    /**
     * <code>MsgQuotationRspStatic = 1038;</code>
     */
    public static final int MsgQuotationRspStatic_VALUE = 1038;
    /**
     * <pre>
     *合约列表
     * </pre>
     *
     * <code>MsgQuotationReqInstrumentList = 1039;</code>
     */
    public static final int MsgQuotationReqInstrumentList_VALUE = 1039;
    /**
     * <code>MsgQuotationRspInstrumentList = 1040;</code>
     */
    public static final int MsgQuotationRspInstrumentList_VALUE = 1040;
    /**
     * <pre>
     *合约状态
     * </pre>
     *
     * <code>MsgQuotationReqInstrumentStatus = 1041;</code>
     */
    public static final int MsgQuotationReqInstrumentStatus_VALUE = 1041;
    /**
     * <code>MsgQuotationRspInstrumentStatus = 1042;</code>
     */
    public static final int MsgQuotationRspInstrumentStatus_VALUE = 1042;
    /**
     * <code>MsgQuotationReqKlineIndicat = 1043;</code>
     */
    public static final int MsgQuotationReqKlineIndicat_VALUE = 1043;
    /**
     * <code>MsgQuotationRspKlineIndicat = 1044;</code>
     */
    public static final int MsgQuotationRspKlineIndicat_VALUE = 1044;
    /**
     * <code>MsgQuotationReqLevel2 = 1045;</code>
     */
    public static final int MsgQuotationReqLevel2_VALUE = 1045;
    /**
     * <code>MsgQuotationRspLevel2 = 1046;</code>
     */
    public static final int MsgQuotationRspLevel2_VALUE = 1046;
    /**
     * <code>MsgQuotationReqBrokerRow = 1047;</code>
     */
    public static final int MsgQuotationReqBrokerRow_VALUE = 1047;
    /**
     * <code>MsgQuotationRspBrokerRow = 1048;</code>
     */
    public static final int MsgQuotationRspBrokerRow_VALUE = 1048;
    /**
     * <code>MsgQuotationReqDynaPre = 1049;</code>
     */
    public static final int MsgQuotationReqDynaPre_VALUE = 1049;
    /**
     * <code>MsgQuotationRspDynaPre = 1050;</code>
     */
    public static final int MsgQuotationRspDynaPre_VALUE = 1050;
    /**
     * <code>MsgQuotationReqDynaPost = 1051;</code>
     */
    public static final int MsgQuotationReqDynaPost_VALUE = 1051;
    /**
     * <code>MsgQuotationRspDynaPost = 1052;</code>
     */
    public static final int MsgQuotationRspDynaPost_VALUE = 1052;
    /**
     * <code>MsgQuotationReqAuth = 1057;</code>
     */
    public static final int MsgQuotationReqAuth_VALUE = 1057;
    /**
     * <code>MsgQuotationRspAuth = 1058;</code>
     */
    public static final int MsgQuotationRspAuth_VALUE = 1058;
    /**
     * <code>MsgQuotationReqKlineA = 1059;</code>
     */
    public static final int MsgQuotationReqKlineA_VALUE = 1059;
    /**
     * <code>MsgQuotationRspKlineA = 1060;</code>
     */
    public static final int MsgQuotationRspKlineA_VALUE = 1060;
    /**
     * <code>MsgQuotationReqKlineB = 1061;</code>
     */
    public static final int MsgQuotationReqKlineB_VALUE = 1061;
    /**
     * <code>MsgQuotationRspKlineB = 1062;</code>
     */
    public static final int MsgQuotationRspKlineB_VALUE = 1062;
    /**
     * <code>MsgQuotationReqCustomSectorList = 1063;</code>
     */
    public static final int MsgQuotationReqCustomSectorList_VALUE = 1063;
    /**
     * <code>MsgQuotationRspCustomSectorList = 1064;</code>
     */
    public static final int MsgQuotationRspCustomSectorList_VALUE = 1064;
    /**
     * <code>MsgQuotationReqSectorPoolMem = 1065;</code>
     */
    public static final int MsgQuotationReqSectorPoolMem_VALUE = 1065;
    /**
     * <code>MsgQuotationRspSectorPoolMem = 1066;</code>
     */
    public static final int MsgQuotationRspSectorPoolMem_VALUE = 1066;
    /**
     * <code>MsgQuotationReqSysAlarm = 1067;</code>
     */
    public static final int MsgQuotationReqSysAlarm_VALUE = 1067;
    /**
     * <code>MsgQuotationRspSysAlarm = 1068;</code>
     */
    public static final int MsgQuotationRspSysAlarm_VALUE = 1068;
    /**
     * <code>MsgQuotationReqFundFlow = 1069;</code>
     */
    public static final int MsgQuotationReqFundFlow_VALUE = 1069;
    /**
     * <code>MsgQuotationRspFundFlow = 1070;</code>
     */
    public static final int MsgQuotationRspFundFlow_VALUE = 1070;
    /**
     * <code>MsgQuotationReqPreStatistics = 1071;</code>
     */
    public static final int MsgQuotationReqPreStatistics_VALUE = 1071;
    /**
     * <code>MsgQuotationRspPreStatistics = 1072;</code>
     */
    public static final int MsgQuotationRspPreStatistics_VALUE = 1072;
    /**
     * <code>MsgQuotationReqPostStatistics = 1073;</code>
     */
    public static final int MsgQuotationReqPostStatistics_VALUE = 1073;
    /**
     * <code>MsgQuotationRspPostStatistics = 1074;</code>
     */
    public static final int MsgQuotationRspPostStatistics_VALUE = 1074;
    /**
     * <code>MsgJsbSubGoldPrice = 1901;</code>
     */
    public static final int MsgJsbSubGoldPrice_VALUE = 1901;
    /**
     * <code>MsgJsbCancelSubGoldPrice = 1902;</code>
     */
    public static final int MsgJsbCancelSubGoldPrice_VALUE = 1902;
    /**
     * <code>MsgJsbSubOrder = 1903;</code>
     */
    public static final int MsgJsbSubOrder_VALUE = 1903;
    /**
     * <code>MsgJsbCancelSubOrder = 1904;</code>
     */
    public static final int MsgJsbCancelSubOrder_VALUE = 1904;
    /**
     * <code>MsgQuotationEnd = 2048;</code>
     */
    public static final int MsgQuotationEnd_VALUE = 2048;


    /**
     * Returns the number stored by the constructor, for example 1026 for MsgQuotationRspDyna. It
     * is the inverse of forNumber: for every constant c, forNumber(c.getNumber()) returns c,
     * because each constant has its own case label and switch labels must be distinct.
     */
    public final int getNumber() {
      // Reads a final field, so the result for a given constant never changes.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EnumMsgID valueOf(int value) {
      // Delegates unchanged, so an unknown number yields null here as well rather than an
      // exception, unlike the name-based valueOf(String) every Java enum has, which throws
      // IllegalArgumentException for an unknown name.
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant, or to null when no constant has that number. The lookup
     * is an exact-match switch with no range or nearest-value logic: forNumber(1053) returns null
     * even though 1052 and 1057 both have constants. Callers that decode an incoming id have to
     * treat null as the unknown-type case.
     */
    public static EnumMsgID forNumber(int value) {
      // Case labels follow declaration order, including 240 and 241 after 414; because every label
      // is distinct, the position of a case has no effect on the result.
      switch (value) {
        // 1 is the lowest number with a constant. 0 and every negative number have no case and
        // fall through to the default branch, returning null.
        case 1: return MsgRequest;
        case 2: return MsgResponse;
        // 3 and 4 have no constants, so forNumber(3) and forNumber(4) return null. From here,
        // request and response numbers come in pairs one apart, 5 with 6 and 7 with 8.
        case 5: return MsgIndiReq;
        case 6: return MsgIndiRsp;
        case 7: return MsgStaticReq;
        case 8: return MsgStaticRsp;
        // 9, 10 and 11 each stand alone without a paired response number; 12 has no case, so
        // forNumber(12) returns null.
        case 9: return MsgHeartbeat;
        case 10: return MsgInformation;
        case 11: return MsgCollect;
        // 13 with 14 and 15 with 16 resume the odd request, even response pairing.
        case 13: return MsgUserLoginReq;
        case 14: return MsgUserLoginRsp;
        case 15: return MsgLbReq;
        case 16: return MsgLbRsp;
        // 17 is unpaired, and 18 has no case, so forNumber(18) returns null.
        case 17: return MsgMarketReset;
        // 19 to 22 form two more request and response pairs; 23 through 100 have no cases and all
        // return null.
        case 19: return MsgClientInfoSetReq;
        case 20: return MsgClientInfoSetRsp;
        case 21: return MsgUserHaviorDataReq;
        case 22: return MsgUserHaviorDataRsp;
        // 101 to 154 form an unbroken run in which every number has a constant. Most entries put
        // the request on the odd number and its response on the next even one, for example 107
        // with 108 for order placement.
        case 101: return MsgLoginReq;
        case 102: return MsgLoginRsp;
        case 103: return MsgReqUpExchPwd;
        case 104: return MsgRspUpExchPwd;
        case 105: return MsgReqUpFundPwd;
        case 106: return MsgRspUpFundPwd;
        case 107: return MsgReqOrder;
        case 108: return MsgRspOrder;
        case 109: return MsgReqCancelOrder;
        case 110: return MsgRspCancelOrder;
        // Plain query and history query pairs sit next to each other, 111 and 112 followed by 113
        // and 114, so a lookup for a response number one off from a request returns a different
        // kind of message.
        case 111: return MsgReqOrderQuery;
        case 112: return MsgRspOrderQuery;
        case 113: return MsgReqOrderHisQuery;
        case 114: return MsgRspOrderHisQuery;
        case 115: return MsgReqMatchQuery;
        case 116: return MsgRspMatchQuery;
        case 117: return MsgReqMatchHisQuery;
        case 118: return MsgRspMatchHisQuery;
        // 119 and 120 form a request and response pair; the same odd and even pattern continues
        // through 146.
        case 119: return MsgReqFundTransfer;
        case 120: return MsgRspFundTransfer;
        case 121: return MsgReqFundQuery;
        case 122: return MsgRspFundQuery;
        case 123: return MsgReqStorageQuery;
        case 124: return MsgRspStorageQuery;
        case 125: return MsgReqPositionQuery;
        case 126: return MsgRspPositionQuery;
        // 127 and 128 are a separate pair from 147 and 148 and from 143 and 144, so a message
        // tagged 127 resolves only to MsgReqFundDetailQuery.
        case 127: return MsgReqFundDetailQuery;
        case 128: return MsgRspFundDetailQuery;
        case 129: return MsgReqFundDetailHisQuery;
        case 130: return MsgRspFundDetailHisQuery;
        case 131: return MsgReqNoticeQuery;
        case 132: return MsgRspNoticeQuery;
        case 133: return MsgReqRiskQuery;
        case 134: return MsgRspRiskQuery;
        case 135: return MsgReqPositionSplitQuery;
        case 136: return MsgRspPositionSplitQuery;
        case 137: return MsgReqAcctNoInfoQuery;
        case 138: return MsgRspAcctNoInfoQuery;
        // 139 to 144 are the paged counterparts, each a distinct number from the unpaged query of
        // the same subject; for example forNumber(139) and forNumber(111) return different
        // constants.
        case 139: return MsgReqOrderPageQuery;
        case 140: return MsgRspOrderPageQuery;
        case 141: return MsgReqMatchPageQuery;
        case 142: return MsgRspMatchPageQuery;
        case 143: return MsgReqFundDetailPageQuery;
        case 144: return MsgRspFundDetailPageQuery;
        case 145: return MsgReqFundHisQuery;
        case 146: return MsgRspFundHisQuery;
        // 147 to 150 are constants of their own even though their names extend those of 127 and
        // 143; the lookup goes by number only, so 147 never resolves to MsgReqFundDetailQuery.
        case 147: return MsgReqFundDetailQuery20160510;
        case 148: return MsgRspFundDetailQuery20160510;
        case 149: return MsgReqFundDetailPageQuery20160510;
        case 150: return MsgRspFundDetailPageQuery20160510;
        // 151 and 152 break the request and response naming of the surrounding run but still
        // occupy consecutive numbers within it.
        case 151: return MsgOnRecvRtnDeferOrder;
        case 152: return MsgOnRecvRtnDeferMatch;
        case 153: return MsgReqBranchPositionQuery;
        // 154 ends the run; 155 through 200 have no cases and all return null.
        case 154: return MsgRspBranchPositionQuery;
        // 201 to 232 form a second unbroken run, again with requests on odd numbers and the
        // matching responses on the next even number, for example 203 with 204.
        case 201: return ConfigReqTradeBaseConfigSet;
        case 202: return ConfigRspTradeBaseConfigSet;
        case 203: return ConfigReqTradeBaseConfigGet;
        case 204: return ConfigRspTradeBaseConfigGet;
        case 205: return ConfigReqTradeReqGoldPriceWarningSet;
        case 206: return ConfigRspTradeRspGoldPriceWarningSet;
        case 207: return ConfigReqTradeReqGoldPriceWarningGet;
        case 208: return ConfigRspTradeRspGoldPriceWarningGet;
        case 209: return ConfigReqTradeReqGoldPriceWarningDelete;
        case 210: return ConfigRspTradeRspGoldPriceWarningDelete;
        case 211: return ConfigReqTradeReqWarningResultGet;
        case 212: return ConfigRspTradeReqWarningResultGet;
        case 213: return ConfigReqTradeReqWarningResultClearAll;
        case 214: return ConfigRspTradeRspWarningResultClearAll;
        // 215 to 222 cover the bracket settings in four request and response pairs, set and get
        // for orders and then for brackets.
        case 215: return ConfigReqTradeReqBracketsOrderSet;
        case 216: return ConfigRspTradeRspBracketsOrderSet;
        case 217: return ConfigReqTradeReqBracketsOrderGet;
        case 218: return ConfigRspTradeRspBracketsOrderGet;
        case 219: return ConfigReqTradeReqBracketsGet;
        case 220: return ConfigRspTradeRspBracketsGet;
        case 221: return ConfigReqTradeReqBracketsSet;
        case 222: return ConfigRspTradeRspBracketsSet;
        case 223: return ConfigReqActiveContractCodeGet;
        case 224: return ConfigRspActiveContractCodeGet;
        // 225 to 230 pair set, get and delete for the same subject, each request followed by its
        // response.
        case 225: return ConfigReqOptionalShareSet;
        case 226: return ConfigRspOptionalShareSet;
        case 227: return ConfigReqOptionalShareGet;
        case 228: return ConfigRspOptionalShareGet;
        case 229: return ConfigReqOptionalShareDelete;
        case 230: return ConfigRspOptionalShareDelete;
        case 231: return ConfigReqBracketsOrderHistoryGet;
        // 232 ends this run; 233 to 239 have no cases and return null, and 240 and 241 are handled
        // further down.
        case 232: return ConfigRspBracketsOrderHistoryGet;
        // 301 to 304 are the only numbers in the 300s that resolve; 242 to 300 and 305 to 400 all
        // return null.
        case 301: return MsgPushData;
        case 302: return MsgPushDataRsp;
        case 303: return MsgPushSubReq;
        case 304: return MsgPushSubRsp;
        // 401 to 414 form a continuous run of seven request and response pairs.
        case 401: return MsgReqNodeRegister;
        case 402: return MsgRspNodeRegister;
        case 403: return MsgReqNodeDelete;
        case 404: return MsgRspNodeDelete;
        // 405 to 410 pair query, set and distribute requests with responses one number higher, for
        // example 407 with 408.
        case 405: return MsgReqDataQuery;
        case 406: return MsgRspDataQuery;
        case 407: return MsgReqDataSet;
        case 408: return MsgRspDataSet;
        case 409: return MsgReqDataDistribute;
        case 410: return MsgRspDataDistribute;
        // 411 to 414 cover two notice pairs, 411 with 412 and 413 with 414.
        case 411: return MsgReqDataNotice;
        case 412: return MsgRspDataNotice;
        case 413: return MsgReqGetNotice;
        // 414 is the last number in the 400s; 415 to 500 have no cases and return null.
        case 414: return MsgRspGetNotice;
        // 240 and 241 appear here, out of numeric order, mirroring their declaration position;
        // forNumber(240) still returns ConfigReqTransferFundLimit because labels are matched by
        // value, not by where they sit in the switch.
        case 240: return ConfigReqTransferFundLimit;
        case 241: return ConfigRspTransferFundLimit;
        // 501 to 503 are three consecutive constants with no request and response split; 504 to
        // 1023 have no cases and return null.
        case 501: return MsgChallengeFirst;
        case 502: return MsgChallengeSecond;
        case 503: return MsgChallengeThird;
        // 1024 is a constant in its own right, so forNumber(1024) returns MsgQuotationStart rather
        // than null.
        case 1024: return MsgQuotationStart;
        // 1025 to 1052 run unbroken with requests on odd and responses on even numbers, for
        // example 1027 with 1028.
        case 1025: return MsgQuotationReqDyna;
        case 1026: return MsgQuotationRspDyna;
        case 1027: return MsgQuotationReqKline;
        case 1028: return MsgQuotationRspKline;
        case 1029: return MsgQuotationReqMin;
        case 1030: return MsgQuotationRspMin;
        case 1031: return MsgQuotationReqTick;
        case 1032: return MsgQuotationRspTick;
        // 1033 with 1034 and 1035 with 1036 continue the pairing; every number through 1052
        // resolves to a constant.
        case 1033: return MsgQuotationReqStatistics;
        case 1034: return MsgQuotationRspStatistics;
        case 1035: return MsgQuotationReqMmp;
        case 1036: return MsgQuotationRspMmp;
        case 1037: return MsgQuotationReqStatic;
        case 1038: return MsgQuotationRspStatic;
        // 1039 to 1042 cover list and status lookups in two pairs.
        case 1039: return MsgQuotationReqInstrumentList;
        case 1040: return MsgQuotationRspInstrumentList;
        case 1041: return MsgQuotationReqInstrumentStatus;
        case 1042: return MsgQuotationRspInstrumentStatus;
        case 1043: return MsgQuotationReqKlineIndicat;
        case 1044: return MsgQuotationRspKlineIndicat;
        // 1045 to 1048 are two further pairs, each response one above its request.
        case 1045: return MsgQuotationReqLevel2;
        case 1046: return MsgQuotationRspLevel2;
        case 1047: return MsgQuotationReqBrokerRow;
        case 1048: return MsgQuotationRspBrokerRow;
        // 1049 to 1052 form two pairs; 1052 is the last number before a gap.
        case 1049: return MsgQuotationReqDynaPre;
        case 1050: return MsgQuotationRspDynaPre;
        case 1051: return MsgQuotationReqDynaPost;
        case 1052: return MsgQuotationRspDynaPost;
        // 1053 to 1056 have no constants, so forNumber(1054) returns null; 1057 resumes the odd
        // request, even response pattern through 1074.
        case 1057: return MsgQuotationReqAuth;
        case 1058: return MsgQuotationRspAuth;
        // 1059 to 1062 are two separate pairs whose numbers differ from 1027 and 1028, so each
        // number maps to exactly one of the three.
        case 1059: return MsgQuotationReqKlineA;
        case 1060: return MsgQuotationRspKlineA;
        case 1061: return MsgQuotationReqKlineB;
        case 1062: return MsgQuotationRspKlineB;
        case 1063: return MsgQuotationReqCustomSectorList;
        case 1064: return MsgQuotationRspCustomSectorList;
        case 1065: return MsgQuotationReqSectorPoolMem;
        case 1066: return MsgQuotationRspSectorPoolMem;
        case 1067: return MsgQuotationReqSysAlarm;
        case 1068: return MsgQuotationRspSysAlarm;
        case 1069: return MsgQuotationReqFundFlow;
        case 1070: return MsgQuotationRspFundFlow;
        // 1071 to 1074 are the last two pairs in this band.
        case 1071: return MsgQuotationReqPreStatistics;
        case 1072: return MsgQuotationRspPreStatistics;
        case 1073: return MsgQuotationReqPostStatistics;
        // 1074 is followed by a wide gap: 1075 through 1900 all return null.
        case 1074: return MsgQuotationRspPostStatistics;
        // 1901 to 1904 pair by name as subscribe and cancel rather than request and response, 1901
        // with 1902 and 1903 with 1904.
        case 1901: return MsgJsbSubGoldPrice;
        case 1902: return MsgJsbCancelSubGoldPrice;
        case 1903: return MsgJsbSubOrder;
        case 1904: return MsgJsbCancelSubOrder;
        // 2048 is the highest number with a constant; anything larger, up to Integer.MAX_VALUE,
        // falls to the default branch and returns null.
        case 2048: return MsgQuotationEnd;
        // Returning null instead of throwing leaves the handling of unknown ids to the caller, who
        // must check before use; switching on a null enum or calling getNumber on it throws
        // NullPointerException.
        default: return null;
      }
    }

    /**
     * Hands out the shared Internal.EnumLiteMap for code that needs a lookup object rather than a
     * static method; it resolves numbers with the same null-for-unknown rule as forNumber.
     */
    public static Internal.EnumLiteMap<EnumMsgID>
            internalGetValueMap() {
      // Returns the same instance on every call; it was created during EnumMsgID initialization,
      // after all constants existed.
      return internalValueMap;
    }
    /**
     * A single stateless anonymous instance built once; it holds no table of its own and defers
     * every lookup to forNumber, so adding a case there is enough for it to resolve here too.
     */
    private static final Internal.EnumLiteMap<
            EnumMsgID> internalValueMap =
            new Internal.EnumLiteMap<EnumMsgID>() {
              // Number is the raw integer value, which need not belong to any constant.
              public EnumMsgID findValueByNumber(int number) {
                // Delegation keeps both lookups identical: findValueByNumber(1031) returns
                // MsgQuotationReqTick and findValueByNumber(3) returns null.
                return EnumMsgID.forNumber(number);
              }
            };

    /**
     * Returns the descriptor entry for this constant, located by position in the descriptor rather
     * than by number.
     */
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
      // Indexes the descriptor's value list by ordinal(), so MsgRequest, ordinal 0, gets entry 0.
      // It depends on the descriptor listing its values in the same order the constants are
      // declared; the stored number plays no part. The first call also runs MsgIDProto's static
      // initializer through getDescriptor if that has not happened yet.
      return getDescriptor().getValues().get(ordinal());
    }
    /**
     * Instance form of the type descriptor that ProtocolMessageEnum requires; every constant
     * returns the same one.
     */
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
      // Delegates to the static getDescriptor, so all constants share one EnumDescriptor instance;
      // that identity is what valueOf(EnumValueDescriptor) compares against.
      return getDescriptor();
    }
    /**
     * Static route to the enum's descriptor, usable without a constant in hand.
     */
    public static final Descriptors.EnumDescriptor
    getDescriptor() {
      // Takes enum type 0 of the file descriptor, so EnumMsgID must be at that position in the
      // descriptor data. The call initializes MsgIDProto if needed, which parses the data once;
      // later calls reuse the stored FileDescriptor.
      return MsgIDProto.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached copy of values(), which returns a fresh array on every call; keeping one private
     * array avoids that allocation in valueOf(EnumValueDescriptor). Element i is the constant
     * whose ordinal is i.
     */
    private static final EnumMsgID[] VALUES = values();

    /**
     * Converts a descriptor value back to its constant by index, the reverse of
     * getValueDescriptor.
     */
    public static EnumMsgID valueOf(
            Descriptors.EnumValueDescriptor desc) {
      // Reference comparison: only value descriptors whose type is this exact EnumDescriptor
      // instance pass. A value of another enum, or of an equal-looking descriptor from a
      // separately built FileDescriptor, is rejected. A null desc throws NullPointerException at
      // getType() before the check.
      if (desc.getType() != getDescriptor()) {
        // The message is fixed and does not name the type that was passed.
        throw new IllegalArgumentException(
                "EnumValueDescriptor is not for this type.");
      }
      // getIndex() is the value's position within its enum descriptor and is used directly as the
      // ordinal; a descriptor at index 6 yields MsgHeartbeat. An index past the last constant
      // would throw ArrayIndexOutOfBoundsException.
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number of the constant, fixed at construction and returned by getNumber.
     */
    private final int value;

    /**
     * Each constant passes its number here; enum constructors are implicitly private, so no other
     * numbers can be added at run time.
     */
    private EnumMsgID(int value) {
      // Assigned once per constant; being final, the number cannot change afterwards.
      this.value = value;
    }
  }


  /**
   * Returns the FileDescriptor built by the static block below; EnumMsgID's descriptor methods all
   * reach it through this method.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    // Readable from any thread once class initialization has finished, since the JVM makes state
    // written during a class's static initialization visible to every thread that later uses the
    // class.
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * initializer. It is written once, during class initialization, and only read afterwards; it
   * stays null until the callback runs.
   */
  private static Descriptors.FileDescriptor
          descriptor;
  static {
    // Serialized descriptor for this file, split across concatenated string literals whose escapes
    // carry raw byte values. The library parses the joined text as one unit, so any edit must keep
    // it a valid serialized descriptor whose enum values stay in the same order as the constants
    // above, or the ordinal-based lookups in EnumMsgID will pair constants with the wrong entries.
    java.lang.String[] descriptorData = {
            "\n\013msgid.proto\022\007jcproto*\315\'\n\tEnumMsgID\022\016\n" +
                    "\nMsgRequest\020\001\022\017\n\013MsgResponse\020\002\022\016\n\nMsgIn" +
                    "diReq\020\005\022\016\n\nMsgIndiRsp\020\006\022\020\n\014MsgStaticReq" +
                    "\020\007\022\020\n\014MsgStaticRsp\020\010\022\020\n\014MsgHeartbeat\020\t\022\022" +
                    "\n\016MsgInformation\020\n\022\016\n\nMsgCollect\020\013\022\023\n\017Ms" +
                    "gUserLoginReq\020\r\022\023\n\017MsgUserLoginRsp\020\016\022\014\n" +
                    "\010MsgLbReq\020\017\022\014\n\010MsgLbRsp\020\020\022\022\n\016MsgMarketR" +
                    "eset\020\021\022\027\n\023MsgClientInfoSetReq\020\023\022\027\n\023MsgCl" +
                    "ientInfoSetRsp\020\024\022\030\n\024MsgUserHaviorDataReq" +
                    "\020\025\022\030\n\024MsgUserHaviorDataRsp\020\026\022\017\n\013MsgLoginR" +
                    "eq\020e\022\017\n\013MsgLoginRsp\020f\022\023\n\017MsgReqUpExchPwd" +
                    "\020g\022\023\n\017MsgRspUpExchPwd\020h\022\023\n\017MsgReqUpFundPw" +
                    "d\020i\022\023\n\017MsgRspUpFundPwd\020j\022\017\n\013MsgReqOrder\020" +
                    "k\022\017\n\013MsgRspOrder\020l\022\025\n\021MsgReqCancelOrder\020m" +
                    "\022\025\n\021MsgRspCancelOrder\020n\022\024\n\020MsgReqOrderQue" +
                    "ry\020o\022\024\n\020MsgRspOrderQuery\020p\022\027\n\023MsgReqOrder" +
                    "HisQuery\020q\022\027\n\023MsgRspOrderHisQuery\020r\022\024\n\020Ms" +
                    "gReqMatchQuery\020s\022\024\n\020MsgRspMatchQuery\020t\022\027" +
                    "\n\023MsgReqMatchHisQuery\020u\022\027\n\023MsgRspMatchHis" +
                    "Query\020v\022\026\n\022MsgReqFundTransfer\020w\022\026\n\022MsgRsp" +
                    "FundTransfer\020x\022\023\n\017MsgReqFundQuery\020y\022\023\n\017M" +
                    "sgRspFundQuery\020z\022\026\n\022MsgReqStorageQuery\020{" +
                    "\022\026\n\022MsgRspStorageQuery\020|\022\027\n\023MsgReqPositio" +
                    "nQuery\020}\022\027\n\023MsgRspPositionQuery\020~\022\031\n\025Msg" +
                    "ReqFundDetailQuery\020\177\022\032\n\025MsgRspFundDetail" +
                    "Query\020\200\001\022\035\n\030MsgReqFundDetailHisQuery\020\201\001\022\035" +
                    "\n\030MsgRspFundDetailHisQuery\020\202\001\022\026\n\021MsgReqNo" +
                    "ticeQuery\020\203\001\022\026\n\021MsgRspNoticeQuery\020\204\001\022\024\n\017" +
                    "MsgReqRiskQuery\020\205\001\022\024\n\017MsgRspRiskQuery\020\206\001\022" +
                    "\035\n\030MsgReqPositionSplitQuery\020\207\001\022\035\n\030MsgRspP" +
                    "ositionSplitQuery\020\210\001\022\032\n\025MsgReqAcctNoInfo" +
                    "Query\020\211\001\022\032\n\025MsgRspAcctNoInfoQuery\020\212\001\022\031\n\024M" +
                    "sgReqOrderPageQuery\020\213\001\022\031\n\024MsgRspOrderPage" +
                    "Query\020\214\001\022\031\n\024MsgReqMatchPageQuery\020\215\001\022\031\n\024Ms" +
                    "gRspMatchPageQuery\020\216\001\022\036\n\031MsgReqFundDetail" +
                    "PageQuery\020\217\001\022\036\n\031MsgRspFundDetailPageQuery" +
                    "\020\220\001\022\027\n\022MsgReqFundHisQuery\020\221\001\022\027\n\022MsgRspFun" +
                    "dHisQuery\020\222\001\022\"\n\035MsgReqFundDetailQuery2016" +
                    "0510\020\223\001\022\"\n\035MsgRspFundDetailQuery20160510\020\224" +
                    "\001\022&\n!MsgReqFundDetailPageQuery20160510\020\225\001\022" +
                    "&\n!MsgRspFundDetailPageQuery20160510\020\226\001\022\033" +
                    "\n\026MsgOnRecvRtnDeferOrder\020\227\001\022\033\n\026MsgOnRecvR" +
                    "tnDeferMatch\020\230\001\022\036\n\031MsgReqBranchPositionQu" +
                    "ery\020\231\001\022\036\n\031MsgRspBranchPositionQuery\020\232\001\022 \n" +
                    "\033ConfigReqTradeBaseConfigSet\020\311\001\022 \n\033Config" +
                    "RspTradeBaseConfigSet\020\312\001\022 \n\033ConfigReqTrad" +
                    "eBaseConfigGet\020\313\001\022 \n\033ConfigRspTradeBaseCo" +
                    "nfigGet\020\314\001\022)\n$ConfigReqTradeReqGoldPriceW" +
                    "arningSet\020\315\001\022)\n$ConfigRspTradeRspGoldPric" +
                    "eWarningSet\020\316\001\022)\n$ConfigReqTradeReqGoldPr" +
                    "iceWarningGet\020\317\001\022)\n$ConfigRspTradeRspGold" +
                    "PriceWarningGet\020\320\001\022,\n\'ConfigReqTradeReqGo" +
                    "ldPriceWarningDelete\020\321\001\022,\n\'ConfigRspTrade" +
                    "RspGoldPriceWarningDelete\020\322\001\022&\n!ConfigReq" +
                    "TradeReqWarningResultGet\020\323\001\022&\n!ConfigRspT" +
                    "radeReqWarningResultGet\020\324\001\022+\n&ConfigReqTr" +
                    "adeReqWarningResultClearAll\020\325\001\022+\n&ConfigR" +
                    "spTradeRspWarningResultClearAll\020\326\001\022&\n!Con" +
                    "figReqTradeReqBracketsOrderSet\020\327\001\022&\n!Con" +
                    "figRspTradeRspBracketsOrderSet\020\330\001\022&\n!Conf" +
                    "igReqTradeReqBracketsOrderGet\020\331\001\022&\n!Conf" +
                    "igRspTradeRspBracketsOrderGet\020\332\001\022!\n\034Confi" +
                    "gReqTradeReqBracketsGet\020\333\001\022!\n\034ConfigRspTr" +
                    "adeRspBracketsGet\020\334\001\022!\n\034ConfigReqTradeReq" +
                    "BracketsSet\020\335\001\022!\n\034ConfigRspTradeRspBracke" +
                    "tsSet\020\336\001\022#\n\036ConfigReqActiveContractCodeGe" +
                    "t\020\337\001\022#\n\036ConfigRspActiveContractCodeGet\020\340\001" +
                    "\022\036\n\031ConfigReqOptionalShareSet\020\341\001\022\036\n\031Confi" +
                    "gRspOptionalShareSet\020\342\001\022\036\n\031ConfigReqOptio" +
                    "nalShareGet\020\343\001\022\036\n\031ConfigRspOptionalShareG" +
                    "et\020\344\001\022!\n\034ConfigReqOptionalShareDelete\020\345\001\022" +
                    "!\n\034ConfigRspOptionalShareDelete\020\346\001\022%\n ConfigReqBracketsOrderHistoryGet\020\347\001" +
                    "\022%\n ConfigRspBracketsOrderHistoryGet\020\350\001\022\020" +
                    "\n\013MsgPushData\020\255\002\022\023\n\016MsgPushDataRsp\020\256\002\022\022\n" +
                    "\rMsgPushSubReq\020\257\002\022\022\n\rMsgPushSubRsp\020\260\002\022\027\n" +
                    "\022MsgReqNodeRegister\020\221\003\022\027\n\022MsgRspNodeRegi" +
                    "ster\020\222\003\022\025\n\020MsgReqNodeDelete\020\223\003\022\025\n\020MsgRspN" +
                    "odeDelete\020\224\003\022\024\n\017MsgReqDataQuery\020\225\003\022\024\n\017Ms" +
                    "gRspDataQuery\020\226\003\022\022\n\rMsgReqDataSet\020\227\003\022\022\n\r" +
                    "MsgRspDataSet\020\230\003\022\031\n\024MsgReqDataDistribute\020" +
                    "\231\003\022\031\n\024MsgRspDataDistribute\020\232\003\022\025\n\020MsgReqDa" +
                    "taNotice\020\233\003\022\025\n\020MsgRspDataNotice\020\234\003\022\024\n\017Msg" +
                    "ReqGetNotice\020\235\003\022\024\n\017MsgRspGetNotice\020\236\003\022\037\n\032" +
                    "ConfigReqTransferFundLimit\020\360\001\022\037\n\032ConfigR" +
                    "spTransferFundLimit\020\361\001\022\026\n\021MsgChallengeFi" +
                    "rst\020\365\003\022\027\n\022MsgChallengeSecond\020\366\003\022\026\n\021MsgCh" +
                    "allengeThird\020\367\003\022\026\n\021MsgQuotationStart\020\200\010\022" +
                    "\030\n\023MsgQuotationReqDyna\020\201\010\022\030\n\023MsgQuotation" +
                    "RspDyna\020\202\010\022\031\n\024MsgQuotationReqKline\020\203\010\022\031\n\024" +
                    "MsgQuotationRspKline\020\204\010\022\027\n\022MsgQuotationR" +
                    "eqMin\020\205\010\022\027\n\022MsgQuotationRspMin\020\206\010\022\030\n\023Msg" +
                    "QuotationReqTick\020\207\010\022\030\n\023MsgQuotationRspTi" +
                    "ck\020\210\010\022\036\n\031MsgQuotationReqStatistics\020\211\010\022\036\n\031" +
                    "MsgQuotationRspStatistics\020\212\010\022\027\n\022MsgQuotat" +
                    "ionReqMmp\020\213\010\022\027\n\022MsgQuotationRspMmp\020\214\010\022\032\n\025" +
                    "MsgQuotationReqStatic\020\215\010\022\032\n\025MsgQuotationR" +
                    "spStatic\020\216\010\022\"\n\035MsgQuotationReqInstrument" +
                    "List\020\217\010\022\"\n\035MsgQuotationRspInstrumentList\020" +
                    "\220\010\022$\n\037MsgQuotationReqInstrumentStatus\020\221\010\022$" +
                    "\n\037MsgQuotationRspInstrumentStatus\020\222\010\022 \n\033Msg" +
                    "QuotationReqKlineIndicat\020\223\010\022 \n\033MsgQuotati" +
                    "onRspKlineIndicat\020\224\010\022\032\n\025MsgQuotationReqLe" +
                    "vel2\020\225\010\022\032\n\025MsgQuotationRspLevel2\020\226\010\022\035\n\030Ms" +
                    "gQuotationReqBrokerRow\020\227\010\022\035\n\030MsgQuotation" +
                    "RspBrokerRow\020\230\010\022\033\n\026MsgQuotationReqDynaPre\020" +
                    "\231\010\022\033\n\026MsgQuotationRspDynaPre\020\232\010\022\034\n\027MsgQuot" +
                    "ationReqDynaPost\020\233\010\022\034\n\027MsgQuotationRspDyn" +
                    "aPost\020\234\010\022\030\n\023MsgQuotationReqAuth\020\241\010\022\030\n\023Msg" +
                    "QuotationRspAuth\020\242\010\022\032\n\025MsgQuotationReqKli" +
                    "neA\020\243\010\022\032\n\025MsgQuotationRspKlineA\020\244\010\022\032\n\025Msg" +
                    "QuotationReqKlineB\020\245\010\022\032\n\025MsgQuotationRspK" +
                    "lineB\020\246\010\022$\n\037MsgQuotationReqCustomSectorLis" +
                    "t\020\247\010\022$\n\037MsgQuotationRspCustomSectorList\020\250" +
                    "\010\022!\n\034MsgQuotationReqSectorPoolMem\020\251\010\022!\n\034Ms" +
                    "gQuotationRspSectorPoolMem\020\252\010\022\034\n\027MsgQuota" +
                    "tionReqSysAlarm\020\253\010\022\034\n\027MsgQuotationRspSysA" +
                    "larm\020\254\010\022\034\n\027MsgQuotationReqFundFlow\020\255\010\022\034\n\027" +
                    "MsgQuotationRspFundFlow\020\256\010\022!\n\034MsgQuotatio" +
                    "nReqPreStatistics\020\257\010\022!\n\034MsgQuotationRspPr" +
                    "eStatistics\020\260\010\022\"\n\035MsgQuotationReqPostStat" +
                    "istics\020\261\010\022\"\n\035MsgQuotationRspPostStatistic" +
                    "s\020\262\010\022\027\n\022MsgJsbSubGoldPrice\020\355\016\022\035\n\030MsgJsbCa" +
                    "ncelSubGoldPrice\020\356\016\022\023\n\016MsgJsbSubOrder\020\357\016" +
                    "\022\031\n\024MsgJsbCancelSubOrder\020\360\016\022\024\n\017MsgQuotati" +
                    "onEnd\020\200\020B2\n$com.sina.lcs.lcs_quote_servic" +
                    "e.protoB\nMsgIDProto"
    };
    // Callback that receives the descriptor once the data has been parsed and built; it is the
    // only place the static descriptor field is set.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
              // Signature fixed by InternalDescriptorAssigner; root is the descriptor for this
              // file.
              public ExtensionRegistry assignDescriptors(
                      Descriptors.FileDescriptor root) {
                // Stores the root descriptor; from here on getDescriptor and every EnumMsgID
                // descriptor method return non-null results.
                descriptor = root;
                // Returning null hands back no extension registry, consistent with the empty
                // registerAllExtensions.
                return null;
              }
            };
    // Builds the descriptor from descriptorData with an empty dependency array, since this
    // descriptor needs no other file, and then invokes the assigner. An exception thrown here
    // aborts class initialization: the triggering call fails with ExceptionInInitializerError and
    // later uses of MsgIDProto fail with NoClassDefFoundError.
    Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    }, assigner);
  }
}
