/*
 * A quote snapshot that Gson fills from JSON, with @SerializedName giving the key for each renamed
 * field, and that Android moves between components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: both handle every field in one fixed sequence, starting with Ver and
 * ending with Z, P, D, and reading works only while the two sequences match exactly. Android
 * rebuilds instances through CREATOR, and toString gives a JSON dump of all fields.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 沪深行情数据实体
 */

public class AQuote implements Parcelable {
    /**
     * Has no annotation, so Gson reads the key "Ei" as written.
     */
    public long Ei;
    @SerializedName("SecurityName")
    public String quoteName;
    @SerializedName("SecurityCode")
    public String quoteId;

    /**
     * <p><b>descrption：</b>交投日期</p>
     */
    @SerializedName("UpdTime")
    public DateTime UpdTm;

    /**
     * <p><b>descrption：</b>总量 累计成交量</p>
     */
    @SerializedName("Volume")
    public long TotalVol;

    /**
     * <p><b>descrption：</b>总额 累计成交金额</p>
     */
    @SerializedName("Turnover")
    public double TotalTuov;

    /**
     * <p><b>descrption：</b>最新价</p>
     */
    @SerializedName("LastPrice")
    public double LsPri;

    /**
     * <p><b>descrption：</b>开盘价</p>
     */
    @SerializedName("OpenPrice")
    public double OpPri;

    /**
     * <p><b>descrption：</b>最高价</p>
     */
    @SerializedName("HighPrice")
    public double HiPri;

    /**
     * <p><b>descrption：</b>最低价</p>
     */
    @SerializedName("LowPrice")
    public double LoPri;

    /**
     * <p><b>descrption：</b>昨收价</p>
     */
    @SerializedName("PreClosePrice")
    public double PreClPri;

    /**
     * <p><b>descrption：</b>均价</p>
     */
    public double AvPri;

    /**
     * <p><b>descrption：</b>询价</p>
     */
    public double AskPrice;
    /**
     * <p><b>descrption：</b>报价</p>
     */
    public  double BidPrice;
    /**
     * <p><b>descrption：</b>动态利润</p>
     */
    public double PED;
    /**
     * <p><b>descrption：</b>静态利润</p>
     */
    public double PES;
    /**
     * <p><b>descrption：</b>净值</p>
     */
    public double NAV;

    /**
     * <p><b>descrption：</b>量比</p>
     */
    @SerializedName("Ratio")
    public double VolumeRatio;
    /**
     * <p><b>descrption：</b>委比</p>
     */
    public double Committee;
    /**
     * <p><b>descrption：</b>流通市值</p>
     */
    public double CirVal;
    /**
     * <p><b>descrption：</b>总市值</p>
     */
    public double TotVal;
    /**
     * <p><b>descrption：</b>流通股本</p>
     */
    public double CirStock;
    /**
     * <p><b>descrption：</b>总股本</p>
     */
    public double TotStock;

    /**
     * <p><b>descrption：</b>换手率</p>
     */
    @SerializedName("TurnoverRate")
    public double TuovRate;
    /**
     * <p><b>descrption：</b>振幅</p>
     */
    public  double SA;



    /** 委买价 */
    public List<Double> BP ;
    /** 委买量 */
    public List<Long> BV;
    /** 委卖价 */
    public List<Double> SP ;
    /** 委卖量 */
    public List<Long> SV;



    /**
     * TradeVol and decimalDigits take JSON keys equal to their field names.
     */
    public long TradeVol;

    /**
     * Starts at 2, so a quote whose JSON omits this key still reports 2; a parcelled quote keeps
     * whatever value was written.
     */
    public int decimalDigits = 2;



    /**
     * <p><b>descrption：</b>涨停</p>
     */
    @SerializedName("LimitUp")
    public double ULP;

    /**
     * <p><b>descrption：</b>跌停</p>
     */
    @SerializedName("LimitDown")
    public double LLP;

    /**
     * <p><b>descrption：</b>状态
     *          TRADING:可交投 HALT：停牌
     *          经确认总共样式
     *          [
     *          TRADING:可交投,
     *          HALT:停牌,
     *          Emergency temp stop:熔断,
     *          Prohibit in the day:当日静息,
     *          Cancel millisecond:取消毫秒当
     *  日交投,
     *          NONTRADABLE:不可交投
     *          ]
     * </p>
     */
    public String Status;

    /*****流水指标*****/
    public double NP;
    public double WP;
    public double AOI;//assetOfIncrease

    ///////合约相关字段////////
    /** 持仓 */
    public long P;
    public long D;
    public long Z;
    /**
     * The JSON key "Date" fills TrdDy, separate from UpdTm, which comes from "UpdTime".
     */
    @SerializedName("Date")
    public DateTime TrdDy;

