package com.sina.lcs.lcs_quote_service.proto.quote;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class SysAlarmProto {
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_quote_SysAlarm_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_quote_SysAlarm_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String descriptorData = "\n\u0014quote/sysalarm.proto\u0012\u0005quote\"²\u0003\n\bSysAlarm\u0012\n\n\u0002ID\u0018\u0001 \u0001(\u0004\u0012\u0011\n\tAlarmTime\u0018\u0002 \u0002(\u0003\u0012\u0011\n\tQuoteTime\u0018\u0003 \u0001(\u0003\u0012\u0012\n\nTradingDay\u0018\u0004 \u0002(\u0003\u0012\u0012\n\nExchangeID\u0018\u0005 \u0002(\t\u0012\u0014\n\fExchangeName\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bCommodityID\u0018\u0007 \u0001(\t\u0012\u0015\n\rCommodityName\u0018\b \u0001(\t\u0012\u0015\n\rCommodityType\u0018\t \u0001(\t\u0012\u0014\n\fInstrumentID\u0018\n \u0001(\t\u0012\u0016\n\u000eInstrumentName\u0018\u000b \u0001(\t\u0012\u000e\n\u0006RuleId\u0018\f \u0001(\t\u0012%\n\bRuleType\u0018\r \u0001(\u000e2\u0013.quote.EnumRuleType\u0012\u0013\n\u000bRuleSubType\u0018\u000e \u0001(\t\u0012\u0017\n\u000fRuleSubTypeName\u0018\u000f \u0001(\t\u0012\u0012\n\nDisplayKey\u0018\u0010 \u0001(\t\u0012\u0014\n\fAlarmContent\u0018\u0011 \u0001(\t\u0012\u0011\n\tLastPrice\u0018\u0012 \u0001(\u0001\u0012\u0012\n\nLastUpDown\u0018\u0013 \u0001(\u0001\u0012\u000f\n\u0007ExtInfo\u0018\u0014 \u0003(\t*¹\u0001\n\fEnumRuleType\u0012\u001d\n\u0019FullMarketIndividualStock\u0010\u0001\u0012\u0018\n\u0014FullMarketBlockStock\u0010\u0002\u0012\u0018\n\u0014FullMarketBlockXiGua\u0010\u0003\u0012\u0014\n\u0010FullMarketBlock4\u0010\u0004\u0012\u0014\n\u0010FullMarketBlock5\u0010\u0005\u0012\u0014\n\u0010FullMarketBlock6\u0010\u0006\u0012\u0014\n\u0010FullMarketBlock7\u0010\u0007B;\n*com.sina.lcs.lcs_quote_service.proto.quoteB\rSysAlarmProto";

        final Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] { descriptorData }, new Descriptors.FileDescriptor[] {}, assigner);
        internal_static_quote_SysAlarm_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_quote_SysAlarm_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_quote_SysAlarm_descriptor,
                new String[] { "ID", "AlarmTime", "QuoteTime", "TradingDay", "ExchangeID", "ExchangeName",
                        "CommodityID", "CommodityName", "CommodityType", "InstrumentID", "InstrumentName", "RuleId",
                        "RuleType", "RuleSubType", "RuleSubTypeName", "DisplayKey", "AlarmContent", "LastPrice",
                        "LastUpDown", "ExtInfo", });
    }

    private SysAlarmProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public enum EnumRuleType implements ProtocolMessageEnum {
        FullMarketIndividualStock(1), FullMarketBlockStock(2), FullMarketBlockXiGua(3), FullMarketBlock4(
                4), FullMarketBlock5(
                5), FullMarketBlock6(6), FullMarketBlock7(7);

        public static final int FullMarketBlock4_VALUE = 4;
        public static final int FullMarketBlock5_VALUE = 5;
        public static final int FullMarketBlock6_VALUE = 6;
        public static final int FullMarketBlock7_VALUE = 7;
        public static final int FullMarketBlockStock_VALUE = 2;
        public static final int FullMarketBlockXiGua_VALUE = 3;
        public static final int FullMarketIndividualStock_VALUE = 1;
        private static final EnumRuleType[] VALUES = values();
        private static final Internal.EnumLiteMap<EnumRuleType> internalValueMap = new Internal.EnumLiteMap<EnumRuleType>() {
            public EnumRuleType findValueByNumber(int number) {
                return EnumRuleType.forNumber(number);
            }
        };

        private final int value;

        private EnumRuleType(int value) {
            this.value = value;
        }

        @Deprecated
        public static EnumRuleType valueOf(int number) {
            return forNumber(number);
        }

        public static EnumRuleType forNumber(int number) {
            switch (number) {
            case 1:
                return FullMarketIndividualStock;
            case 2:
                return FullMarketBlockStock;
            case 3:
                return FullMarketBlockXiGua;
            case 4:
                return FullMarketBlock4;
            case 5:
                return FullMarketBlock5;
            case 6:
                return FullMarketBlock6;
            case 7:
                return FullMarketBlock7;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<EnumRuleType> internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) SysAlarmProto.getDescriptor().getEnumTypes().get(0);
        }

        public static EnumRuleType valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return VALUES[valueDescriptor.getIndex()];
            }
        }

        public final int getNumber() {
            return this.value;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }
    }

    public interface SysAlarmOrBuilder extends MessageOrBuilder {
        String getAlarmContent();

        ByteString getAlarmContentBytes();

        long getAlarmTime();

        String getCommodityID();

        ByteString getCommodityIDBytes();

        String getCommodityName();

        ByteString getCommodityNameBytes();

        String getCommodityType();

        ByteString getCommodityTypeBytes();

        String getDisplayKey();

        ByteString getDisplayKeyBytes();

        String getExchangeID();

        ByteString getExchangeIDBytes();

        String getExchangeName();

        ByteString getExchangeNameBytes();

        String getExtInfo(int index);

        ByteString getExtInfoBytes(int index);

        int getExtInfoCount();

        List<String> getExtInfoList();

        long getID();

        String getInstrumentID();

        ByteString getInstrumentIDBytes();

        String getInstrumentName();

        ByteString getInstrumentNameBytes();

        double getLastPrice();

        double getLastUpDown();

        long getQuoteTime();

        String getRuleId();

        ByteString getRuleIdBytes();

        String getRuleSubType();

        ByteString getRuleSubTypeBytes();

        String getRuleSubTypeName();

        ByteString getRuleSubTypeNameBytes();

        EnumRuleType getRuleType();

        long getTradingDay();

        boolean hasAlarmContent();

        boolean hasAlarmTime();

        boolean hasCommodityID();

        boolean hasCommodityName();

        boolean hasCommodityType();

        boolean hasDisplayKey();

        boolean hasExchangeID();

        boolean hasExchangeName();

        boolean hasID();

        boolean hasInstrumentID();

        boolean hasInstrumentName();

        boolean hasLastPrice();

        boolean hasLastUpDown();

        boolean hasQuoteTime();

        boolean hasRuleId();

        boolean hasRuleSubType();

        boolean hasRuleSubTypeName();

        boolean hasRuleType();

        boolean hasTradingDay();
    }

    public static final class SysAlarm extends GeneratedMessageV3 implements SysAlarmOrBuilder {
        public static final int ALARMCONTENT_FIELD_NUMBER = 17;
        public static final int ALARMTIME_FIELD_NUMBER = 2;
        public static final int COMMODITYID_FIELD_NUMBER = 7;
        public static final int COMMODITYNAME_FIELD_NUMBER = 8;
        public static final int COMMODITYTYPE_FIELD_NUMBER = 9;
        public static final int DISPLAYKEY_FIELD_NUMBER = 16;
        public static final int EXCHANGEID_FIELD_NUMBER = 5;
        public static final int EXCHANGENAME_FIELD_NUMBER = 6;
        public static final int EXTINFO_FIELD_NUMBER = 20;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int INSTRUMENTID_FIELD_NUMBER = 10;
        public static final int INSTRUMENTNAME_FIELD_NUMBER = 11;
        public static final int LASTPRICE_FIELD_NUMBER = 18;
        public static final int LASTUPDOWN_FIELD_NUMBER = 19;
        public static final int QUOTETIME_FIELD_NUMBER = 3;
        public static final int RULEID_FIELD_NUMBER = 12;
        public static final int RULESUBTYPENAME_FIELD_NUMBER = 15;
        public static final int RULESUBTYPE_FIELD_NUMBER = 14;
        public static final int RULETYPE_FIELD_NUMBER = 13;
        public static final int TRADINGDAY_FIELD_NUMBER = 4;
        @Deprecated
        public static final Parser<SysAlarm> PARSER = new AbstractParser<SysAlarm>() {
            public SysAlarmProto.SysAlarm parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SysAlarmProto.SysAlarm(input, extensionRegistry);
            }
        };
        private static final SysAlarm DEFAULT_INSTANCE;
        private static final long serialVersionUID = 0L;

        static {
            DEFAULT_INSTANCE = new SysAlarm();
        }

        private int bitField0_;
        private volatile Object alarmContent_;
        private long alarmTime_;
        private volatile Object commodityID_;
        private volatile Object commodityName_;
        private volatile Object commodityType_;
        private volatile Object displayKey_;
        private volatile Object exchangeID_;
        private volatile Object exchangeName_;
        private LazyStringList extInfo_;
        private long iD_;
        private volatile Object instrumentID_;
        private volatile Object instrumentName_;
        private double lastPrice_;
        private double lastUpDown_;
        private byte memoizedIsInitialized;
        private long quoteTime_;
        private volatile Object ruleId_;
        private volatile Object ruleSubTypeName_;
        private volatile Object ruleSubType_;
        private int ruleType_;
        private long tradingDay_;

        private SysAlarm(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SysAlarm() {
            this.memoizedIsInitialized = -1;
            this.iD_ = 0L;
            this.alarmTime_ = 0L;
            this.quoteTime_ = 0L;
            this.tradingDay_ = 0L;
            this.exchangeID_ = "";
            this.exchangeName_ = "";
            this.commodityID_ = "";
            this.commodityName_ = "";
            this.commodityType_ = "";
            this.instrumentID_ = "";
            this.instrumentName_ = "";
            this.ruleId_ = "";
            this.ruleType_ = 1;
            this.ruleSubType_ = "";
            this.ruleSubTypeName_ = "";
            this.displayKey_ = "";
            this.alarmContent_ = "";
            this.lastPrice_ = 0.0D;
            this.lastUpDown_ = 0.0D;
            this.extInfo_ = LazyStringArrayList.EMPTY;
        }

        private SysAlarm(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            // bit 0x80000 marks that extInfo_ has been replaced by a mutable list during parsing
            int mutableBitField0 = 0;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0_ |= 1;
                        this.iD_ = input.readUInt64();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.alarmTime_ = input.readInt64();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.quoteTime_ = input.readInt64();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.tradingDay_ = input.readInt64();
                        break;
                    case 42:
                        ByteString bytes = input.readBytes();
                        this.bitField0_ |= 16;
                        this.exchangeID_ = bytes;
                        break;
                    case 50:
                        bytes = input.readBytes();
                        this.bitField0_ |= 32;
                        this.exchangeName_ = bytes;
                        break;
                    case 58:
                        bytes = input.readBytes();
                        this.bitField0_ |= 64;
                        this.commodityID_ = bytes;
                        break;
                    case 66:
                        bytes = input.readBytes();
                        this.bitField0_ |= 128;
                        this.commodityName_ = bytes;
                        break;
                    case 74:
                        bytes = input.readBytes();
                        this.bitField0_ |= 256;
                        this.commodityType_ = bytes;
                        break;
                    case 82:
                        bytes = input.readBytes();
                        this.bitField0_ |= 512;
                        this.instrumentID_ = bytes;
                        break;
                    case 90:
                        bytes = input.readBytes();
                        this.bitField0_ |= 1024;
                        this.instrumentName_ = bytes;
                        break;
                    case 98:
                        bytes = input.readBytes();
                        this.bitField0_ |= 2048;
                        this.ruleId_ = bytes;
                        break;
                    case 104:
                        int rawValue = input.readEnum();
                        if (EnumRuleType.valueOf(rawValue) == null) {
                            unknownFieldsBuilder.mergeVarintField(13, rawValue);
                        } else {
                            this.bitField0_ |= 4096;
                            this.ruleType_ = rawValue;
                        }
                        break;
                    case 114:
                        bytes = input.readBytes();
                        this.bitField0_ |= 8192;
                        this.ruleSubType_ = bytes;
                        break;
                    case 122:
                        bytes = input.readBytes();
                        this.bitField0_ |= 16384;
                        this.ruleSubTypeName_ = bytes;
                        break;
                    case 130:
                        bytes = input.readBytes();
                        this.bitField0_ |= '耀';
                        this.displayKey_ = bytes;
                        break;
                    case 138:
                        bytes = input.readBytes();
                        this.bitField0_ |= 65536;
                        this.alarmContent_ = bytes;
                        break;
                    case 145:
                        this.bitField0_ |= 131072;
                        this.lastPrice_ = input.readDouble();
                        break;
                    case 153:
                        this.bitField0_ |= 262144;
                        this.lastUpDown_ = input.readDouble();
                        break;
                    case 162:
                        bytes = input.readBytes();
                        if ((mutableBitField0 & 524288) != 524288) {
                            this.extInfo_ = new LazyStringArrayList();
                            mutableBitField0 |= 524288;
                        }

                        this.extInfo_.add(bytes);
                        break;
                    default:
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 524288) == 524288) {
                    this.extInfo_ = this.extInfo_.getUnmodifiableView();
                }

                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        public static SysAlarmProto.SysAlarm getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SysAlarmProto.internal_static_quote_SysAlarm_descriptor;
        }

        public static SysAlarmProto.SysAlarm parseDelimitedFrom(InputStream input) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SysAlarmProto.SysAlarm parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysAlarmProto.SysAlarm parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (SysAlarmProto.SysAlarm) PARSER.parseFrom(data);
        }

        public static SysAlarmProto.SysAlarm parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SysAlarmProto.SysAlarm) PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysAlarmProto.SysAlarm parseFrom(CodedInputStream input) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SysAlarmProto.SysAlarm parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysAlarmProto.SysAlarm parseFrom(InputStream input) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SysAlarmProto.SysAlarm parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (SysAlarmProto.SysAlarm) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysAlarmProto.SysAlarm parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (SysAlarmProto.SysAlarm) PARSER.parseFrom(data);
        }

        public static SysAlarmProto.SysAlarm parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (SysAlarmProto.SysAlarm) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<SysAlarm> parser() {
            return PARSER;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SysAlarmProto.internal_static_quote_SysAlarm_fieldAccessorTable.ensureFieldAccessorsInitialized(SysAlarmProto.SysAlarm.class, SysAlarmProto.SysAlarm.Builder.class);
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof SysAlarmProto.SysAlarm)) {
                return super.equals(obj);
            } else {
                SysAlarmProto.SysAlarm other = (SysAlarmProto.SysAlarm) obj;
                boolean result;
                if (this.hasID() == other.hasID()) {
                    result = true;
                } else {
                    result = false;
                }

                boolean nextResult;
                if (this.hasID() && (!result || this.getID() != other.getID())) {
                    result = false;
                }

                if (result && this.hasAlarmTime() == other.hasAlarmTime()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasAlarmTime() && (!nextResult || this.getAlarmTime() != other.getAlarmTime())) {
                    nextResult = false;
                }

                if (nextResult && this.hasQuoteTime() == other.hasQuoteTime()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasQuoteTime() && (!result || this.getQuoteTime() != other.getQuoteTime())) {
                    result = false;
                }

                if (result && this.hasTradingDay() == other.hasTradingDay()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasTradingDay() && (!nextResult || this.getTradingDay() != other.getTradingDay())) {
                    nextResult = false;
                }

                if (nextResult && this.hasExchangeID() == other.hasExchangeID()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasExchangeID() && (!result || !this.getExchangeID().equals(other.getExchangeID()))) {
                    result = false;
                }

                if (result && this.hasExchangeName() == other.hasExchangeName()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasExchangeName() && (!nextResult || !this.getExchangeName().equals(other.getExchangeName()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasCommodityID() == other.hasCommodityID()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasCommodityID() && (!result || !this.getCommodityID().equals(other.getCommodityID()))) {
                    result = false;
                }

                if (result && this.hasCommodityName() == other.hasCommodityName()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasCommodityName() && (!nextResult || !this.getCommodityName().equals(other.getCommodityName()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasCommodityType() == other.hasCommodityType()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasCommodityType() && (!result || !this.getCommodityType().equals(other.getCommodityType()))) {
                    result = false;
                }

                if (result && this.hasInstrumentID() == other.hasInstrumentID()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasInstrumentID() && (!nextResult || !this.getInstrumentID().equals(other.getInstrumentID()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasInstrumentName() == other.hasInstrumentName()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasInstrumentName() && (!result || !this.getInstrumentName().equals(other.getInstrumentName()))) {
                    result = false;
                }

                if (result && this.hasRuleId() == other.hasRuleId()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasRuleId() && (!nextResult || !this.getRuleId().equals(other.getRuleId()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasRuleType() == other.hasRuleType()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasRuleType() && (!result || this.ruleType_ != other.ruleType_)) {
                    result = false;
                }

                if (result && this.hasRuleSubType() == other.hasRuleSubType()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasRuleSubType() && (!nextResult || !this.getRuleSubType().equals(other.getRuleSubType()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasRuleSubTypeName() == other.hasRuleSubTypeName()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasRuleSubTypeName() && (!result || !this.getRuleSubTypeName().equals(other.getRuleSubTypeName()))) {
                    result = false;
                }

                if (result && this.hasDisplayKey() == other.hasDisplayKey()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasDisplayKey() && (!nextResult || !this.getDisplayKey().equals(other.getDisplayKey()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasAlarmContent() == other.hasAlarmContent()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasAlarmContent() && (!result || !this.getAlarmContent().equals(other.getAlarmContent()))) {
                    result = false;
                }

                if (result && this.hasLastPrice() == other.hasLastPrice()) {
                    nextResult = true;
                } else {
                    nextResult = false;
                }

                if (this.hasLastPrice() && (!nextResult || Double.doubleToLongBits(this.getLastPrice()) != Double.doubleToLongBits(other.getLastPrice()))) {
                    nextResult = false;
                }

                if (nextResult && this.hasLastUpDown() == other.hasLastUpDown()) {
                    result = true;
                } else {
                    result = false;
                }

                if (this.hasLastUpDown() && (!result || Double.doubleToLongBits(this.getLastUpDown()) != Double.doubleToLongBits(other.getLastUpDown()))) {
                    result = false;
                }

                if (result && this.getExtInfoList().equals(other.getExtInfoList())) {
                    result = true;
                } else {
                    result = false;
                }

                return !result || !this.unknownFields.equals(other.unknownFields) ? false : true;
            }
        }

        public SysAlarmProto.SysAlarm getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SysAlarm> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                if ((this.bitField0_ & 1) == 1) {
                    size = CodedOutputStream.computeUInt64Size(1, this.iD_) + 0;
                } else {
                    size = 0;
                }

                int nextSize = size;
                if ((this.bitField0_ & 2) == 2) {
                    nextSize = size + CodedOutputStream.computeInt64Size(2, this.alarmTime_);
                }

                size = nextSize;
                if ((this.bitField0_ & 4) == 4) {
                    size = nextSize + CodedOutputStream.computeInt64Size(3, this.quoteTime_);
                }

                nextSize = size;
                if ((this.bitField0_ & 8) == 8) {
                    nextSize = size + CodedOutputStream.computeInt64Size(4, this.tradingDay_);
                }

                size = nextSize;
                if ((this.bitField0_ & 16) == 16) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(5, this.exchangeID_);
                }

                nextSize = size;
                if ((this.bitField0_ & 32) == 32) {
                    nextSize = size + GeneratedMessageV3.computeStringSize(6, this.exchangeName_);
                }

                size = nextSize;
                if ((this.bitField0_ & 64) == 64) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(7, this.commodityID_);
                }

                nextSize = size;
                if ((this.bitField0_ & 128) == 128) {
                    nextSize = size + GeneratedMessageV3.computeStringSize(8, this.commodityName_);
                }

                size = nextSize;
                if ((this.bitField0_ & 256) == 256) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(9, this.commodityType_);
                }

                nextSize = size;
                if ((this.bitField0_ & 512) == 512) {
                    nextSize = size + GeneratedMessageV3.computeStringSize(10, this.instrumentID_);
                }

                size = nextSize;
                if ((this.bitField0_ & 1024) == 1024) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(11, this.instrumentName_);
                }

                nextSize = size;
                if ((this.bitField0_ & 2048) == 2048) {
                    nextSize = size + GeneratedMessageV3.computeStringSize(12, this.ruleId_);
                }

                size = nextSize;
                if ((this.bitField0_ & 4096) == 4096) {
                    size = nextSize + CodedOutputStream.computeEnumSize(13, this.ruleType_);
                }

                nextSize = size;
                if ((this.bitField0_ & 8192) == 8192) {
                    nextSize = size + GeneratedMessageV3.computeStringSize(14, this.ruleSubType_);
                }

                size = nextSize;
                if ((this.bitField0_ & 16384) == 16384) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(15, this.ruleSubTypeName_);
                }

                nextSize = size;
                if ((this.bitField0_ & '耀') == '耀') {
                    nextSize = size + GeneratedMessageV3.computeStringSize(16, this.displayKey_);
                }

                size = nextSize;
                if ((this.bitField0_ & 65536) == 65536) {
                    size = nextSize + GeneratedMessageV3.computeStringSize(17, this.alarmContent_);
                }

                nextSize = size;
                if ((this.bitField0_ & 131072) == 131072) {
                    nextSize = size + CodedOutputStream.computeDoubleSize(18, this.lastPrice_);
                }

                size = nextSize;
                if ((this.bitField0_ & 262144) == 262144) {
                    size = nextSize + CodedOutputStream.computeDoubleSize(19, this.lastUpDown_);
                }

                int dataSize = 0;

                for (int i = 0; i < this.extInfo_.size(); ++i) {
                    dataSize += computeStringSizeNoTag(this.extInfo_.getRaw(i));
                }

                // each ExtInfo entry carries a two-byte tag
                size = size + dataSize + this.getExtInfoList().size() * 2 + this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public String getAlarmContent() {
            Object ref = this.alarmContent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.alarmContent_ = value;
                }

                return value;
            }
        }

        public ByteString getAlarmContentBytes() {
            Object ref = this.alarmContent_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.alarmContent_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public long getAlarmTime() {
            return this.alarmTime_;
        }

        public String getCommodityID() {
            Object ref = this.commodityID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.commodityID_ = value;
                }

                return value;
            }
        }

        public ByteString getCommodityIDBytes() {
            Object ref = this.commodityID_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.commodityID_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getCommodityName() {
            Object ref = this.commodityName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.commodityName_ = value;
                }

                return value;
            }
        }

        public ByteString getCommodityNameBytes() {
            Object ref = this.commodityName_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.commodityName_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getCommodityType() {
            Object ref = this.commodityType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.commodityType_ = value;
                }

                return value;
            }
        }

        public ByteString getCommodityTypeBytes() {
            Object ref = this.commodityType_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.commodityType_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getDisplayKey() {
            Object ref = this.displayKey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.displayKey_ = value;
                }

                return value;
            }
        }

        public ByteString getDisplayKeyBytes() {
            Object ref = this.displayKey_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.displayKey_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getExchangeID() {
            Object ref = this.exchangeID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.exchangeID_ = value;
                }

                return value;
            }
        }

        public ByteString getExchangeIDBytes() {
            Object ref = this.exchangeID_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.exchangeID_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getExchangeName() {
            Object ref = this.exchangeName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.exchangeName_ = value;
                }

                return value;
            }
        }

        public ByteString getExchangeNameBytes() {
            Object ref = this.exchangeName_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.exchangeName_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getExtInfo(int index) {
            return (String) this.extInfo_.get(index);
        }

        public ByteString getExtInfoBytes(int index) {
            return this.extInfo_.getByteString(index);
        }

        public int getExtInfoCount() {
            return this.extInfo_.size();
        }

        public ProtocolStringList getExtInfoList() {
            return this.extInfo_;
        }

        public long getID() {
            return this.iD_;
        }

        public String getInstrumentID() {
            Object ref = this.instrumentID_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.instrumentID_ = value;
                }

                return value;
            }
        }

        public ByteString getInstrumentIDBytes() {
            Object ref = this.instrumentID_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.instrumentID_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getInstrumentName() {
            Object ref = this.instrumentName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.instrumentName_ = value;
                }

                return value;
            }
        }

        public ByteString getInstrumentNameBytes() {
            Object ref = this.instrumentName_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.instrumentName_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public double getLastPrice() {
            return this.lastPrice_;
        }

        public double getLastUpDown() {
            return this.lastUpDown_;
        }

        public long getQuoteTime() {
            return this.quoteTime_;
        }

        public String getRuleId() {
            Object ref = this.ruleId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.ruleId_ = value;
                }

                return value;
            }
        }

        public ByteString getRuleIdBytes() {
            Object ref = this.ruleId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.ruleId_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getRuleSubType() {
            Object ref = this.ruleSubType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.ruleSubType_ = value;
                }

                return value;
            }
        }

        public ByteString getRuleSubTypeBytes() {
            Object ref = this.ruleSubType_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.ruleSubType_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getRuleSubTypeName() {
            Object ref = this.ruleSubTypeName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.ruleSubTypeName_ = value;
                }

                return value;
            }
        }

        public ByteString getRuleSubTypeNameBytes() {
            Object ref = this.ruleSubTypeName_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.ruleSubTypeName_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public SysAlarmProto.EnumRuleType getRuleType() {
            SysAlarmProto.EnumRuleType type = SysAlarmProto.EnumRuleType.valueOf(this.ruleType_);
            if (type == null) {
                type = SysAlarmProto.EnumRuleType.FullMarketIndividualStock;
            }

            return type;
        }

        public long getTradingDay() {
            return this.tradingDay_;
        }

        public boolean hasAlarmContent() {
            return (this.bitField0_ & 65536) == 65536;
        }

        public boolean hasAlarmTime() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasCommodityID() {
            return (this.bitField0_ & 64) == 64;
        }

        public boolean hasCommodityName() {
            return (this.bitField0_ & 128) == 128;
        }

        public boolean hasCommodityType() {
            return (this.bitField0_ & 256) == 256;
        }

        public boolean hasDisplayKey() {
            return (this.bitField0_ & '耀') == '耀';
        }

        public boolean hasExchangeID() {
            return (this.bitField0_ & 16) == 16;
        }

        public boolean hasExchangeName() {
            return (this.bitField0_ & 32) == 32;
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                int next;
                hash = 779 + this.getDescriptorForType().hashCode();
                if (this.hasID()) {
                    hash = (hash * 37 + 1) * 53 + Internal.hashLong(this.getID());
                }

                next = hash;
                if (this.hasAlarmTime()) {
                    next = (hash * 37 + 2) * 53 + Internal.hashLong(this.getAlarmTime());
                }

                hash = next;
                if (this.hasQuoteTime()) {
                    hash = (next * 37 + 3) * 53 + Internal.hashLong(this.getQuoteTime());
                }

                next = hash;
                if (this.hasTradingDay()) {
                    next = (hash * 37 + 4) * 53 + Internal.hashLong(this.getTradingDay());
                }

                hash = next;
                if (this.hasExchangeID()) {
                    hash = (next * 37 + 5) * 53 + this.getExchangeID().hashCode();
                }

                next = hash;
                if (this.hasExchangeName()) {
                    next = (hash * 37 + 6) * 53 + this.getExchangeName().hashCode();
                }

                hash = next;
                if (this.hasCommodityID()) {
                    hash = (next * 37 + 7) * 53 + this.getCommodityID().hashCode();
                }

                next = hash;
                if (this.hasCommodityName()) {
                    next = (hash * 37 + 8) * 53 + this.getCommodityName().hashCode();
                }

                hash = next;
                if (this.hasCommodityType()) {
                    hash = (next * 37 + 9) * 53 + this.getCommodityType().hashCode();
                }

                next = hash;
                if (this.hasInstrumentID()) {
                    next = (hash * 37 + 10) * 53 + this.getInstrumentID().hashCode();
                }

                hash = next;
                if (this.hasInstrumentName()) {
                    hash = (next * 37 + 11) * 53 + this.getInstrumentName().hashCode();
                }

                next = hash;
                if (this.hasRuleId()) {
                    next = (hash * 37 + 12) * 53 + this.getRuleId().hashCode();
                }

                hash = next;
                if (this.hasRuleType()) {
                    hash = (next * 37 + 13) * 53 + this.ruleType_;
                }

                next = hash;
                if (this.hasRuleSubType()) {
                    next = (hash * 37 + 14) * 53 + this.getRuleSubType().hashCode();
                }

                hash = next;
                if (this.hasRuleSubTypeName()) {
                    hash = (next * 37 + 15) * 53 + this.getRuleSubTypeName().hashCode();
                }

                next = hash;
                if (this.hasDisplayKey()) {
                    next = (hash * 37 + 16) * 53 + this.getDisplayKey().hashCode();
                }

                hash = next;
                if (this.hasAlarmContent()) {
                    hash = (next * 37 + 17) * 53 + this.getAlarmContent().hashCode();
                }

                next = hash;
                if (this.hasLastPrice()) {
                    next = (hash * 37 + 18) * 53 + Internal.hashLong(Double.doubleToLongBits(this.getLastPrice()));
                }

                hash = next;
                if (this.hasLastUpDown()) {
                    hash = (next * 37 + 19) * 53 + Internal.hashLong(Double.doubleToLongBits(this.getLastUpDown()));
                }

                next = hash;
                if (this.getExtInfoCount() > 0) {
                    next = (hash * 37 + 20) * 53 + this.getExtInfoList().hashCode();
                }

                hash = next * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public boolean hasID() {
            return (this.bitField0_ & 1) == 1;
        }

        public boolean hasInstrumentID() {
            return (this.bitField0_ & 512) == 512;
        }

        public boolean hasInstrumentName() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public boolean hasLastPrice() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public boolean hasLastUpDown() {
            return (this.bitField0_ & 262144) == 262144;
        }

        public boolean hasQuoteTime() {
            return (this.bitField0_ & 4) == 4;
        }

        public boolean hasRuleId() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public boolean hasRuleSubType() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public boolean hasRuleSubTypeName() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public boolean hasRuleType() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public boolean hasTradingDay() {
            return (this.bitField0_ & 8) == 8;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasAlarmTime()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!this.hasTradingDay()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!this.hasExchangeID()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        public SysAlarmProto.SysAlarm.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SysAlarmProto.SysAlarm.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysAlarmProto.SysAlarm.Builder newBuilder(SysAlarmProto.SysAlarm prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        protected SysAlarmProto.SysAlarm.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new SysAlarmProto.SysAlarm.Builder(parent);
        }

        public SysAlarmProto.SysAlarm.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new SysAlarmProto.SysAlarm.Builder() : (new SysAlarmProto.SysAlarm.Builder()).mergeFrom(this);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeUInt64(1, this.iD_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(2, this.alarmTime_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeInt64(3, this.quoteTime_);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeInt64(4, this.tradingDay_);
            }

            if ((this.bitField0_ & 16) == 16) {
                GeneratedMessageV3.writeString(output, 5, this.exchangeID_);
            }

            if ((this.bitField0_ & 32) == 32) {
                GeneratedMessageV3.writeString(output, 6, this.exchangeName_);
            }

            if ((this.bitField0_ & 64) == 64) {
                GeneratedMessageV3.writeString(output, 7, this.commodityID_);
            }

            if ((this.bitField0_ & 128) == 128) {
                GeneratedMessageV3.writeString(output, 8, this.commodityName_);
            }

            if ((this.bitField0_ & 256) == 256) {
                GeneratedMessageV3.writeString(output, 9, this.commodityType_);
            }

            if ((this.bitField0_ & 512) == 512) {
                GeneratedMessageV3.writeString(output, 10, this.instrumentID_);
            }

            if ((this.bitField0_ & 1024) == 1024) {
                GeneratedMessageV3.writeString(output, 11, this.instrumentName_);
            }

            if ((this.bitField0_ & 2048) == 2048) {
                GeneratedMessageV3.writeString(output, 12, this.ruleId_);
            }

            if ((this.bitField0_ & 4096) == 4096) {
                output.writeEnum(13, this.ruleType_);
            }

            if ((this.bitField0_ & 8192) == 8192) {
                GeneratedMessageV3.writeString(output, 14, this.ruleSubType_);
            }

            if ((this.bitField0_ & 16384) == 16384) {
                GeneratedMessageV3.writeString(output, 15, this.ruleSubTypeName_);
            }

            if ((this.bitField0_ & '耀') == '耀') {
                GeneratedMessageV3.writeString(output, 16, this.displayKey_);
            }

            if ((this.bitField0_ & 65536) == 65536) {
                GeneratedMessageV3.writeString(output, 17, this.alarmContent_);
            }

            if ((this.bitField0_ & 131072) == 131072) {
                output.writeDouble(18, this.lastPrice_);
            }

            if ((this.bitField0_ & 262144) == 262144) {
                output.writeDouble(19, this.lastUpDown_);
            }

            for (int i = 0; i < this.extInfo_.size(); ++i) {
                GeneratedMessageV3.writeString(output, 20, this.extInfo_.getRaw(i));
            }

            this.unknownFields.writeTo(output);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<SysAlarmProto.SysAlarm.Builder> implements SysAlarmProto.SysAlarmOrBuilder {
            private Object alarmContent_;
            private long alarmTime_;
            private int bitField0_;
            private Object commodityID_;
            private Object commodityName_;
            private Object commodityType_;
            private Object displayKey_;
            private Object exchangeID_;
            private Object exchangeName_;
            private LazyStringList extInfo_;
            private long iD_;
            private Object instrumentID_;
            private Object instrumentName_;
            private double lastPrice_;
            private double lastUpDown_;
            private long quoteTime_;
            private Object ruleId_;
            private Object ruleSubTypeName_;
            private Object ruleSubType_;
            private int ruleType_;
            private long tradingDay_;

            private Builder() {
                this.exchangeID_ = "";
                this.exchangeName_ = "";
                this.commodityID_ = "";
                this.commodityName_ = "";
                this.commodityType_ = "";
                this.instrumentID_ = "";
                this.instrumentName_ = "";
                this.ruleId_ = "";
                this.ruleType_ = 1;
                this.ruleSubType_ = "";
                this.ruleSubTypeName_ = "";
                this.displayKey_ = "";
                this.alarmContent_ = "";
                this.extInfo_ = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.exchangeID_ = "";
                this.exchangeName_ = "";
                this.commodityID_ = "";
                this.commodityName_ = "";
                this.commodityType_ = "";
                this.instrumentID_ = "";
                this.instrumentName_ = "";
                this.ruleId_ = "";
                this.ruleType_ = 1;
                this.ruleSubType_ = "";
                this.ruleSubTypeName_ = "";
                this.displayKey_ = "";
                this.alarmContent_ = "";
                this.extInfo_ = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            private void ensureExtInfoIsMutable() {
                if ((this.bitField0_ & 524288) != 524288) {
                    this.extInfo_ = new LazyStringArrayList(this.extInfo_);
                    this.bitField0_ |= 524288;
                }

            }

            public static final Descriptors.Descriptor getDescriptor() {
                return SysAlarmProto.internal_static_quote_SysAlarm_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = SysAlarmProto.SysAlarm.alwaysUseFieldBuilders;
            }

            public SysAlarmProto.SysAlarm.Builder addAllExtInfo(Iterable<String> values) {
                this.ensureExtInfoIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.extInfo_);
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder addExtInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureExtInfoIsMutable();
                    this.extInfo_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder addExtInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureExtInfoIsMutable();
                    this.extInfo_.add(value);
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (SysAlarmProto.SysAlarm.Builder) super.addRepeatedField(field, value);
            }

            public SysAlarmProto.SysAlarm build() {
                SysAlarmProto.SysAlarm result = this.buildPartial();
                if (result.isInitialized()) {
                    return result;
                } else {
                    throw newUninitializedMessageException(result);
                }
            }

            public SysAlarmProto.SysAlarm buildPartial() {
                SysAlarmProto.SysAlarm result = new SysAlarmProto.SysAlarm(this);
                int bits;
                if ((this.bitField0_ & 1) == 1) {
                    bits = 1;
                } else {
                    bits = 0;
                }

                result.iD_ = this.iD_;
                int nextBits = bits;
                if ((this.bitField0_ & 2) == 2) {
                    nextBits = bits | 2;
                }

                result.alarmTime_ = this.alarmTime_;
                bits = nextBits;
                if ((this.bitField0_ & 4) == 4) {
                    bits = nextBits | 4;
                }

                result.quoteTime_ = this.quoteTime_;
                nextBits = bits;
                if ((this.bitField0_ & 8) == 8) {
                    nextBits = bits | 8;
                }

                result.tradingDay_ = this.tradingDay_;
                bits = nextBits;
                if ((this.bitField0_ & 16) == 16) {
                    bits = nextBits | 16;
                }

                result.exchangeID_ = this.exchangeID_;
                nextBits = bits;
                if ((this.bitField0_ & 32) == 32) {
                    nextBits = bits | 32;

                }

                result.exchangeName_ = this.exchangeName_;
                bits = nextBits;
                if ((this.bitField0_ & 64) == 64) {
                    bits = nextBits | 64;
                }

                result.commodityID_ = this.commodityID_;
                nextBits = bits;
                if ((this.bitField0_ & 128) == 128) {
                    nextBits = bits | 128;
                }

                result.commodityName_ = this.commodityName_;
                bits = nextBits;
                if ((this.bitField0_ & 256) == 256) {
                    bits = nextBits | 256;
                }

                result.commodityType_ = this.commodityType_;
                nextBits = bits;
                if ((this.bitField0_ & 512) == 512) {
                    nextBits = bits | 512;
                }

                result.instrumentID_ = this.instrumentID_;
                bits = nextBits;
                if ((this.bitField0_ & 1024) == 1024) {
                    bits = nextBits | 1024;
                }

                result.instrumentName_ = this.instrumentName_;
                nextBits = bits;
                if ((this.bitField0_ & 2048) == 2048) {
                    nextBits = bits | 2048;
                }

                result.ruleId_ = this.ruleId_;
                bits = nextBits;
                if ((this.bitField0_ & 4096) == 4096) {
                    bits = nextBits | 4096;
                }

                result.ruleType_ = this.ruleType_;
                nextBits = bits;
                if ((this.bitField0_ & 8192) == 8192) {
                    nextBits = bits | 8192;
                }

                result.ruleSubType_ = this.ruleSubType_;
                bits = nextBits;
                if ((this.bitField0_ & 16384) == 16384) {
                    bits = nextBits | 16384;
                }

                result.ruleSubTypeName_ = this.ruleSubTypeName_;
                nextBits = bits;
                if ((this.bitField0_ & '耀') == '耀') {
                    nextBits = bits | '耀';
                }

                result.displayKey_ = this.displayKey_;
                bits = nextBits;
                if ((this.bitField0_ & 65536) == 65536) {
                    bits = nextBits | 65536;
                }

                result.alarmContent_ = this.alarmContent_;
                nextBits = bits;
                if ((this.bitField0_ & 131072) == 131072) {
                    nextBits = bits | 131072;
                }

                result.lastPrice_ = this.lastPrice_;
                if ((this.bitField0_ & 262144) == 262144) {
                    nextBits |= 262144;
                }

                result.lastUpDown_ = this.lastUpDown_;
                if ((this.bitField0_ & 524288) == 524288) {
                    this.extInfo_ = this.extInfo_.getUnmodifiableView();
                    this.bitField0_ &= -524289;
                }

                result.extInfo_ = this.extInfo_;
                result.bitField0_ = nextBits;
                this.onBuilt();
                return result;
            }

            public SysAlarmProto.SysAlarm.Builder clear() {
                super.clear();
                this.iD_ = 0L;
                this.bitField0_ &= -2;
                this.alarmTime_ = 0L;
                this.bitField0_ &= -3;
                this.quoteTime_ = 0L;
                this.bitField0_ &= -5;
                this.tradingDay_ = 0L;
                this.bitField0_ &= -9;
                this.exchangeID_ = "";
                this.bitField0_ &= -17;
                this.exchangeName_ = "";
                this.bitField0_ &= -33;
                this.commodityID_ = "";
                this.bitField0_ &= -65;
                this.commodityName_ = "";
                this.bitField0_ &= -129;
                this.commodityType_ = "";
                this.bitField0_ &= -257;
                this.instrumentID_ = "";
                this.bitField0_ &= -513;
                this.instrumentName_ = "";
                this.bitField0_ &= -1025;
                this.ruleId_ = "";
                this.bitField0_ &= -2049;
                this.ruleType_ = 1;
                this.bitField0_ &= -4097;
                this.ruleSubType_ = "";
                this.bitField0_ &= -8193;
                this.ruleSubTypeName_ = "";
                this.bitField0_ &= -16385;
                this.displayKey_ = "";
                this.bitField0_ &= -32769;
                this.alarmContent_ = "";
                this.bitField0_ &= -65537;
                this.lastPrice_ = 0.0D;
                this.bitField0_ &= -131073;
                this.lastUpDown_ = 0.0D;
                this.bitField0_ &= -262145;
                this.extInfo_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -524289;
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearDisplayKey() {
                this.bitField0_ &= -32769;
                this.displayKey_ = SysAlarmProto.SysAlarm.getDefaultInstance().getDisplayKey();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearExtInfo() {
                this.extInfo_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -524289;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearField(Descriptors.FieldDescriptor field) {
                return (SysAlarmProto.SysAlarm.Builder) super.clearField(field);
            }

            public SysAlarmProto.SysAlarm.Builder clearID() {
                this.bitField0_ &= -2;
                this.iD_ = 0L;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearInstrumentID() {
                this.bitField0_ &= -513;
                this.instrumentID_ = SysAlarmProto.SysAlarm.getDefaultInstance().getInstrumentID();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearInstrumentName() {
                this.bitField0_ &= -1025;
                this.instrumentName_ = SysAlarmProto.SysAlarm.getDefaultInstance().getInstrumentName();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearLastPrice() {
                this.bitField0_ &= -131073;
                this.lastPrice_ = 0.0D;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearLastUpDown() {
                this.bitField0_ &= -262145;
                this.lastUpDown_ = 0.0D;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearQuoteTime() {
                this.bitField0_ &= -5;
                this.quoteTime_ = 0L;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearRuleId() {
                this.bitField0_ &= -2049;
                this.ruleId_ = SysAlarmProto.SysAlarm.getDefaultInstance().getRuleId();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearRuleSubType() {
                this.bitField0_ &= -8193;
                this.ruleSubType_ = SysAlarmProto.SysAlarm.getDefaultInstance().getRuleSubType();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearRuleSubTypeName() {
                this.bitField0_ &= -16385;
                this.ruleSubTypeName_ = SysAlarmProto.SysAlarm.getDefaultInstance().getRuleSubTypeName();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearRuleType() {
                this.bitField0_ &= -4097;
                this.ruleType_ = 1;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearTradingDay() {
                this.bitField0_ &= -9;
                this.tradingDay_ = 0L;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearAlarmContent() {
                this.bitField0_ &= -65537;
                this.alarmContent_ = SysAlarmProto.SysAlarm.getDefaultInstance().getAlarmContent();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearAlarmTime() {
                this.bitField0_ &= -3;
                this.alarmTime_ = 0L;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearCommodityID() {
                this.bitField0_ &= -65;
                this.commodityID_ = SysAlarmProto.SysAlarm.getDefaultInstance().getCommodityID();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearCommodityName() {
                this.bitField0_ &= -129;
                this.commodityName_ = SysAlarmProto.SysAlarm.getDefaultInstance().getCommodityName();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearCommodityType() {
                this.bitField0_ &= -257;
                this.commodityType_ = SysAlarmProto.SysAlarm.getDefaultInstance().getCommodityType();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearExchangeID() {
                this.bitField0_ &= -17;
                this.exchangeID_ = SysAlarmProto.SysAlarm.getDefaultInstance().getExchangeID();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearExchangeName() {
                this.bitField0_ &= -33;
                this.exchangeName_ = SysAlarmProto.SysAlarm.getDefaultInstance().getExchangeName();
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (SysAlarmProto.SysAlarm.Builder) super.clearOneof(oneof);
            }

            public SysAlarmProto.SysAlarm.Builder clone() {
                return (SysAlarmProto.SysAlarm.Builder) super.clone();
            }

            public String getAlarmContent() {
                Object ref = this.alarmContent_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.alarmContent_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAlarmContentBytes() {
                Object ref = this.alarmContent_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.alarmContent_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public long getAlarmTime() {
                return this.alarmTime_;
            }

            public String getCommodityID() {
                Object ref = this.commodityID_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.commodityID_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCommodityIDBytes() {
                Object ref = this.commodityID_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.commodityID_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getCommodityName() {
                Object ref = this.commodityName_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.commodityName_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCommodityNameBytes() {
                Object ref = this.commodityName_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.commodityName_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getCommodityType() {
                Object ref = this.commodityType_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.commodityType_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCommodityTypeBytes() {
                Object ref = this.commodityType_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.commodityType_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return SysAlarmProto.internal_static_quote_SysAlarm_descriptor;
            }

            public SysAlarmProto.SysAlarm getDefaultInstanceForType() {
                return SysAlarmProto.SysAlarm.getDefaultInstance();
            }

            public String getDisplayKey() {
                Object ref = this.displayKey_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.displayKey_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDisplayKeyBytes() {
                Object ref = this.displayKey_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.displayKey_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getExchangeID() {
                Object ref = this.exchangeID_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.exchangeID_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getExchangeIDBytes() {
                Object ref = this.exchangeID_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.exchangeID_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getExchangeName() {
                Object ref = this.exchangeName_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.exchangeName_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getExchangeNameBytes() {
                Object ref = this.exchangeName_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.exchangeName_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getExtInfo(int index) {
                return (String) this.extInfo_.get(index);
            }

            public ByteString getExtInfoBytes(int index) {
                return this.extInfo_.getByteString(index);
            }

            public int getExtInfoCount() {
                return this.extInfo_.size();
            }

            public ProtocolStringList getExtInfoList() {
                return this.extInfo_.getUnmodifiableView();
            }

            public long getID() {
                return this.iD_;
            }

            public String getInstrumentID() {
                Object ref = this.instrumentID_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.instrumentID_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getInstrumentIDBytes() {
                Object ref = this.instrumentID_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.instrumentID_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getInstrumentName() {
                Object ref = this.instrumentName_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.instrumentName_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getInstrumentNameBytes() {
                Object ref = this.instrumentName_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.instrumentName_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public double getLastPrice() {
                return this.lastPrice_;
            }

            public double getLastUpDown() {
                return this.lastUpDown_;
            }

            public long getQuoteTime() {
                return this.quoteTime_;
            }

            public String getRuleId() {
                Object ref = this.ruleId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.ruleId_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getRuleIdBytes() {
                Object ref = this.ruleId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.ruleId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getRuleSubType() {
                Object ref = this.ruleSubType_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.ruleSubType_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getRuleSubTypeBytes() {
                Object ref = this.ruleSubType_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.ruleSubType_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getRuleSubTypeName() {
                Object ref = this.ruleSubTypeName_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    if (bytes.isValidUtf8()) {
                        this.ruleSubTypeName_ = value;
                    }

                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getRuleSubTypeNameBytes() {
                Object ref = this.ruleSubTypeName_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.ruleSubTypeName_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public SysAlarmProto.EnumRuleType getRuleType() {
                SysAlarmProto.EnumRuleType type = SysAlarmProto.EnumRuleType.valueOf(this.ruleType_);
                if (type == null) {
                    type = SysAlarmProto.EnumRuleType.FullMarketIndividualStock;
                }

                return type;
            }

            public long getTradingDay() {
                return this.tradingDay_;
            }

            public boolean hasAlarmContent() {
                return (this.bitField0_ & 65536) == 65536;
            }

            public boolean hasAlarmTime() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasCommodityID() {
                return (this.bitField0_ & 64) == 64;
            }

            public boolean hasCommodityName() {
                return (this.bitField0_ & 128) == 128;
            }

            public boolean hasCommodityType() {
                return (this.bitField0_ & 256) == 256;
            }

            public boolean hasDisplayKey() {
                return (this.bitField0_ & '耀') == '耀';
            }

            public boolean hasExchangeID() {
                return (this.bitField0_ & 16) == 16;
            }

            public boolean hasExchangeName() {
                return (this.bitField0_ & 32) == 32;
            }

            public boolean hasID() {
                return (this.bitField0_ & 1) == 1;
            }

            public boolean hasInstrumentID() {
                return (this.bitField0_ & 512) == 512;
            }

            public boolean hasInstrumentName() {
                return (this.bitField0_ & 1024) == 1024;
            }

            public boolean hasLastPrice() {
                return (this.bitField0_ & 131072) == 131072;
            }

            public boolean hasLastUpDown() {
                return (this.bitField0_ & 262144) == 262144;
            }

            public boolean hasQuoteTime() {
                return (this.bitField0_ & 4) == 4;
            }

            public boolean hasRuleId() {
                return (this.bitField0_ & 2048) == 2048;
            }

            public boolean hasRuleSubType() {
                return (this.bitField0_ & 8192) == 8192;
            }

            public boolean hasRuleSubTypeName() {
                return (this.bitField0_ & 16384) == 16384;
            }

            public boolean hasRuleType() {
                return (this.bitField0_ & 4096) == 4096;
            }

            public boolean hasTradingDay() {
                return (this.bitField0_ & 8) == 8;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SysAlarmProto.internal_static_quote_SysAlarm_fieldAccessorTable.ensureFieldAccessorsInitialized(SysAlarmProto.SysAlarm.class, SysAlarmProto.SysAlarm.Builder.class);
            }

            public final boolean isInitialized() {
                if (!this.hasAlarmTime()) {
                    return false;
                } else if (!this.hasTradingDay()) {
                    return false;
                } else {
                    return this.hasExchangeID();
                }
            }

            public SysAlarmProto.SysAlarm.Builder mergeFrom(Message other) {
                if (other instanceof SysAlarmProto.SysAlarm) {
                    return this.mergeFrom((SysAlarmProto.SysAlarm) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder mergeFrom(SysAlarmProto.SysAlarm other) {
                if (other == SysAlarmProto.SysAlarm.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasID()) {
                        this.setID(other.getID());
                    }

                    if (other.hasAlarmTime()) {
                        this.setAlarmTime(other.getAlarmTime());
                    }

                    if (other.hasQuoteTime()) {
                        this.setQuoteTime(other.getQuoteTime());
                    }

                    if (other.hasTradingDay()) {
                        this.setTradingDay(other.getTradingDay());
                    }

                    if (other.hasExchangeID()) {
                        this.bitField0_ |= 16;
                        this.exchangeID_ = other.exchangeID_;
                        this.onChanged();
                    }

                    if (other.hasExchangeName()) {
                        this.bitField0_ |= 32;
                        this.exchangeName_ = other.exchangeName_;
                        this.onChanged();
                    }

                    if (other.hasCommodityID()) {
                        this.bitField0_ |= 64;
                        this.commodityID_ = other.commodityID_;
                        this.onChanged();
                    }

                    if (other.hasCommodityName()) {
                        this.bitField0_ |= 128;
                        this.commodityName_ = other.commodityName_;
                        this.onChanged();
                    }

                    if (other.hasCommodityType()) {
                        this.bitField0_ |= 256;
                        this.commodityType_ = other.commodityType_;
                        this.onChanged();
                    }

                    if (other.hasInstrumentID()) {
                        this.bitField0_ |= 512;
                        this.instrumentID_ = other.instrumentID_;
                        this.onChanged();
                    }

                    if (other.hasInstrumentName()) {
                        this.bitField0_ |= 1024;
                        this.instrumentName_ = other.instrumentName_;
                        this.onChanged();
                    }

                    if (other.hasRuleId()) {
                        this.bitField0_ |= 2048;
                        this.ruleId_ = other.ruleId_;
                        this.onChanged();
                    }

                    if (other.hasRuleType()) {
                        this.setRuleType(other.getRuleType());
                    }

                    if (other.hasRuleSubType()) {
                        this.bitField0_ |= 8192;
                        this.ruleSubType_ = other.ruleSubType_;
                        this.onChanged();
                    }

                    if (other.hasRuleSubTypeName()) {
                        this.bitField0_ |= 16384;
                        this.ruleSubTypeName_ = other.ruleSubTypeName_;
                        this.onChanged();
                    }

                    if (other.hasDisplayKey()) {
                        this.bitField0_ |= '耀';
                        this.displayKey_ = other.displayKey_;
                        this.onChanged();
                    }

                    if (other.hasAlarmContent()) {
                        this.bitField0_ |= 65536;
                        this.alarmContent_ = other.alarmContent_;
                        this.onChanged();
                    }

                    if (other.hasLastPrice()) {
                        this.setLastPrice(other.getLastPrice());
                    }

                    if (other.hasLastUpDown()) {
                        this.setLastUpDown(other.getLastUpDown());
                    }

                    if (!other.extInfo_.isEmpty()) {
                        if (this.extInfo_.isEmpty()) {
                            this.extInfo_ = other.extInfo_;
                            this.bitField0_ &= -524289;
                        } else {
                            this.ensureExtInfoIsMutable();
                            this.extInfo_.addAll(other.extInfo_);
                        }

                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SysAlarmProto.SysAlarm parsedMessage = null;

                try {
                    parsedMessage = (SysAlarmProto.SysAlarm) SysAlarmProto.SysAlarm.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysAlarmProto.SysAlarm) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }

                return this;
            }

            public final SysAlarmProto.SysAlarm.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (SysAlarmProto.SysAlarm.Builder) super.mergeUnknownFields(unknownFields);
            }

            public SysAlarmProto.SysAlarm.Builder setAlarmContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 65536;
                    this.alarmContent_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setAlarmContentBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 65536;
                    this.alarmContent_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setAlarmTime(long value) {
                this.bitField0_ |= 2;
                this.alarmTime_ = value;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.commodityID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.commodityID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.commodityName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 128;
                    this.commodityName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 256;
                    this.commodityType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setCommodityTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 256;
                    this.commodityType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setExchangeID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.exchangeID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setExchangeIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.exchangeID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setExchangeName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32;
                    this.exchangeName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setExchangeNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32;
                    this.exchangeName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setExtInfo(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureExtInfoIsMutable();
                    this.extInfo_.set(index, value);
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (SysAlarmProto.SysAlarm.Builder) super.setField(field, value);
            }

            public SysAlarmProto.SysAlarm.Builder setDisplayKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= '耀';
                    this.displayKey_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setDisplayKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= '耀';
                    this.displayKey_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setID(long value) {
                this.bitField0_ |= 1;
                this.iD_ = value;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder setInstrumentID(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 512;
                    this.instrumentID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setInstrumentIDBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 512;
                    this.instrumentID_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setInstrumentName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.instrumentName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setInstrumentNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1024;
                    this.instrumentName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setLastPrice(double value) {
                this.bitField0_ |= 131072;
                this.lastPrice_ = value;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder setLastUpDown(double value) {
                this.bitField0_ |= 262144;
                this.lastUpDown_ = value;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder setQuoteTime(long value) {
                this.bitField0_ |= 4;
                this.quoteTime_ = value;
                this.onChanged();
                return this;
            }

            public SysAlarmProto.SysAlarm.Builder setRuleId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.ruleId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRuleIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2048;
                    this.ruleId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (SysAlarmProto.SysAlarm.Builder) super.setRepeatedField(field, index, value);
            }

            public SysAlarmProto.SysAlarm.Builder setRuleSubType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8192;
                    this.ruleSubType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRuleSubTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8192;
                    this.ruleSubType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRuleSubTypeName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16384;
                    this.ruleSubTypeName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRuleSubTypeNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16384;
                    this.ruleSubTypeName_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setRuleType(SysAlarmProto.EnumRuleType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4096;
                    this.ruleType_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public SysAlarmProto.SysAlarm.Builder setTradingDay(long value) {
                this.bitField0_ |= 8;
                this.tradingDay_ = value;
                this.onChanged();
                return this;
            }

            public final SysAlarmProto.SysAlarm.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (SysAlarmProto.SysAlarm.Builder) super.setUnknownFields(unknownFields);
            }
        }
    }
}
