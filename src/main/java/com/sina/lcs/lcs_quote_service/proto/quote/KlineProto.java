/*
 * Defines two protobuf messages for price bars, Kline and LongPeriodKline. Each holds optional
 * int64 and double fields, and a private int, bitField0_, records which fields are present, one
 * bit per field. Bytes come in through PARSER, which runs a private stream constructor that fills
 * fields by wire tag. Values go out through writeTo, whose byte count getSerializedSize predicts
 * and caches. New messages are put together in a mutable Builder and frozen by buildPartial, which
 * copies the values and presence bits into a fresh instance. The static block at the end must run
 * first, because it builds the file descriptor that every getDescriptor method and both reflective
 * accessor tables read.
 */
package com.sina.lcs.lcs_quote_service.proto.quote;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder class for the two message types, their descriptors and the static setup that links
 * them. Its only constructor is private and nothing here calls it, so it is used only through
 * static members.
 */
public final class KlineProto {
  /**
   * Private so callers cannot create instances; everything reachable from outside is static.
   */
  private KlineProto() {}
  /**
   * Neither message declares extensions, so there is nothing to add to the registry and the method
   * returns without touching it.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subtype of ExtensionRegistryLite. The cast selects the other overload
   * instead of recursing into this one, so callers holding either registry type reach the same
   * empty method.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by Kline and its Builder, so code that only inspects values can accept
   * either. Each hasX reports whether the field was explicitly set, while getX returns the stored
   * value, which is 0 when the field is unset. Callers that must tell an explicit zero from an
   * absent field need both methods.
   */
  public interface KlineOrBuilder extends
      // @@protoc_insertion_point(interface_extends:quote.Kline)
      MessageOrBuilder {

    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    boolean hasTradingDay();
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    long getTradingDay();

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    boolean hasTime();
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    long getTime();

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    boolean hasHigh();
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    double getHigh();

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    boolean hasOpen();
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    double getOpen();

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    boolean hasLow();
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    double getLow();

    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    boolean hasClose();
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    double getClose();

    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    boolean hasVolume();
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    long getVolume();

    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    boolean hasAmount();
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    double getAmount();

    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    boolean hasTickCount();
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    long getTickCount();

    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>optional double PreClose = 12;</code>
     */
    boolean hasPreClose();
    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>optional double PreClose = 12;</code>
     */
    double getPreClose();

    /**
     * <pre>
     * 昨结价
     * </pre>
     *
     * <code>optional double PreSettlement = 13;</code>
     */
    boolean hasPreSettlement();
    /**
     * <pre>
     * 昨结价
     * </pre>
     *
     * <code>optional double PreSettlement = 13;</code>
     */
    double getPreSettlement();
  }
  /**
   * Protobuf type {@code quote.Kline}
   */
  public  static final class Kline extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:quote.Kline)
      KlineOrBuilder {
  /**
   * Pinned so Java serialization uses this value instead of deriving one from the class shape.
   */
  private static final long serialVersionUID = 0L;
    // Use Kline.newBuilder() to construct.
    private Kline(GeneratedMessageV3.Builder<?> builder) {
      // Used by buildPartial. The superclass takes the builder's unknown fields, and buildPartial
      // then writes each value and the presence bits straight into the new instance.
      super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE and as the first step of the stream constructor. Every value
     * starts at zero and bitField0_ stays 0, so a message made here reports every field absent.
     */
    private Kline() {
      tradingDay_ = 0L;
      time_ = 0L;
      high_ = 0D;
      open_ = 0D;
      low_ = 0D;
      close_ = 0D;
      volume_ = 0L;
      amount_ = 0D;
      tickCount_ = 0L;
      preClose_ = 0D;
      preSettlement_ = 0D;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Returns the set of fields read at parse time under tags this class does not handle.
      // writeTo emits them again, so a parse followed by a write keeps them.
      return unknownFields;
    }
    /**
     * Stream constructor, reached in this class only through PARSER. It reads tags until readTag
     * returns 0 at the end of input, stores each recognized value and sets its presence bit. A
     * field that appears twice keeps the last value read, because each case overwrites the
     * previous one.
     */
    private Kline(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs first so that fields never seen in the input keep their zero defaults and cleared
      // bits.
      this();
      // Collects unrecognized fields while parsing. The finally block turns it into the message's
      // immutable set, whether parsing succeeds or not.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Each tag packs the field number and wire type as (number << 3) | type, with type 0 for
          // a varint and 1 for a fixed 8-byte value. A tag whose number matches but whose type
          // does not, such as 9 for field 1 sent as fixed64, matches no case and falls to default.
          switch (tag) {
            // readTag returns 0 when the input is exhausted, which ends the loop normally.
            case 0:
              done = true;
              break;
            // Written before the numbered cases, but a Java switch takes default only when no case
            // label matches, so its position changes nothing.
            default: {
              // Unrecognized tags are copied into unknownFields. When parseUnknownField returns
              // false, as it does for an end-group tag, parsing stops at that point.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 = (1 << 3) | 0 is field 1 read as a varint into tradingDay_, with presence bit
            // 0x1.
            case 8: {
              bitField0_ |= 0x00000001;
              tradingDay_ = input.readInt64();
              break;
            }
            // Tag 16 = (2 << 3) | 0 is field 2 read as a varint, with bit 0x2.
            case 16: {
              bitField0_ |= 0x00000002;
              time_ = input.readInt64();
              break;
            }
            // Tag 25 = (3 << 3) | 1 is field 3 read as an 8-byte double. Fields 3 to 6 and field 8
            // are all doubles with wire type 1, which is why their tags are odd.
            case 25: {
              bitField0_ |= 0x00000004;
              high_ = input.readDouble();
              break;
            }
            case 33: {
              bitField0_ |= 0x00000008;
              open_ = input.readDouble();
              break;
            }
            case 41: {
              bitField0_ |= 0x00000010;
              low_ = input.readDouble();
              break;
            }
            case 49: {
              bitField0_ |= 0x00000020;
              close_ = input.readDouble();
              break;
            }
            // Tag 56 = (7 << 3) | 0, so volume is a varint. A negative value still decodes as a
            // full 64-bit long.
            case 56: {
              bitField0_ |= 0x00000040;
              volume_ = input.readInt64();
              break;
            }
            case 65: {
              bitField0_ |= 0x00000080;
              amount_ = input.readDouble();
              break;
            }
            // Tag 72 = (9 << 3) | 0 is field 9 with bit 0x100. Up to this point, field k uses bit
            // k - 1.
            case 72: {
              bitField0_ |= 0x00000100;
              tickCount_ = input.readInt64();
              break;
            }
            // Tag 97 = (12 << 3) | 1 is field 12 read as a double. Fields 10 and 11 have no case,
            // so such tags land in unknownFields. Bit 0x200 is the tenth bit even though the field
            // number is 12.
            case 97: {
              bitField0_ |= 0x00000200;
              preClose_ = input.readDouble();
              break;
            }
            // Tag 105 = (13 << 3) | 1 with bit 0x400, the highest of the eleven presence bits this
            // message uses.
            case 105: {
              bitField0_ |= 0x00000400;
              preSettlement_ = input.readDouble();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message, so a caller catching the exception can still reach
        // the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O errors are wrapped so callers only handle InvalidProtocolBufferException,
        // again with the partial message attached.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so even an unfinished message carries a built
        // unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads a static field of KlineProto, which forces KlineProto's static block to finish first,
     * so the descriptor is assigned before it is returned.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return KlineProto.internal_static_quote_Kline_descriptor;
    }

    /**
     * Binds reflective accessors lazily on first use. The field names listed in the static block
     * are matched to the getX, setX, hasX and clearX methods of this class and its Builder.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return KlineProto.internal_static_quote_Kline_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KlineProto.Kline.class, KlineProto.Kline.Builder.class);
    }

    /**
     * One bit per field, set only by the stream constructor and by buildPartial. The hasX methods,
     * writeTo, getSerializedSize, equals and hashCode all test these bits rather than the values.
     */
    private int bitField0_;
    /**
     * Field numbers are public constants. hashCode mixes them in, so equal values held in
     * different fields still change the hash differently.
     */
    public static final int TRADINGDAY_FIELD_NUMBER = 1;
    private long tradingDay_;
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    public boolean hasTradingDay() {
      // Bit 0x1 set means a value was explicitly provided, even if that value is 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    public long getTradingDay() {
      // Returns 0 when unset; check hasTradingDay to tell an explicit zero from an absent field.
      return tradingDay_;
    }

    public static final int TIME_FIELD_NUMBER = 2;
    private long time_;
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    public boolean hasTime() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    public long getTime() {
      return time_;
    }

    public static final int HIGH_FIELD_NUMBER = 3;
    private double high_;
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    public boolean hasHigh() {
      // Presence of High uses bit 0x4. Its value is a double, so equals and hashCode treat it by
      // raw bit pattern.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    public double getHigh() {
      return high_;
    }

    public static final int OPEN_FIELD_NUMBER = 4;
    private double open_;
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    public boolean hasOpen() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    public double getOpen() {
      return open_;
    }

    public static final int LOW_FIELD_NUMBER = 5;
    private double low_;
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    public boolean hasLow() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    public double getLow() {
      return low_;
    }

    public static final int CLOSE_FIELD_NUMBER = 6;
    private double close_;
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    public boolean hasClose() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    public double getClose() {
      return close_;
    }

    public static final int VOLUME_FIELD_NUMBER = 7;
    private long volume_;
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    public boolean hasVolume() {
      // Bit 0x40, the seventh bit, for field 7.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    public long getVolume() {
      return volume_;
    }

    public static final int AMOUNT_FIELD_NUMBER = 8;
    private double amount_;
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    public double getAmount() {
      return amount_;
    }

    public static final int TICKCOUNT_FIELD_NUMBER = 9;
    private long tickCount_;
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    public boolean hasTickCount() {
      // Bit 0x100 for field 9, the last field whose bit position follows its field number.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    public long getTickCount() {
      return tickCount_;
    }

    /**
     * Field number 12 is a double here but an int64 named LowTime in LongPeriodKline. Bytes of one
     * type read as the other keep this field only as an unknown field.
     */
    public static final int PRECLOSE_FIELD_NUMBER = 12;
    private double preClose_;
    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>optional double PreClose = 12;</code>
     */
    public boolean hasPreClose() {
      // Bit 0x200, two positions lower than field number 12 would suggest, because field numbers
      // 10 and 11 are not used by this message.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>optional double PreClose = 12;</code>
     */
    public double getPreClose() {
      return preClose_;
    }

    /**
     * Field number 13 is likewise a double here and the int64 CloseTime in LongPeriodKline.
     */
    public static final int PRESETTLEMENT_FIELD_NUMBER = 13;
    private double preSettlement_;
    /**
     * <pre>
     * 昨结价
     * </pre>
     *
     * <code>optional double PreSettlement = 13;</code>
     */
    public boolean hasPreSettlement() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <pre>
     * 昨结价
     * </pre>
     *
     * <code>optional double PreSettlement = 13;</code>
     */
    public double getPreSettlement() {
      return preSettlement_;
    }

    /**
     * Cached result of isInitialized: -1 means not yet checked and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stores 1 and returns true on first call, because this message declares no required fields.
     * Builder.build therefore never throws for missing fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only the fields whose presence bit is set, in ascending field number, and then the
     * unknown fields. A field set explicitly to 0 is still written, while an unset field produces
     * no bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeInt64 emits tag 8 followed by the value as a varint, matching case 8 of the stream
        // constructor.
        output.writeInt64(1, tradingDay_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, time_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // writeDouble emits tag 25 followed by eight bytes, matching case 25 of the stream
        // constructor.
        output.writeDouble(3, high_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeDouble(4, open_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeDouble(5, low_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeDouble(6, close_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(7, volume_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeDouble(8, amount_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt64(9, tickCount_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeDouble(12, preClose_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeDouble(13, preSettlement_);
      }
      // Unknown fields come last, so bytes that arrived under unrecognized tags are written after
      // the known fields.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the exact encoded length with the same presence checks as writeTo and caches it in
     * memoizedSize, where -1 means not yet computed. The two methods must test the same bits and
     * sizes, or a length prefix written from this value would not match the bytes that follow.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      // The message cannot change after construction, so a computed size stays valid and later
      // calls return at once.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // An int64 costs one tag byte, since every tag in this message is below 128, plus its
        // varint. For example, 300 needs 2 varint bytes, giving 3, and any negative value needs
        // 10, giving 11.
        size += CodedOutputStream
          .computeInt64Size(1, tradingDay_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt64Size(2, time_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A double always costs 9 bytes, one tag byte and eight value bytes, whatever its value.
        size += CodedOutputStream
          .computeDoubleSize(3, high_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeDoubleSize(4, open_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeDoubleSize(5, low_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeDoubleSize(6, close_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeInt64Size(7, volume_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeDoubleSize(8, amount_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeInt64Size(9, tickCount_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeDoubleSize(12, preClose_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeDoubleSize(13, preSettlement_);
      }
      // Adds the encoded size of the unknown fields. Example: a message with only High and Volume
      // = 300 set and no unknown fields totals 9 + 3 = 12 bytes.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two messages are equal when they have the same presence pattern, equal values for each
     * present field and equal unknown fields. A field set to 0 and an unset field make the
     * messages unequal, even though both getters return 0.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Any argument that is not a Kline goes to the superclass's generic, descriptor-based
      // comparison.
      if (!(obj instanceof KlineProto.Kline)) {
        return super.equals(obj);
      }
      KlineProto.Kline other = (KlineProto.Kline) obj;

      boolean result = true;
      // Presence is compared first. The value comparison below runs only when this side has the
      // field, and because presence already matched, the other side has it too.
      result = result && (hasTradingDay() == other.hasTradingDay());
      if (hasTradingDay()) {
        result = result && (getTradingDay()
            == other.getTradingDay());
      }
      result = result && (hasTime() == other.hasTime());
      if (hasTime()) {
        result = result && (getTime()
            == other.getTime());
      }
      result = result && (hasHigh() == other.hasHigh());
      if (hasHigh()) {
        // Doubles are compared by raw bits through Double.doubleToLongBits, so NaN equals NaN
        // while 0.0 and -0.0 are unequal, unlike with ==.
        result = result && (
            Double.doubleToLongBits(getHigh())
            == Double.doubleToLongBits(
                other.getHigh()));
      }
      result = result && (hasOpen() == other.hasOpen());
      if (hasOpen()) {
        result = result && (
            Double.doubleToLongBits(getOpen())
            == Double.doubleToLongBits(
                other.getOpen()));
      }
      result = result && (hasLow() == other.hasLow());
      if (hasLow()) {
        result = result && (
            Double.doubleToLongBits(getLow())
            == Double.doubleToLongBits(
                other.getLow()));
      }
      result = result && (hasClose() == other.hasClose());
      if (hasClose()) {
        result = result && (
            Double.doubleToLongBits(getClose())
            == Double.doubleToLongBits(
                other.getClose()));
      }
      result = result && (hasVolume() == other.hasVolume());
      if (hasVolume()) {
        result = result && (getVolume()
            == other.getVolume());
      }
      result = result && (hasAmount() == other.hasAmount());
      if (hasAmount()) {
        result = result && (
            Double.doubleToLongBits(getAmount())
            == Double.doubleToLongBits(
                other.getAmount()));
      }
      result = result && (hasTickCount() == other.hasTickCount());
      if (hasTickCount()) {
        result = result && (getTickCount()
            == other.getTickCount());
      }
      result = result && (hasPreClose() == other.hasPreClose());
      if (hasPreClose()) {
        result = result && (
            Double.doubleToLongBits(getPreClose())
            == Double.doubleToLongBits(
                other.getPreClose()));
      }
      result = result && (hasPreSettlement() == other.hasPreSettlement());
      if (hasPreSettlement()) {
        result = result && (
            Double.doubleToLongBits(getPreSettlement())
            == Double.doubleToLongBits(
                other.getPreSettlement()));
      }
      // Messages with identical known fields but different leftover bytes from unrecognized tags
      // are unequal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    /**
     * Memoized in memoizedHashCode, where 0 means not yet computed, so a hash that comes out
     * exactly 0 is recomputed on every call. Only present fields contribute, which keeps the hash
     * consistent with equals.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Mixing in the descriptor's hash separates a Kline from a LongPeriodKline that holds the
      // same first nine values.
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasTradingDay()) {
        // For each present field, the number and then the value are folded in: hash = 37 * hash +
        // number, then 53 * hash + hashLong(value). hashLong xors the high and low 32 bits of the
        // long, so hashLong(5) is 5.
        hash = (37 * hash) + TRADINGDAY_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTradingDay());
      }
      if (hasTime()) {
        hash = (37 * hash) + TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTime());
      }
      if (hasHigh()) {
        hash = (37 * hash) + HIGH_FIELD_NUMBER;
        // Doubles are hashed through doubleToLongBits, matching the bitwise comparison in equals.
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getHigh()));
      }
      if (hasOpen()) {
        hash = (37 * hash) + OPEN_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getOpen()));
      }
      if (hasLow()) {
        hash = (37 * hash) + LOW_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getLow()));
      }
      if (hasClose()) {
        hash = (37 * hash) + CLOSE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getClose()));
      }
      if (hasVolume()) {
        hash = (37 * hash) + VOLUME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getVolume());
      }
      if (hasAmount()) {
        hash = (37 * hash) + AMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getAmount()));
      }
      if (hasTickCount()) {
        hash = (37 * hash) + TICKCOUNT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTickCount());
      }
      if (hasPreClose()) {
        hash = (37 * hash) + PRECLOSE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getPreClose()));
      }
      if (hasPreSettlement()) {
        hash = (37 * hash) + PRESETTLEMENT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getPreSettlement()));
      }
      // Unknown fields enter last, with their own multiplier.
      hash = (29 * hash) + unknownFields.hashCode();
      // Cached because the message cannot change after construction.
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Parses a complete buffer through PARSER. isInitialized is always true, so failures come only
     * from malformed bytes.
     */
    public static KlineProto.Kline parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static KlineProto.Kline parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Same as the ByteString variant, but reads from a byte array. Trailing bytes count as more
     * fields, not as a separate message.
     */
    public static KlineProto.Kline parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static KlineProto.Kline parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads to the end of the stream. Any I/O failure surfaces as IOException rather than as a
     * parse error.
     */
    public static KlineProto.Kline parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static KlineProto.Kline parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream. At a clean end of stream it returns null instead of a
     * message.
     */
    public static KlineProto.Kline parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static KlineProto.Kline parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from a stream the caller already wraps; the caller keeps control of its position and
     * limits.
     */
    public static KlineProto.Kline parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static KlineProto.Kline parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Gives the same empty builder that newBuilder does.
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * toBuilder on DEFAULT_INSTANCE skips merging, so the result starts with every field unset.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The new builder starts empty and takes only the fields present in prototype, plus its
     * unknown fields.
     */
    public static Builder newBuilder(KlineProto.Kline prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance has nothing to copy, so it gets a bare Builder. Any other message
     * merges its present fields and unknown fields into a new one.
     */
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is edited inside a parent builder; the parent is told of later edits
     * through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code quote.Kline}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:quote.Kline)
        KlineProto.KlineOrBuilder {
      /**
       * Returns the same descriptor as the message class, so a builder and its product describe
       * themselves identically.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return KlineProto.internal_static_quote_Kline_descriptor;
      }

      /**
       * Shares the message's accessor table; the first call from either class binds the reflective
       * methods for both.
       */
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return KlineProto.internal_static_quote_Kline_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                KlineProto.Kline.class, KlineProto.Kline.Builder.class);
      }

      // Construct using com.sina.lcs.lcs_quote_service.proto.quote.KlineProto.Kline.newBuilder()
      private Builder() {
        // Instances come only from newBuilder, toBuilder and the parent-aware constructor below.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // The parent passed here receives change notifications from onChanged for the rest of the
        // builder's life.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The check has an empty body because no field holds a nested message, so there are no
       * sub-builders to create.
       */
      private void maybeForceBuilderInitialization() {
        if (KlineProto.Kline.alwaysUseFieldBuilders) {
        }
      }
      /**
       * super.clear resets the unknown fields. Each value then returns to zero with its bit
       * removed, leaving bitField0_ at 0, the same state as a new builder.
       */
      public Builder clear() {
        super.clear();
        tradingDay_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        time_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        high_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        open_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        low_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        close_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000020);
        volume_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000040);
        amount_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000080);
        tickCount_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        preClose_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000200);
        preSettlement_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return KlineProto.internal_static_quote_Kline_descriptor;
      }

      public KlineProto.Kline getDefaultInstanceForType() {
        // Points at the shared empty Kline that toBuilder and mergeFrom compare against by
        // identity.
        return KlineProto.Kline.getDefaultInstance();
      }

      /**
       * Calls buildPartial and then checks initialization. The check always passes for this
       * message, so build and buildPartial give the same result.
       */
      public KlineProto.Kline build() {
        KlineProto.Kline result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value regardless of presence, but carries over only the bits set in the
       * builder, so an unset field arrives as an unset 0. The builder stays usable afterwards, and
       * because all values are primitives, later setter calls do not reach the built message.
       */
      public KlineProto.Kline buildPartial() {
        KlineProto.Kline result = new KlineProto.Kline(this);
        // Snapshot of the builder's bits; the result's bit set is assembled separately and
        // assigned once at the end.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.tradingDay_ = tradingDay_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.time_ = time_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.high_ = high_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.open_ = open_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.low_ = low_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.close_ = close_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.volume_ = volume_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.amount_ = amount_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.tickCount_ = tickCount_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.preClose_ = preClose_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.preSettlement_ = preSettlement_;
        // Assigned after all values, so the result's presence bits match exactly the fields that
        // were set in the builder.
        result.bitField0_ = to_bitField0_;
        // Reports the build to the base builder, which uses it to track whether a parent needs
        // notifying on the next edit.
        onBuilt();
        return result;
      }

      /**
       * The base clone is narrowed back to Builder so chained calls keep the concrete type.
       */
      public Builder clone() {
        return (Builder) super.clone();
      }
      /**
       * Reflective setter narrowed to Builder. The value still passes through the accessor table
       * to the typed setX method, so bits and onChanged behave the same.
       */
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      /**
       * This message has no oneof groups; the call simply reaches the base implementation.
       */
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * A Kline argument is merged field by field through the typed overload; any other message
       * type falls back to the base class's descriptor-driven merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof KlineProto.Kline) {
          return mergeFrom((KlineProto.Kline)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only the fields present in other, overwriting values already set here, while fields
       * absent in other keep this builder's values. Example: a builder holding High = 10 and Close
       * = 8 merged with a message holding only Close = 9 ends with High = 10 and Close = 9.
       */
      public Builder mergeFrom(KlineProto.Kline other) {
        // The shared default instance has no fields set, so merging it would change nothing and
        // the method returns at once.
        if (other == KlineProto.Kline.getDefaultInstance()) return this;
        if (other.hasTradingDay()) {
          // Each copy goes through the public setter, which also sets the builder's bit, so
          // presence carries over along with the value.
          setTradingDay(other.getTradingDay());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        if (other.hasHigh()) {
          setHigh(other.getHigh());
        }
        if (other.hasOpen()) {
          setOpen(other.getOpen());
        }
        if (other.hasLow()) {
          setLow(other.getLow());
        }
        if (other.hasClose()) {
          setClose(other.getClose());
        }
        if (other.hasVolume()) {
          setVolume(other.getVolume());
        }
        if (other.hasAmount()) {
          setAmount(other.getAmount());
        }
        if (other.hasTickCount()) {
          setTickCount(other.getTickCount());
        }
        if (other.hasPreClose()) {
          setPreClose(other.getPreClose());
        }
        if (other.hasPreSettlement()) {
          setPreSettlement(other.getPreSettlement());
        }
        // Unknown fields from other are merged into this builder's set rather than replacing it.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No required fields exist, so a builder is always ready to build.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a full message first and only then merges it, so the builder is not touched halfway
       * through a parse. On a parse error, the partial message carried by the exception is still
       * merged in the finally block before the error is rethrown, so fields read before the
       * failure end up in this builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        KlineProto.Kline parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (KlineProto.Kline) e.getUnfinishedMessage();
          // If the parse error wraps an underlying I/O exception, that exception is rethrown
          // instead, so callers see the original IOException.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence bits, separate from any built message's but using the same bit
       * for each field.
       */
      private int bitField0_;

      private long tradingDay_ ;
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public boolean hasTradingDay() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public long getTradingDay() {
        return tradingDay_;
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public Builder setTradingDay(long value) {
        // Marks the field present even for 0, so an explicit zero is written by the built message.
        bitField0_ |= 0x00000001;
        tradingDay_ = value;
        // Notifies a parent builder, if there is one, that this builder changed.
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public Builder clearTradingDay() {
        // Removes the bit and zeroes the value, so a message built afterwards omits the field from
        // its output.
        bitField0_ = (bitField0_ & ~0x00000001);
        tradingDay_ = 0L;
        onChanged();
        return this;
      }

      private long time_ ;
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public boolean hasTime() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public long getTime() {
        return time_;
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public Builder setTime(long value) {
        bitField0_ |= 0x00000002;
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public Builder clearTime() {
        bitField0_ = (bitField0_ & ~0x00000002);
        time_ = 0L;
        onChanged();
        return this;
      }

      private double high_ ;
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public boolean hasHigh() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public double getHigh() {
        return high_;
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public Builder setHigh(double value) {
        // Accepts any double, including NaN; equals on built messages compares such values by raw
        // bits.
        bitField0_ |= 0x00000004;
        high_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public Builder clearHigh() {
        bitField0_ = (bitField0_ & ~0x00000004);
        high_ = 0D;
        onChanged();
        return this;
      }

      private double open_ ;
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public boolean hasOpen() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public double getOpen() {
        return open_;
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public Builder setOpen(double value) {
        bitField0_ |= 0x00000008;
        open_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public Builder clearOpen() {
        bitField0_ = (bitField0_ & ~0x00000008);
        open_ = 0D;
        onChanged();
        return this;
      }

      private double low_ ;
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public boolean hasLow() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public double getLow() {
        return low_;
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public Builder setLow(double value) {
        // Bit 0x10 marks field 5 present in this builder.
        bitField0_ |= 0x00000010;
        low_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public Builder clearLow() {
        bitField0_ = (bitField0_ & ~0x00000010);
        low_ = 0D;
        onChanged();
        return this;
      }

      private double close_ ;
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public boolean hasClose() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public double getClose() {
        return close_;
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public Builder setClose(double value) {
        bitField0_ |= 0x00000020;
        close_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public Builder clearClose() {
        bitField0_ = (bitField0_ & ~0x00000020);
        close_ = 0D;
        onChanged();
        return this;
      }

      private long volume_ ;
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public boolean hasVolume() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public long getVolume() {
        return volume_;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public Builder setVolume(long value) {
        // A negative volume is accepted and later encodes as a 10-byte varint, making the field
        // cost 11 bytes.
        bitField0_ |= 0x00000040;
        volume_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public Builder clearVolume() {
        bitField0_ = (bitField0_ & ~0x00000040);
        volume_ = 0L;
        onChanged();
        return this;
      }

      private double amount_ ;
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public double getAmount() {
        return amount_;
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public Builder setAmount(double value) {
        bitField0_ |= 0x00000080;
        amount_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000080);
        amount_ = 0D;
        onChanged();
        return this;
      }

      private long tickCount_ ;
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public boolean hasTickCount() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public long getTickCount() {
        return tickCount_;
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public Builder setTickCount(long value) {
        // Bit 0x100, the ninth bit, marks field 9.
        bitField0_ |= 0x00000100;
        tickCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public Builder clearTickCount() {
        bitField0_ = (bitField0_ & ~0x00000100);
        tickCount_ = 0L;
        onChanged();
        return this;
      }

      private double preClose_ ;
      /**
       * <pre>
       * 昨收价
       * </pre>
       *
       * <code>optional double PreClose = 12;</code>
       */
      public boolean hasPreClose() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <pre>
       * 昨收价
       * </pre>
       *
       * <code>optional double PreClose = 12;</code>
       */
      public double getPreClose() {
        return preClose_;
      }
      /**
       * <pre>
       * 昨收价
       * </pre>
       *
       * <code>optional double PreClose = 12;</code>
       */
      public Builder setPreClose(double value) {
        // Bit 0x200 marks field 12; buildPartial copies this same bit into the message.
        bitField0_ |= 0x00000200;
        preClose_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 昨收价
       * </pre>
       *
       * <code>optional double PreClose = 12;</code>
       */
      public Builder clearPreClose() {
        bitField0_ = (bitField0_ & ~0x00000200);
        preClose_ = 0D;
        onChanged();
        return this;
      }

      private double preSettlement_ ;
      /**
       * <pre>
       * 昨结价
       * </pre>
       *
       * <code>optional double PreSettlement = 13;</code>
       */
      public boolean hasPreSettlement() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <pre>
       * 昨结价
       * </pre>
       *
       * <code>optional double PreSettlement = 13;</code>
       */
      public double getPreSettlement() {
        return preSettlement_;
      }
      /**
       * <pre>
       * 昨结价
       * </pre>
       *
       * <code>optional double PreSettlement = 13;</code>
       */
      public Builder setPreSettlement(double value) {
        // Bit 0x400 is the highest presence bit this builder uses.
        bitField0_ |= 0x00000400;
        preSettlement_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 昨结价
       * </pre>
       *
       * <code>optional double PreSettlement = 13;</code>
       */
      public Builder clearPreSettlement() {
        bitField0_ = (bitField0_ & ~0x00000400);
        preSettlement_ = 0D;
        onChanged();
        return this;
      }
      /**
       * Replaces the builder's whole unknown-field set rather than merging into it.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Combines the given fields with those already held. mergeFrom(Kline) uses this so that
       * fields from several sources are combined.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:quote.Kline)
    }

    // @@protoc_insertion_point(class_scope:quote.Kline)
    private static final KlineProto.Kline DEFAULT_INSTANCE;
    static {
      // Built with the no-argument constructor, so every field is absent. toBuilder and the typed
      // mergeFrom compare against this one shared instance by identity.
      DEFAULT_INSTANCE = new KlineProto.Kline();
    }

    public static KlineProto.Kline getDefaultInstance() {
      // Returns the single shared empty message, not a new one on each call.
      return DEFAULT_INSTANCE;
    }

    /**
     * Entry point for every parseFrom overload. parsePartialFrom builds through the stream
     * constructor and skips the initialization check. It is marked deprecated, but parser()
     * returns this same object.
     */
    @Deprecated public static final Parser<Kline>
        PARSER = new AbstractParser<Kline>() {
      public Kline parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Kline(input, extensionRegistry);
      }
    };

    public static Parser<Kline> parser() {
      // Preferred public way to reach the parser; returns the same object as PARSER.
      return PARSER;
    }

    @Override
    public Parser<Kline> getParserForType() {
      // Lets generic code that holds only a message instance parse more of the same type.
      return PARSER;
    }

    public KlineProto.Kline getDefaultInstanceForType() {
      // Instance-side access to the shared empty message.
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by LongPeriodKline and its Builder. It keeps Kline's first nine fields
   * with the same numbers and types, and adds four int64 fields numbered 10 to 13 where Kline has
   * two doubles at 12 and 13.
   */
  public interface LongPeriodKlineOrBuilder extends
      // @@protoc_insertion_point(interface_extends:quote.LongPeriodKline)
      MessageOrBuilder {

    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    boolean hasTradingDay();
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    long getTradingDay();

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    boolean hasTime();
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    long getTime();

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    boolean hasHigh();
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    double getHigh();

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    boolean hasOpen();
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    double getOpen();

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    boolean hasLow();
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    double getLow();

    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    boolean hasClose();
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    double getClose();

    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    boolean hasVolume();
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    long getVolume();

    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    boolean hasAmount();
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    double getAmount();

    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    boolean hasTickCount();
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    long getTickCount();

    /**
     * <code>optional int64 HighTime = 10;</code>
     */
    boolean hasHighTime();
    /**
     * <code>optional int64 HighTime = 10;</code>
     */
    long getHighTime();

    /**
     * <code>optional int64 OpenTime = 11;</code>
     */
    boolean hasOpenTime();
    /**
     * <code>optional int64 OpenTime = 11;</code>
     */
    long getOpenTime();

    /**
     * <code>optional int64 LowTime = 12;</code>
     */
    boolean hasLowTime();
    /**
     * <code>optional int64 LowTime = 12;</code>
     */
    long getLowTime();

    /**
     * <code>optional int64 CloseTime = 13;</code>
     */
    boolean hasCloseTime();
    /**
     * <code>optional int64 CloseTime = 13;</code>
     */
    long getCloseTime();
  }
  /**
   * Protobuf type {@code quote.LongPeriodKline}
   */
  public  static final class LongPeriodKline extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:quote.LongPeriodKline)
      LongPeriodKlineOrBuilder {
  /**
   * Pinned so Java serialization uses this value instead of deriving one from the class shape.
   */
  private static final long serialVersionUID = 0L;
    // Use LongPeriodKline.newBuilder() to construct.
    private LongPeriodKline(GeneratedMessageV3.Builder<?> builder) {
      // Used by buildPartial, which then writes all thirteen values and the bit set directly.
      super(builder);
    }
    /**
     * All thirteen values start at zero with no bits set, so a fresh instance reports every field
     * absent.
     */
    private LongPeriodKline() {
      tradingDay_ = 0L;
      time_ = 0L;
      high_ = 0D;
      open_ = 0D;
      low_ = 0D;
      close_ = 0D;
      volume_ = 0L;
      amount_ = 0D;
      tickCount_ = 0L;
      highTime_ = 0L;
      openTime_ = 0L;
      lowTime_ = 0L;
      closeTime_ = 0L;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Holds fields read under tags this class does not handle; writeTo emits them again.
      return unknownFields;
    }
    /**
     * Same tag loop as Kline's stream constructor: fields are read until tag 0, the last value
     * wins on repeats, and unrecognized tags are kept as unknown fields. Only the cases for field
     * numbers 10 to 13 differ.
     */
    private LongPeriodKline(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Tags 8 to 72 for fields 1 to 9 match Kline exactly, so the first nine fields of a
          // Kline's bytes are read the same way here.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Written first, but a Java switch takes default only when no case label matches.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 = (1 << 3) | 0 is field 1 as a varint, with bit 0x1, as in Kline.
            case 8: {
              bitField0_ |= 0x00000001;
              tradingDay_ = input.readInt64();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              time_ = input.readInt64();
              break;
            }
            // Tag 25 = (3 << 3) | 1 is a double, as in Kline; here the price fields are the only
            // ones that use wire type 1.
            case 25: {
              bitField0_ |= 0x00000004;
              high_ = input.readDouble();
              break;
            }
            case 33: {
              bitField0_ |= 0x00000008;
              open_ = input.readDouble();
              break;
            }
            case 41: {
              bitField0_ |= 0x00000010;
              low_ = input.readDouble();
              break;
            }
            case 49: {
              bitField0_ |= 0x00000020;
              close_ = input.readDouble();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              volume_ = input.readInt64();
              break;
            }
            case 65: {
              bitField0_ |= 0x00000080;
              amount_ = input.readDouble();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              tickCount_ = input.readInt64();
              break;
            }
            // Tag 80 = (10 << 3) | 0 is field 10 read as a varint into highTime_, with bit 0x200.
            // Every field from 10 on is an int64 here, so these tags are even.
            case 80: {
              bitField0_ |= 0x00000200;
              highTime_ = input.readInt64();
              break;
            }
            // Tag 88 = (11 << 3) | 0 is field 11 with bit 0x400.
            case 88: {
              bitField0_ |= 0x00000400;
              openTime_ = input.readInt64();
              break;
            }
            // Tag 96 = (12 << 3) | 0. A Kline's PreClose arrives as tag 97, which matches no case
            // here, so it is kept in unknownFields and lowTime_ stays unset.
            case 96: {
              bitField0_ |= 0x00000800;
              lowTime_ = input.readInt64();
              break;
            }
            // Tag 104 = (13 << 3) | 0 with bit 0x1000, the thirteenth and highest presence bit.
            case 104: {
              bitField0_ |= 0x00001000;
              closeTime_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so fields read before the failure stay reachable.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // I/O errors are wrapped so callers handle a single exception type, with the partial
        // message attached.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and failure alike, so the message always ends with a built unknown-field
        // set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Reading a KlineProto static field forces KlineProto's static block to run first, so the
      // descriptor is already assigned.
      return KlineProto.internal_static_quote_LongPeriodKline_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Bound lazily from the thirteen names listed in the static block.
      return KlineProto.internal_static_quote_LongPeriodKline_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              KlineProto.LongPeriodKline.class, KlineProto.LongPeriodKline.Builder.class);
    }

    /**
     * Thirteen bits, 0x1 through 0x1000. Because field numbers here run from 1 to 13 without gaps,
     * field k always uses bit k - 1.
     */
    private int bitField0_;
    /**
     * Same numbers as Kline for the shared fields, so hashCode folds in identical numbers for
     * them.
     */
    public static final int TRADINGDAY_FIELD_NUMBER = 1;
    private long tradingDay_;
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    public boolean hasTradingDay() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>optional int64 TradingDay = 1;</code>
     */
    public long getTradingDay() {
      return tradingDay_;
    }

    public static final int TIME_FIELD_NUMBER = 2;
    private long time_;
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    public boolean hasTime() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>optional int64 Time = 2;</code>
     */
    public long getTime() {
      return time_;
    }

    public static final int HIGH_FIELD_NUMBER = 3;
    private double high_;
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    public boolean hasHigh() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>optional double High = 3;</code>
     */
    public double getHigh() {
      return high_;
    }

    public static final int OPEN_FIELD_NUMBER = 4;
    private double open_;
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    public boolean hasOpen() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>optional double Open = 4;</code>
     */
    public double getOpen() {
      return open_;
    }

    public static final int LOW_FIELD_NUMBER = 5;
    private double low_;
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    public boolean hasLow() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>optional double Low = 5;</code>
     */
    public double getLow() {
      return low_;
    }

    public static final int CLOSE_FIELD_NUMBER = 6;
    private double close_;
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    public boolean hasClose() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>optional double Close = 6;</code>
     */
    public double getClose() {
      return close_;
    }

    public static final int VOLUME_FIELD_NUMBER = 7;
    private long volume_;
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    public boolean hasVolume() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>optional int64 Volume = 7;</code>
     */
    public long getVolume() {
      return volume_;
    }

    public static final int AMOUNT_FIELD_NUMBER = 8;
    private double amount_;
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    public boolean hasAmount() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>optional double Amount = 8;</code>
     */
    public double getAmount() {
      return amount_;
    }

    public static final int TICKCOUNT_FIELD_NUMBER = 9;
    private long tickCount_;
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    public boolean hasTickCount() {
      // Bit 0x100 for field 9, the last field whose meaning and type match Kline.
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional int64 TickCount = 9;</code>
     */
    public long getTickCount() {
      return tickCount_;
    }

    /**
     * No field number 10 exists in Kline, so a Kline parsed from these bytes keeps HighTime only
     * among its unknown fields.
     */
    public static final int HIGHTIME_FIELD_NUMBER = 10;
    private long highTime_;
    /**
     * <code>optional int64 HighTime = 10;</code>
     */
    public boolean hasHighTime() {
      // Uses the same mask 0x200 that Kline uses for PreClose, so a given bit means different
      // fields in the two types.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional int64 HighTime = 10;</code>
     */
    public long getHighTime() {
      return highTime_;
    }

    public static final int OPENTIME_FIELD_NUMBER = 11;
    private long openTime_;
    /**
     * <code>optional int64 OpenTime = 11;</code>
     */
    public boolean hasOpenTime() {
      // Bit 0x400 for field 11.
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional int64 OpenTime = 11;</code>
     */
    public long getOpenTime() {
      return openTime_;
    }

    public static final int LOWTIME_FIELD_NUMBER = 12;
    private long lowTime_;
    /**
     * <code>optional int64 LowTime = 12;</code>
     */
    public boolean hasLowTime() {
      // Bit 0x800 for field 12; here the bit position still follows the field number.
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>optional int64 LowTime = 12;</code>
     */
    public long getLowTime() {
      return lowTime_;
    }

    public static final int CLOSETIME_FIELD_NUMBER = 13;
    private long closeTime_;
    /**
     * <code>optional int64 CloseTime = 13;</code>
     */
    public boolean hasCloseTime() {
      // Bit 0x1000 for field 13, the highest bit either message uses.
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    /**
     * <code>optional int64 CloseTime = 13;</code>
     */
    public long getCloseTime() {
      return closeTime_;
    }

    /**
     * -1 means not yet checked; the check below stores 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Returns true because this message declares no required fields, so build never fails on
     * initialization.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields in ascending number, 1 through 13, followed by the unknown fields;
     * unset fields produce no bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, tradingDay_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, time_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, high_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeDouble(4, open_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeDouble(5, low_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeDouble(6, close_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(7, volume_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeDouble(8, amount_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt64(9, tickCount_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // The four time fields are written as varints, so small non-negative values take fewer
        // bytes than the fixed 8 used for prices.
        output.writeInt64(10, highTime_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeInt64(11, openTime_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeInt64(12, lowTime_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeInt64(13, closeTime_);
      }
      // Unknown fields are written after all known ones.
      unknownFields.writeTo(output);
    }

    /**
     * Computes and caches the same length writeTo produces, where -1 in memoizedSize means not yet
     * computed. Both methods must test the same bits and sizes.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt64Size(1, tradingDay_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt64Size(2, time_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeDoubleSize(3, high_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeDoubleSize(4, open_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeDoubleSize(5, low_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeDoubleSize(6, close_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeInt64Size(7, volume_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeDoubleSize(8, amount_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeInt64Size(9, tickCount_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // Example: a HighTime of 1000 costs 1 tag byte plus 2 varint bytes, since 1000 is below
        // 16384, giving 3 bytes.
        size += CodedOutputStream
          .computeInt64Size(10, highTime_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeInt64Size(11, openTime_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeInt64Size(12, lowTime_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeInt64Size(13, closeTime_);
      }
      // Adds the unknown fields' encoded size before caching the total.
      size += unknownFields.getSerializedSize();
      // Cached because the message cannot change after construction.
      memoizedSize = size;
      return size;
    }

    /**
     * Equal only with the same presence pattern, equal values for each present field and equal
     * unknown fields; a field set to 0 differs from an unset one.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-LongPeriodKline argument, including a Kline with the same values, goes to the
      // superclass comparison.
      if (!(obj instanceof KlineProto.LongPeriodKline)) {
        return super.equals(obj);
      }
      KlineProto.LongPeriodKline other = (KlineProto.LongPeriodKline) obj;

      boolean result = true;
      result = result && (hasTradingDay() == other.hasTradingDay());
      if (hasTradingDay()) {
        result = result && (getTradingDay()
            == other.getTradingDay());
      }
      result = result && (hasTime() == other.hasTime());
      if (hasTime()) {
        result = result && (getTime()
            == other.getTime());
      }
      result = result && (hasHigh() == other.hasHigh());
      if (hasHigh()) {
        // Prices compare by raw bits, so NaN equals NaN and 0.0 differs from -0.0.
        result = result && (
            Double.doubleToLongBits(getHigh())
            == Double.doubleToLongBits(
                other.getHigh()));
      }
      result = result && (hasOpen() == other.hasOpen());
      if (hasOpen()) {
        result = result && (
            Double.doubleToLongBits(getOpen())
            == Double.doubleToLongBits(
                other.getOpen()));
      }
      result = result && (hasLow() == other.hasLow());
      if (hasLow()) {
        result = result && (
            Double.doubleToLongBits(getLow())
            == Double.doubleToLongBits(
                other.getLow()));
      }
      result = result && (hasClose() == other.hasClose());
      if (hasClose()) {
        result = result && (
            Double.doubleToLongBits(getClose())
            == Double.doubleToLongBits(
                other.getClose()));
      }
      result = result && (hasVolume() == other.hasVolume());
      if (hasVolume()) {
        result = result && (getVolume()
            == other.getVolume());
      }
      result = result && (hasAmount() == other.hasAmount());
      if (hasAmount()) {
        result = result && (
            Double.doubleToLongBits(getAmount())
            == Double.doubleToLongBits(
                other.getAmount()));
      }
      result = result && (hasTickCount() == other.hasTickCount());
      if (hasTickCount()) {
        result = result && (getTickCount()
            == other.getTickCount());
      }
      result = result && (hasHighTime() == other.hasHighTime());
      if (hasHighTime()) {
        // The time fields are longs and compare with plain ==.
        result = result && (getHighTime()
            == other.getHighTime());
      }
      result = result && (hasOpenTime() == other.hasOpenTime());
      if (hasOpenTime()) {
        result = result && (getOpenTime()
            == other.getOpenTime());
      }
      result = result && (hasLowTime() == other.hasLowTime());
      if (hasLowTime()) {
        result = result && (getLowTime()
            == other.getLowTime());
      }
      result = result && (hasCloseTime() == other.hasCloseTime());
      if (hasCloseTime()) {
        result = result && (getCloseTime()
            == other.getCloseTime());
      }
      // Leftover bytes from unrecognized tags must also match.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    /**
     * Memoized with 0 meaning not computed, so a hash of exactly 0 is recomputed each call. Only
     * present fields contribute, matching equals.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The descriptor's hash separates this type from a Kline that holds the same shared values.
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasTradingDay()) {
        hash = (37 * hash) + TRADINGDAY_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTradingDay());
      }
      if (hasTime()) {
        hash = (37 * hash) + TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTime());
      }
      if (hasHigh()) {
        hash = (37 * hash) + HIGH_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getHigh()));
      }
      if (hasOpen()) {
        hash = (37 * hash) + OPEN_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getOpen()));
      }
      if (hasLow()) {
        hash = (37 * hash) + LOW_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getLow()));
      }
      if (hasClose()) {
        hash = (37 * hash) + CLOSE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getClose()));
      }
      if (hasVolume()) {
        hash = (37 * hash) + VOLUME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getVolume());
      }
      if (hasAmount()) {
        hash = (37 * hash) + AMOUNT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getAmount()));
      }
      if (hasTickCount()) {
        hash = (37 * hash) + TICKCOUNT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTickCount());
      }
      if (hasHighTime()) {
        // Each time field folds in its number and then hashLong of its value, the same 37 and 53
        // steps used for the other fields.
        hash = (37 * hash) + HIGHTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getHighTime());
      }
      if (hasOpenTime()) {
        hash = (37 * hash) + OPENTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getOpenTime());
      }
      if (hasLowTime()) {
        hash = (37 * hash) + LOWTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getLowTime());
      }
      if (hasCloseTime()) {
        hash = (37 * hash) + CLOSETIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getCloseTime());
      }
      // Unknown fields are mixed in last.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static KlineProto.LongPeriodKline parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses a complete buffer through PARSER; only malformed bytes can make it fail.
      return PARSER.parseFrom(data);
    }
    public static KlineProto.LongPeriodKline parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static KlineProto.LongPeriodKline parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static KlineProto.LongPeriodKline parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads to the end of the stream; I/O failures surface as IOException.
     */
    public static KlineProto.LongPeriodKline parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static KlineProto.LongPeriodKline parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes, allowing several messages on one
     * stream; at a clean end of stream it returns null.
     */
    public static KlineProto.LongPeriodKline parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static KlineProto.LongPeriodKline parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static KlineProto.LongPeriodKline parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static KlineProto.LongPeriodKline parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Starts from the default instance, so every field is unset.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KlineProto.LongPeriodKline prototype) {
      // Copies only the fields present in prototype into a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      // The default instance skips the merge; any other message merges its present fields into a
      // new builder.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when edited inside a parent builder, which then hears of changes through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code quote.LongPeriodKline}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:quote.LongPeriodKline)
        KlineProto.LongPeriodKlineOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        // Same descriptor as the message class.
        return KlineProto.internal_static_quote_LongPeriodKline_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Shared with the message class; the first call from either binds the accessors.
        return KlineProto.internal_static_quote_LongPeriodKline_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                KlineProto.LongPeriodKline.class, KlineProto.LongPeriodKline.Builder.class);
      }

      // Construct using com.sina.lcs.lcs_quote_service.proto.quote.KlineProto.LongPeriodKline.newBuilder()
      private Builder() {
        // Reachable only through newBuilder, toBuilder and the parent-aware constructor.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Empty check: no field holds a nested message, so no sub-builders exist.
       */
      private void maybeForceBuilderInitialization() {
        if (KlineProto.LongPeriodKline.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets the unknown fields, then zeroes all thirteen values and clears their bits, leaving
       * bitField0_ at 0.
       */
      public Builder clear() {
        super.clear();
        tradingDay_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        time_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        high_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        open_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        low_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        close_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000020);
        volume_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000040);
        amount_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000080);
        tickCount_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        highTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000200);
        openTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000400);
        lowTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000800);
        closeTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00001000);
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return KlineProto.internal_static_quote_LongPeriodKline_descriptor;
      }

      public KlineProto.LongPeriodKline getDefaultInstanceForType() {
        return KlineProto.LongPeriodKline.getDefaultInstance();
      }

      /**
       * buildPartial followed by a check that always passes for this message.
       */
      public KlineProto.LongPeriodKline build() {
        KlineProto.LongPeriodKline result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all thirteen values regardless of presence but carries only the set bits, so unset
       * fields arrive as unset zeros. The builder remains usable, and later edits do not reach the
       * result.
       */
      public KlineProto.LongPeriodKline buildPartial() {
        KlineProto.LongPeriodKline result = new KlineProto.LongPeriodKline(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.tradingDay_ = tradingDay_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.time_ = time_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.high_ = high_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.open_ = open_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.low_ = low_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.close_ = close_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.volume_ = volume_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.amount_ = amount_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.tickCount_ = tickCount_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.highTime_ = highTime_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.openTime_ = openTime_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.lowTime_ = lowTime_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.closeTime_ = closeTime_;
        // Bits are assigned once, after every value has been copied.
        result.bitField0_ = to_bitField0_;
        // Tells the base builder a message was produced, so its clean state can be tracked for a
        // parent.
        onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder) super.clone();
      }
      /**
       * Narrowed to Builder for chaining; the value still reaches the typed setter through the
       * accessor table.
       */
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * A LongPeriodKline is merged through the typed overload; other message types use the base
       * class's reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof KlineProto.LongPeriodKline) {
          return mergeFrom((KlineProto.LongPeriodKline)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only with fields present in other; fields absent there keep this builder's
       * values, and unknown fields are combined.
       */
      public Builder mergeFrom(KlineProto.LongPeriodKline other) {
        // Merging the empty default instance changes nothing, so the method returns at once.
        if (other == KlineProto.LongPeriodKline.getDefaultInstance()) return this;
        if (other.hasTradingDay()) {
          setTradingDay(other.getTradingDay());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        if (other.hasHigh()) {
          setHigh(other.getHigh());
        }
        if (other.hasOpen()) {
          setOpen(other.getOpen());
        }
        if (other.hasLow()) {
          setLow(other.getLow());
        }
        if (other.hasClose()) {
          setClose(other.getClose());
        }
        if (other.hasVolume()) {
          setVolume(other.getVolume());
        }
        if (other.hasAmount()) {
          setAmount(other.getAmount());
        }
        if (other.hasTickCount()) {
          setTickCount(other.getTickCount());
        }
        if (other.hasHighTime()) {
          setHighTime(other.getHighTime());
        }
        if (other.hasOpenTime()) {
          setOpenTime(other.getOpenTime());
        }
        if (other.hasLowTime()) {
          setLowTime(other.getLowTime());
        }
        if (other.hasCloseTime()) {
          setCloseTime(other.getCloseTime());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses first and merges after. On error, the partial message from the exception is still
       * merged before the error is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        KlineProto.LongPeriodKline parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (KlineProto.LongPeriodKline) e.getUnfinishedMessage();
          // Rethrows the underlying I/O exception when the parse error wraps one.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder's own presence bits, with the same bit per field as the message.
       */
      private int bitField0_;

      private long tradingDay_ ;
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public boolean hasTradingDay() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public long getTradingDay() {
        return tradingDay_;
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public Builder setTradingDay(long value) {
        // Marks the field present even for 0, so an explicit zero is serialized.
        bitField0_ |= 0x00000001;
        tradingDay_ = value;
        // Notifies a parent builder, if any, of the edit.
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 交易日
       * </pre>
       *
       * <code>optional int64 TradingDay = 1;</code>
       */
      public Builder clearTradingDay() {
        // Clears the bit and zeroes the value, so a later build omits the field.
        bitField0_ = (bitField0_ & ~0x00000001);
        tradingDay_ = 0L;
        onChanged();
        return this;
      }

      private long time_ ;
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public boolean hasTime() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public long getTime() {
        return time_;
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public Builder setTime(long value) {
        bitField0_ |= 0x00000002;
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 时间
       * </pre>
       *
       * <code>optional int64 Time = 2;</code>
       */
      public Builder clearTime() {
        bitField0_ = (bitField0_ & ~0x00000002);
        time_ = 0L;
        onChanged();
        return this;
      }

      private double high_ ;
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public boolean hasHigh() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public double getHigh() {
        return high_;
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public Builder setHigh(double value) {
        bitField0_ |= 0x00000004;
        high_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最高价
       * </pre>
       *
       * <code>optional double High = 3;</code>
       */
      public Builder clearHigh() {
        bitField0_ = (bitField0_ & ~0x00000004);
        high_ = 0D;
        onChanged();
        return this;
      }

      private double open_ ;
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public boolean hasOpen() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public double getOpen() {
        return open_;
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public Builder setOpen(double value) {
        bitField0_ |= 0x00000008;
        open_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 开盘价
       * </pre>
       *
       * <code>optional double Open = 4;</code>
       */
      public Builder clearOpen() {
        bitField0_ = (bitField0_ & ~0x00000008);
        open_ = 0D;
        onChanged();
        return this;
      }

      private double low_ ;
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public boolean hasLow() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public double getLow() {
        return low_;
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public Builder setLow(double value) {
        bitField0_ |= 0x00000010;
        low_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最低价
       * </pre>
       *
       * <code>optional double Low = 5;</code>
       */
      public Builder clearLow() {
        bitField0_ = (bitField0_ & ~0x00000010);
        low_ = 0D;
        onChanged();
        return this;
      }

      private double close_ ;
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public boolean hasClose() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public double getClose() {
        return close_;
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public Builder setClose(double value) {
        bitField0_ |= 0x00000020;
        close_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 收盘价
       * </pre>
       *
       * <code>optional double Close = 6;</code>
       */
      public Builder clearClose() {
        bitField0_ = (bitField0_ & ~0x00000020);
        close_ = 0D;
        onChanged();
        return this;
      }

      private long volume_ ;
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public boolean hasVolume() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public long getVolume() {
        return volume_;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public Builder setVolume(long value) {
        bitField0_ |= 0x00000040;
        volume_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 成交量
       * </pre>
       *
       * <code>optional int64 Volume = 7;</code>
       */
      public Builder clearVolume() {
        bitField0_ = (bitField0_ & ~0x00000040);
        volume_ = 0L;
        onChanged();
        return this;
      }

      private double amount_ ;
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public double getAmount() {
        return amount_;
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public Builder setAmount(double value) {
        bitField0_ |= 0x00000080;
        amount_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 成交额
       * </pre>
       *
       * <code>optional double Amount = 8;</code>
       */
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000080);
        amount_ = 0D;
        onChanged();
        return this;
      }

      private long tickCount_ ;
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public boolean hasTickCount() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public long getTickCount() {
        return tickCount_;
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public Builder setTickCount(long value) {
        bitField0_ |= 0x00000100;
        tickCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 TickCount = 9;</code>
       */
      public Builder clearTickCount() {
        bitField0_ = (bitField0_ & ~0x00000100);
        tickCount_ = 0L;
        onChanged();
        return this;
      }

      private long highTime_ ;
      /**
       * <code>optional int64 HighTime = 10;</code>
       */
      public boolean hasHighTime() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int64 HighTime = 10;</code>
       */
      public long getHighTime() {
        return highTime_;
      }
      /**
       * <code>optional int64 HighTime = 10;</code>
       */
      public Builder setHighTime(long value) {
        // Bit 0x200 marks HighTime present in the builder.
        bitField0_ |= 0x00000200;
        highTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 HighTime = 10;</code>
       */
      public Builder clearHighTime() {
        // Clearing removes bit 0x200 and resets highTime_ to 0.
        bitField0_ = (bitField0_ & ~0x00000200);
        highTime_ = 0L;
        onChanged();
        return this;
      }

      private long openTime_ ;
      /**
       * <code>optional int64 OpenTime = 11;</code>
       */
      public boolean hasOpenTime() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional int64 OpenTime = 11;</code>
       */
      public long getOpenTime() {
        return openTime_;
      }
      /**
       * <code>optional int64 OpenTime = 11;</code>
       */
      public Builder setOpenTime(long value) {
        // Bit 0x400 marks OpenTime.
        bitField0_ |= 0x00000400;
        openTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 OpenTime = 11;</code>
       */
      public Builder clearOpenTime() {
        bitField0_ = (bitField0_ & ~0x00000400);
        openTime_ = 0L;
        onChanged();
        return this;
      }

      private long lowTime_ ;
      /**
       * <code>optional int64 LowTime = 12;</code>
       */
      public boolean hasLowTime() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>optional int64 LowTime = 12;</code>
       */
      public long getLowTime() {
        return lowTime_;
      }
      /**
       * <code>optional int64 LowTime = 12;</code>
       */
      public Builder setLowTime(long value) {
        // Bit 0x800 marks LowTime; a negative value would later encode as a 10-byte varint.
        bitField0_ |= 0x00000800;
        lowTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 LowTime = 12;</code>
       */
      public Builder clearLowTime() {
        bitField0_ = (bitField0_ & ~0x00000800);
        lowTime_ = 0L;
        onChanged();
        return this;
      }

      private long closeTime_ ;
      /**
       * <code>optional int64 CloseTime = 13;</code>
       */
      public boolean hasCloseTime() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      /**
       * <code>optional int64 CloseTime = 13;</code>
       */
      public long getCloseTime() {
        return closeTime_;
      }
      /**
       * <code>optional int64 CloseTime = 13;</code>
       */
      public Builder setCloseTime(long value) {
        // Bit 0x1000 marks CloseTime, the highest bit this builder uses.
        bitField0_ |= 0x00001000;
        closeTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 CloseTime = 13;</code>
       */
      public Builder clearCloseTime() {
        // Removes bit 0x1000 and zeroes closeTime_.
        bitField0_ = (bitField0_ & ~0x00001000);
        closeTime_ = 0L;
        onChanged();
        return this;
      }
      /**
       * Replaces the whole unknown-field set.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      /**
       * Combines the given unknown fields with those already held.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:quote.LongPeriodKline)
    }

    // @@protoc_insertion_point(class_scope:quote.LongPeriodKline)
    private static final KlineProto.LongPeriodKline DEFAULT_INSTANCE;
    static {
      // Created with every field absent; toBuilder and mergeFrom compare against it by identity.
      DEFAULT_INSTANCE = new KlineProto.LongPeriodKline();
    }

    public static KlineProto.LongPeriodKline getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Used by every parseFrom overload. parsePartialFrom runs the stream constructor without an
     * initialization check; parser() returns this same object.
     */
    @Deprecated public static final Parser<LongPeriodKline>
        PARSER = new AbstractParser<LongPeriodKline>() {
      public LongPeriodKline parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LongPeriodKline(input, extensionRegistry);
      }
    };

    public static Parser<LongPeriodKline> parser() {
      // Returns the same object as PARSER.
      return PARSER;
    }

    @Override
    public Parser<LongPeriodKline> getParserForType() {
      // Lets code holding only an instance parse more of the same type.
      return PARSER;
    }

    public KlineProto.LongPeriodKline getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * These descriptors and accessor tables are assigned once in the static block below; both
   * message classes read them through getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_quote_Kline_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_quote_Kline_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_quote_LongPeriodKline_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_quote_LongPeriodKline_fieldAccessorTable;

  /**
   * Returns the file descriptor that the static block assigns through the assigner callback.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, because it is assigned from inside the assigner's callback rather than directly in
   * the static block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema for both messages, split across string literals and joined by the
    // library. It must stay in step with the tags and field-name lists in this class.
    String[] descriptorData = {
      "\n\021quote/kline.proto\022\005quote\"\275\001\n\005Kline\022\022\n" +
      "\nTradingDay\030\001 \001(\003\022\014\n\004Time\030\002 \001(\003\022\014\n\004High" +
      "\030\003 \001(\001\022\014\n\004Open\030\004 \001(\001\022\013\n\003Low\030\005 \001(\001\022\r\n\005Clo" +
      "se\030\006 \001(\001\022\016\n\006Volume\030\007 \001(\003\022\016\n\006Amount\030\010 \001(" +
      "\001\022\021\n\tTickCount\030\t \001(\003\022\020\n\010PreClose\030\014 \001(\001\022\025" +
      "\n\rPreSettlement\030\r \001(\001\"\346\001\n\017LongPeriodKlin" +
      "e\022\022\n\nTradingDay\030\001 \001(\003\022\014\n\004Time\030\002 \001(\003\022\014\n\004H" +
      "igh\030\003 \001(\001\022\014\n\004Open\030\004 \001(\001\022\013\n\003Low\030\005 \001(\001\022\r\n" +
      "\005Close\030\006 \001(\001\022\016\n\006Volume\030\007 \001(\003\022\016\n\006Amount\030\010" +
      " \001(\001\022\021\n\tTickCount\030\t \001(\003\022\020\n\010HighTime\030\n \001(" +
      "\003\022\020\n",
      "\010OpenTime\030\013 \001(\003\022\017\n\007LowTime\030\014 \001(\003\022\021\n\tCl" +
      "oseTime\030\r \001(\003B8\n*com.sina.lcs.lcs_quote_" +
      "service.proto.quoteB\nKlineProto"
    };
    // Callback run by the library once the file descriptor is built. It stores the root in
    // descriptor and returns null, since there are no extensions to register.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the descriptor from descriptorData with no dependency files. The callback runs during
    // this call, so descriptor is set before the lines below read it.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types come back in declaration order: index 0 is Kline and index 1 is
    // LongPeriodKline. Swapping the indexes would give each class the other's descriptor.
    internal_static_quote_Kline_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is the suffix of the accessor methods, such as getTradingDay and hasTradingDay,
    // that the table finds by reflection. The order follows the fields in the descriptor, and a
    // misspelled name would fail at lookup.
    internal_static_quote_Kline_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_quote_Kline_descriptor,
        new String[] { "TradingDay", "Time", "High", "Open", "Low", "Close", "Volume", "Amount", "TickCount", "PreClose", "PreSettlement", });
    // Index 1, the second message type, belongs to LongPeriodKline.
    internal_static_quote_LongPeriodKline_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Thirteen names, with HighTime through CloseTime in the slots where Kline lists PreClose and
    // PreSettlement; each must match a method suffix in LongPeriodKline and its Builder.
    internal_static_quote_LongPeriodKline_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_quote_LongPeriodKline_descriptor,
        new String[] { "TradingDay", "Time", "High", "Open", "Low", "Close", "Volume", "Amount", "TickCount", "HighTime", "OpenTime", "LowTime", "CloseTime", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
