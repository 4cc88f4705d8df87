/*
 * Mirrors the quote service's protobuf trading-status type as a local enum that can travel in
 * Parcels and through Java serialization. convert maps each proto value by an explicit case rather
 * than by ordinal, so the two lists may be ordered differently. Two proto names change here:
 * IntradayAuction becomes TypeInst_Trade_In_Trade_Day_Auction and IntradayClose becomes
 * TypeInst_Trade_In_Trade_Day_Close. Java serialization writes enum constants by name. Parcelling
 * stores only the ordinal, so that path depends on the declaration order below being the same on
 * both ends.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;

import java.io.Serializable;

/**
 * The constant order is the parcel format: writeToParcel stores ordinal() and CREATOR indexes
 * values() with it, so inserting or reordering constants changes what an existing parcel decodes
 * to.
 */
public enum  StockStatus implements Parcelable, Serializable  {
    /**TypeInst_Trade_Invalid*/TypeInst_Trade_Invalid,
    /**TypeInst_Trade_Start*/TypeInst_Trade_Start,
    /**TypeInst_Trade_Ing*/TypeInst_Trade_Ing,
    /**TypeInst_Trade_Close*/TypeInst_Trade_Close,
    /**TypeInst_Trade_Rest*/TypeInst_Trade_Rest,
    /**TypeInst_Trade_Halted*/TypeInst_Trade_Halted,
    /**集合竞价开盘TypeInst_Trade_OpenAuction*/TypeInst_Trade_OpenAuction,
    /**集合竞价波动中断TypeInst_Trade_VolatilityAuction*/TypeInst_Trade_VolatilityAuction,
    /**集合竞价盘中TypeInst_Trade_IntradayAuction*/TypeInst_Trade_In_Trade_Day_Auction,
    /**集合竞价盘后TypeInst_Trade_ClosingAuction*/TypeInst_Trade_ClosingAuction,
    /**TypeInst_Trade_NoActiveSession*/TypeInst_Trade_NoActiveSession,
    /**盘前TypeInst_Trade_PreMarket*/TypeInst_Trade_PreMarket,
    /**盘后TypeInst_Trade_PostMarket*/TypeInst_Trade_PostMarket,
    /**盘中暂停TypeInst_Trade_IntradayClose*/TypeInst_Trade_In_Trade_Day_Close,
    /**仅报价TypeInst_Trade_QuotationOnly*/TypeInst_Trade_QuotationOnly,
    /**融资一小时停牌TypeInst_Trade_Halted_OneHour*/TypeInst_Trade_Halted_OneHour,
    /**全天停牌TypeInst_Trade_Halted_OneDay*/TypeInst_Trade_Halted_OneDay,
    /**连续停牌TypeInst_Trade_Halted_Continuity*/TypeInst_Trade_Halted_Continuity,
    /**中间停牌TypeInst_Trade_Halted_Middle*/TypeInst_Trade_Halted_Middle,
    /**半日停牌TypeInst_Trade_Halted_HalfDay*/TypeInst_Trade_Halted_HalfDay,
    /**暂停上市TypeInst_Trade_Pause*/TypeInst_Trade_Pause;