    ////////版本////////////
    public int Ver;

    /**
     * Gson builds instances through this constructor, which is why field initializers such as
     * decimalDigits = 2 survive when a key is absent.
     */
    public AQuote() {
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them. For example, the first int
     * is Ver and the first long is Ei. Inserting, removing or reordering a read without the
     * matching write shifts every later value into the wrong field.
     */
    protected AQuote(Parcel in) {
        Ver = in.readInt();
        Ei = in.readLong();
        quoteName = in.readString();
        quoteId = in.readString();
        // A null UpdTm written with writeSerializable comes back as null, so the cast does not
        // fail on it.
        UpdTm = (DateTime) in.readSerializable();
        TotalVol = in.readLong();
        TotalTuov = in.readDouble();
        LsPri = in.readDouble();
        OpPri = in.readDouble();
        HiPri = in.readDouble();
        LoPri = in.readDouble();
        PreClPri = in.readDouble();
        AvPri = in.readDouble();
        AskPrice = in.readDouble();
        BidPrice = in.readDouble();
        PED = in.readDouble();
        PES = in.readDouble();
        NAV = in.readDouble();
        VolumeRatio = in.readDouble();
        Committee = in.readDouble();
        CirVal = in.readDouble();
        TotVal = in.readDouble();
        CirStock = in.readDouble();
        TotStock = in.readDouble();
        TuovRate = in.readDouble();
        SA = in.readDouble();
        // Each of the four lists is first created empty, and readList then appends the parcelled
        // elements. The Double and Long class loaders resolve the boxed values.
        BP = new ArrayList<Double>();
        in.readList(BP, Double.class.getClassLoader());
        BV = new ArrayList<Long>();
        in.readList(BV, Long.class.getClassLoader());
        SP = new ArrayList<Double>();
        in.readList(SP, Double.class.getClassLoader());
        SV = new ArrayList<Long>();
        in.readList(SV, Long.class.getClassLoader());
        TradeVol = in.readLong();
        decimalDigits = in.readInt();
        ULP = in.readDouble();
        LLP = in.readDouble();
        Status = in.readString();
        NP = in.readDouble();
        WP = in.readDouble();
        AOI = in.readDouble();
        TrdDy = (DateTime) in.readSerializable();
        // Z is read before P and D. This mirrors writeToParcel, not the order in which the fields
        // are declared.
        Z = in.readLong();
        P = in.readLong();
        D = in.readLong();
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // A fresh Gson is always an instance of Gson, so the JSON is produced through
        // NBSGsonInstrumentation.toJson with that Gson and this quote.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }

    /**
     * Android calls createFromParcel to rebuild a quote from the parcel. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<AQuote> CREATOR = new Creator<AQuote>() {
        @Override
        public AQuote createFromParcel(Parcel in) {
            return new AQuote(in);
        }

        @Override
        public AQuote[] newArray(int size) {
            return new AQuote[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are inside the parceled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the contract for the Parcel constructor. A new field must be
        // written here and read there at the same position.
        dest.writeInt(Ver);
        dest.writeLong(Ei);
        dest.writeString(quoteName);
        dest.writeString(quoteId);
        dest.writeSerializable(UpdTm);
        dest.writeLong(TotalVol);
        dest.writeDouble(TotalTuov);
        dest.writeDouble(LsPri);
        dest.writeDouble(OpPri);
        dest.writeDouble(HiPri);
        dest.writeDouble(LoPri);
        dest.writeDouble(PreClPri);
        dest.writeDouble(AvPri);
        dest.writeDouble(AskPrice);
        dest.writeDouble(BidPrice);
        dest.writeDouble(PED);
        dest.writeDouble(PES);
        dest.writeDouble(NAV);
        dest.writeDouble(VolumeRatio);
        dest.writeDouble(Committee);
        dest.writeDouble(CirVal);
        dest.writeDouble(TotVal);
        dest.writeDouble(CirStock);
        dest.writeDouble(TotStock);
        dest.writeDouble(TuovRate);
        dest.writeDouble(SA);
        // Each list is written as a whole. The constructor reads them back in the same BP, BV, SP,
        // SV sequence.
        dest.writeList(BP);
        dest.writeList(BV);
        dest.writeList(SP);
        dest.writeList(SV);
        dest.writeLong(TradeVol);
        dest.writeInt(decimalDigits);
        dest.writeDouble(ULP);
        dest.writeDouble(LLP);
        dest.writeString(Status);
        dest.writeDouble(NP);
        dest.writeDouble(WP);
        dest.writeDouble(AOI);
        dest.writeSerializable(TrdDy);
        dest.writeLong(Z);
        dest.writeLong(P);
        dest.writeLong(D);
    }
}