    /**
     * Matches on instStatus.getStatusType(), so a null argument throws NullPointerException before
     * any case is checked; callers must also handle the null result that the default branch
     * returns.
     */
    public static StockStatus convert(InstStatusProto.InstStatus instStatus) {
        switch (instStatus.getStatusType()) {
            /**TypeInst_Trade_Invalid*/case TypeInst_Trade_Invalid:
                return TypeInst_Trade_Invalid;
            /**TypeInst_Trade_Start*/case TypeInst_Trade_Start:
                return TypeInst_Trade_Start;
            /**TypeInst_Trade_Ing*/case TypeInst_Trade_Ing:
                return TypeInst_Trade_Ing;
            /**TypeInst_Trade_Close*/case TypeInst_Trade_Close:
                return TypeInst_Trade_Close;
            /**TypeInst_Trade_Rest*/case TypeInst_Trade_Rest:
                return TypeInst_Trade_Rest;
            /**TypeInst_Trade_Halted*/case TypeInst_Trade_Halted:
                return TypeInst_Trade_Halted;
            /**集合竞价开盘TypeInst_Trade_OpenAuction*/case TypeInst_Trade_OpenAuction:
                return TypeInst_Trade_OpenAuction;
            /**集合竞价波动中断TypeInst_Trade_VolatilityAuction*/case TypeInst_Trade_VolatilityAuction:
                return TypeInst_Trade_VolatilityAuction;
            /**集合竞价盘中TypeInst_Trade_IntradayAuction*/case TypeInst_Trade_IntradayAuction:
                // The proto's IntradayAuction maps to the differently named In_Trade_Day_Auction
                // constant.
                return TypeInst_Trade_In_Trade_Day_Auction;
            /**集合竞价盘后TypeInst_Trade_ClosingAuction*/case TypeInst_Trade_ClosingAuction:
                return TypeInst_Trade_ClosingAuction;
            /**TypeInst_Trade_NoActiveSession*/case TypeInst_Trade_NoActiveSession:
                return TypeInst_Trade_NoActiveSession;
            /**盘前TypeInst_Trade_PreMarket*/case TypeInst_Trade_PreMarket:
                return TypeInst_Trade_PreMarket;
            /**盘后TypeInst_Trade_PostMarket*/case TypeInst_Trade_PostMarket:
                return TypeInst_Trade_PostMarket;
            /**盘中暂停TypeInst_Trade_IntradayClose*/case TypeInst_Trade_IntradayClose:
                // The proto's IntradayClose maps to the differently named In_Trade_Day_Close
                // constant.
                return TypeInst_Trade_In_Trade_Day_Close;
            /**仅报价TypeInst_Trade_QuotationOnly*/case TypeInst_Trade_QuotationOnly:
                return TypeInst_Trade_QuotationOnly;
            /**融资一小时停牌TypeInst_Trade_Halted_OneHour*/case TypeInst_Trade_Halted_OneHour:
                return TypeInst_Trade_Halted_OneHour;
            /**全天停牌TypeInst_Trade_Halted_OneDay*/case TypeInst_Trade_Halted_OneDay:
                return TypeInst_Trade_Halted_OneDay;
            /**连续停牌TypeInst_Trade_Halted_Continuity*/case TypeInst_Trade_Halted_Continuity:
                return TypeInst_Trade_Halted_Continuity;
            /**中间停牌TypeInst_Trade_Halted_Middle*/case TypeInst_Trade_Halted_Middle:
                return TypeInst_Trade_Halted_Middle;
            /**半日停牌TypeInst_Trade_Halted_HalfDay*/case TypeInst_Trade_Halted_HalfDay:
                return TypeInst_Trade_Halted_HalfDay;
            /**暂停上市TypeInst_Trade_Pause*/case TypeInst_Trade_Pause:
                return TypeInst_Trade_Pause;
            // Any status type without a case above, including an unrecognized proto value, yields
            // null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Reads back the int written by writeToParcel and uses it as an index into values(). For
     * example, TypeInst_Trade_Ing is written as 2 and values()[2] returns it. An int outside 0 to
     * 20 throws ArrayIndexOutOfBoundsException.
     */
    public static final Creator<StockStatus> CREATOR = new Creator<StockStatus>() {
        @Override
        public StockStatus createFromParcel(Parcel in) {
            return StockStatus.values()[in.readInt()];
        }

        @Override
        public StockStatus[] newArray(int size) {
            return new StockStatus[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single int; for example, TypeInst_Trade_Pause, the last of the 21 constants, is
        // written as 20.
        dest.writeInt(this.ordinal());
    }
}
