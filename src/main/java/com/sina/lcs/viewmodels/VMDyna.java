/*
 * Holds one snapshot of dynamic quote data as an Android Parcelable model. convert fills a new
 * instance from a DynaProto.Dyna message field by field, and the setters let callers change or
 * complete it. writeToParcel and the Parcel constructor write and read the values in one fixed
 * shared order, which must stay identical on both sides. market and instrument are not taken from
 * the message: they are set only through their setters or by reading a parcel.
 */
package com.sina.lcs.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.util.List;

/**
 * Parcelable view model copied from DynaProto.Dyna quote data; orderDirection and the lists other
 * than the buy and sell prices and volumes are filled by convert and the setters but are not
 * written to the parcel, so they come back null after a round trip.
 */
public class VMDyna implements Parcelable{
    private long tradingDay = 0;                        //交易日	    DynaProto
    private long time = 0;                              //时间戳-动态数据	DynaProto
    private double highestPrice = 0;                    //最高价	    DynaProto
    private double lowestPrice = 0;                     //最低价	    DynaProto
    private double lastPrice = 0;                       //最新价	    DynaProto
    private long volume = 0;                            //成交量	    DynaProto
    private double amount = 0;                          //成交额	    DynaProto
    private long tickCount = 0;                         //成交笔数	    DynaProto

    /**
     * Null until convert or setBuyPrice assigns it. convert stores the list exactly as src returns
     * it, and after a parcel round trip it becomes a new ArrayList. The same holds for buyVolume,
     * sellPrice and sellVolume.
     */
    private List<Double> buyPrice;                      //买价	        DynaProto
    private List<Long> buyVolume;                       //买量	        DynaProto
    private List<Double> sellPrice;                     //卖价	        DynaProto
    private List<Long> sellVolume;                      //卖量	        DynaProto
    private double averagePrice = 0;                    //均价	    	DynaProto
    private double wk52High = 0;                        //52周最高    	DynaProto
    private double wk52Low = 0;                         //52周最低    	DynaProto
    private double pERatio = 0;                         //市盈率	    	DynaProto
    /**
     * Only convert and setOrderDirection assign this field, so a new object holds null here.
     */
    private TickProto.TypeOrderDirection orderDirection;//主动买卖方向	    	DynaProto
    private double closePrice = 0;                      //收盘价	    	DynaProto
    private double bidPrice = 0;                        //买价1	    	DynaProto
    private double askPrice = 0;                        //卖价1	    	DynaProto
    private double turnoverRate = 0;                    //换手率	    	DynaProto
    private double sA = 0;                              //Short ratio	DynaProto
    private double limitUp = 0;                         //涨停价	    	DynaProto
    private double limitDown = 0;                       //跌停价	    	DynaProto
    private double cirStock = 0;                        //流通股本	    	DynaProto
    private double totStock = 0;                        //总股本	    	DynaProto
    private double cirVal = 0;                          //流通市值	    	DynaProto
    private double totVal = 0;                          //总市值	    	DynaProto
    private double nAV = 0;                             //净资产	    	DynaProto
    private double ratio = 0;                           //涨跌幅	    	DynaProto
    private double committee = 0;                       //委比	        DynaProto
    private double pES = 0;                             //市盈率（动）	DynaProto
    private double wP = 0;                              //委买百分比	    DynaProto
    private double nP = 0;                              //委卖百分比	    DynaProto
    /**
     * convert does not fill market or instrument, so a converted object has null for both until
     * setMarket and setInstrument are called. They are the first two values in the parcel.
     */
    private String market;                              //市场代码
    private String instrument;                          //交易产品代码
    private double zValue = 0;                          //Z值	        		DynaProto
    private double dValue = 0;                          //D值	        		DynaProto
    private double pValue = 0;                          //P值	        		DynaProto
    private long tradeVol = 0;                          //成交手	        	DynaProto
    private long lastTradeVol = 0;                      //现手(最新成交量)   DynaProto
    private double yearUpDown = 0;                      //年涨跌	    		DynaProto
    /**
     * Starts as an empty string rather than null, as expirDate does. Both convert and a parcel
     * read overwrite it.
     */
    private String lstTrdDate = "";                     //最后交易日	        DynaProto
    private double strikePrc = 0;                       //行权价	        	DynaProto
    private List<Integer> putCall;                      //认购权证类型	    DynaProto
    private List<Long> numWtS;                          //认购/售权证数	    DynaProto
    private List<Long> amtIssue;                        //发行总量	        DynaProto
    private double wntRatio = 0;                        //行权比例	        	DynaProto
    private double pRotPrc = 0;                         //每张 认购/售权证的 行权价	    			DynaProto
    private double delta = 0;                           //Delta	    		DynaProto
    private double impVolt = 0;                         //隐含波动率	    	DynaProto
    private String expirDate = "";                      //到期日	            DynaProto
    private double openInterest = 0;                    //未平仓合约总数	    DynaProto
    private double settlementPrice = 0;                 //结算价	            DynaProto
    private double preCloseIOPV = 0;                    //前收盘(IOPV)	    DynaProto
    private double iOPV = 0;                            //IOPV	            	DynaProto
    private double updown = 0;                          //升贴水	            DynaProto
    private double nextDayPreClosePrice = 0;            //次预收, 下一交易日期收市价	DynaProto

    /**
     * The Parcel framework finds this static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<VMDyna> CREATOR = new Creator<VMDyna>() {
        @Override
        public VMDyna createFromParcel(Parcel in) {
            return new VMDyna(in);
        }

        @Override
        public VMDyna[] newArray(int size) {
            return new VMDyna[size];
        }
    };

    /**
     * Leaves every field at its declared default: zero for numbers, empty strings for lstTrdDate
     * and expirDate, and null for the lists, market, instrument and orderDirection.
     */
    public VMDyna() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: two strings, then the scalar
     * fields, then the four order-book lists. Parcel data carries no field names, so one read out
     * of step shifts every later value. For example, reading time before tradingDay would silently
     * swap the two longs, and mixing up a readLong with a readDouble would garble every value
     * after it.
     */
    protected VMDyna(Parcel in) {
        // readString returns null wherever null was written, so a null market or instrument
        // survives the round trip as null.
        market = in.readString();
        instrument = in.readString();
        tradingDay = in.readLong();
        time = in.readLong();
        highestPrice = in.readDouble();
        lowestPrice = in.readDouble();
        lastPrice = in.readDouble();
        volume = in.readLong();
        amount = in.readDouble();
        tickCount = in.readLong();
        averagePrice = in.readDouble();
        wk52High = in.readDouble();
        wk52Low = in.readDouble();
        pERatio = in.readDouble();
        closePrice = in.readDouble();
        bidPrice = in.readDouble();
        askPrice = in.readDouble();
        turnoverRate = in.readDouble();
        sA = in.readDouble();
        limitUp = in.readDouble();
        limitDown = in.readDouble();
        cirStock = in.readDouble();
        totStock = in.readDouble();
        cirVal = in.readDouble();
        totVal = in.readDouble();
        nAV = in.readDouble();
        ratio = in.readDouble();
        committee = in.readDouble();
        pES = in.readDouble();
        wP = in.readDouble();
        nP = in.readDouble();
        zValue = in.readDouble();
        dValue = in.readDouble();
        pValue = in.readDouble();
        tradeVol = in.readLong();
        lastTradeVol = in.readLong();
        yearUpDown = in.readDouble();
        lstTrdDate = in.readString();
        strikePrc = in.readDouble();
        wntRatio = in.readDouble();
        pRotPrc = in.readDouble();
        delta = in.readDouble();
        impVolt = in.readDouble();
        expirDate = in.readString();
        openInterest = in.readDouble();
        settlementPrice = in.readDouble();
        preCloseIOPV = in.readDouble();
        iOPV = in.readDouble();
        updown = in.readDouble();
        nextDayPreClosePrice = in.readDouble();
        // readArrayList builds a new ArrayList, or returns null if writeList was given null. For
        // example, a buyPrice of [10.5, 10.6] comes back as a fresh ArrayList holding those two
        // Double values. The element types are not checked on assignment, so the elements come
        // back as whatever types were written.
        buyPrice = in.readArrayList(VMDyna.class.getClassLoader());
        buyVolume = in.readArrayList(VMDyna.class.getClassLoader());
        sellPrice = in.readArrayList(VMDyna.class.getClassLoader());
        sellVolume = in.readArrayList(VMDyna.class.getClassLoader());
    }


    /**
     * Any field added here must be added at the same position in the Parcel constructor, and any
     * field removed here must be removed there too. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(market);
        dest.writeString(instrument);
        dest.writeLong(tradingDay);
        dest.writeLong(time);
        dest.writeDouble(highestPrice);
        dest.writeDouble(lowestPrice);
        dest.writeDouble(lastPrice);
        dest.writeLong(volume);
        dest.writeDouble(amount);
        dest.writeLong(tickCount);
        dest.writeDouble(averagePrice);
        dest.writeDouble(wk52High);
        dest.writeDouble(wk52Low);
        dest.writeDouble(pERatio);
        dest.writeDouble(closePrice);
        dest.writeDouble(bidPrice);
        dest.writeDouble(askPrice);
        dest.writeDouble(turnoverRate);
        dest.writeDouble(sA);
        dest.writeDouble(limitUp);
        dest.writeDouble(limitDown);
        dest.writeDouble(cirStock);
        dest.writeDouble(totStock);
        dest.writeDouble(cirVal);
        dest.writeDouble(totVal);
        dest.writeDouble(nAV);
        dest.writeDouble(ratio);
        dest.writeDouble(committee);
        dest.writeDouble(pES);
        dest.writeDouble(wP);
        dest.writeDouble(nP);
        dest.writeDouble(zValue);
        dest.writeDouble(dValue);
        dest.writeDouble(pValue);
        dest.writeLong(tradeVol);
        dest.writeLong(lastTradeVol);
        dest.writeDouble(yearUpDown);
        dest.writeString(lstTrdDate);
        dest.writeDouble(strikePrc);
        dest.writeDouble(wntRatio);
        dest.writeDouble(pRotPrc);
        dest.writeDouble(delta);
        dest.writeDouble(impVolt);
        dest.writeString(expirDate);
        dest.writeDouble(openInterest);
        dest.writeDouble(settlementPrice);
        dest.writeDouble(preCloseIOPV);
        dest.writeDouble(iOPV);
        dest.writeDouble(updown);
        dest.writeDouble(nextDayPreClosePrice);
        // writeList accepts a null list and writes a marker that readArrayList turns back into
        // null. Each element is written through writeValue, so Double and Long elements keep their
        // boxed types.
        dest.writeList(buyPrice);
        dest.writeList(buyVolume);
        dest.writeList(sellPrice);
        dest.writeList(sellVolume);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Besides reading a parcel, this is the only way to give an object its market code, because
     * convert leaves it null.
     */
    public void setMarket(String market) {
        this.market = market;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getTickCount() {
        return tickCount;
    }

    public void setTickCount(long tickCount) {
        this.tickCount = tickCount;
    }

    /**
     * Returns the stored list itself, not a copy. Callers see whatever list convert or setBuyPrice
     * stored, and changes made through it show up in this object.
     */
    public List<Double> getBuyPrice() {
        return buyPrice;
    }

    /**
     * Stores the reference without copying it. null is accepted and is written to a parcel as
     * null.
     */
    public void setBuyPrice(List<Double> buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * Follows the same rules as getBuyPrice: it returns the stored list itself, and after a parcel
     * round trip that list is an ArrayList of Long values.
     */
    public List<Long> getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(List<Long> buyVolume) {
        this.buyVolume = buyVolume;
    }

    public List<Double> getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(List<Double> sellPrice) {
        this.sellPrice = sellPrice;
    }

    public List<Long> getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(List<Long> sellVolume) {
        this.sellVolume = sellVolume;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getWk52High() {
        return wk52High;
    }

    public void setWk52High(double wk52High) {
        this.wk52High = wk52High;
    }

    public double getWk52Low() {
        return wk52Low;
    }

    public void setWk52Low(double wk52Low) {
        this.wk52Low = wk52Low;
    }

    public double getpERatio() {
        return pERatio;
    }

    public void setpERatio(double pERatio) {
        this.pERatio = pERatio;
    }

    /**
     * Returns null on a new object and after a parcel read. Only convert or setOrderDirection give
     * it a value.
     */
    public TickProto.TypeOrderDirection getOrderDirection() {
        return orderDirection;
    }

    public void setOrderDirection(TickProto.TypeOrderDirection orderDirection) {
        this.orderDirection = orderDirection;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public double getsA() {
        return sA;
    }

    public void setsA(double sA) {
        this.sA = sA;
    }

    public double getLimitUp() {
        return limitUp;
    }

    public void setLimitUp(double limitUp) {
        this.limitUp = limitUp;
    }

    public double getLimitDown() {
        return limitDown;
    }

    public void setLimitDown(double limitDown) {
        this.limitDown = limitDown;
    }

    public double getCirStock() {
        return cirStock;
    }

    public void setCirStock(double cirStock) {
        this.cirStock = cirStock;
    }

    public double getTotStock() {
        return totStock;
    }

    public void setTotStock(double totStock) {
        this.totStock = totStock;
    }

    public double getCirVal() {
        return cirVal;
    }

    public void setCirVal(double cirVal) {
        this.cirVal = cirVal;
    }

    public double getTotVal() {
        return totVal;
    }

    public void setTotVal(double totVal) {
        this.totVal = totVal;
    }

    public double getnAV() {
        return nAV;
    }

    public void setnAV(double nAV) {
        this.nAV = nAV;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getCommittee() {
        return committee;
    }

    public void setCommittee(double committee) {
        this.committee = committee;
    }

    public double getpES() {
        return pES;
    }

    public void setpES(double pES) {
        this.pES = pES;
    }

    public double getwP() {
        return wP;
    }

    public void setwP(double wP) {
        this.wP = wP;
    }

    public double getnP() {
        return nP;
    }

    public void setnP(double nP) {
        this.nP = nP;
    }

    /**
     * Backed by zValue, which convert fills from src.getZ(). getD and getP likewise read dValue
     * and pValue.
     */
    public double getZ() {
        return zValue;
    }

    public void setZ(double zValue) {
        this.zValue = zValue;
    }

    public double getD() {
        return dValue;
    }

    public void setD(double dValue) {
        this.dValue = dValue;
    }

    public double getP() {
        return pValue;
    }

    public void setP(double pValue) {
        this.pValue = pValue;
    }

    public long getTradeVol() {
        return tradeVol;
    }

    public void setTradeVol(long tradeVol) {
        this.tradeVol = tradeVol;
    }

    public long getLastTradeVol() {
        return lastTradeVol;
    }

    public void setLastTradeVol(long lastTradeVol) {
        this.lastTradeVol = lastTradeVol;
    }

    public double getYearUpDown() {
        return yearUpDown;
    }

    public void setYearUpDown(double yearUpDown) {
        this.yearUpDown = yearUpDown;
    }

    /**
     * Returns an empty string, not null, on a new object. After convert or a parcel read it holds
     * whatever value was supplied.
     */
    public String getLstTrdDate() {
        return lstTrdDate;
    }

    public void setLstTrdDate(String lstTrdDate) {
        this.lstTrdDate = lstTrdDate;
    }

    public double getStrikePrc() {
        return strikePrc;
    }

    public void setStrikePrc(double strikePrc) {
        this.strikePrc = strikePrc;
    }

    /**
     * This holds whatever list convert or the setter supplied, and, unlike the buy and sell lists,
     * is not written to a parcel.
     */
    public List<Integer> getPutCall() {
        return putCall;
    }

    public void setPutCall(List<Integer> putCall) {
        this.putCall = putCall;
    }

    public List<Long> getNumWtS() {
        return numWtS;
    }

    public void setNumWtS(List<Long> numWtS) {
        this.numWtS = numWtS;
    }

    public List<Long> getAmtIssue() {
        return amtIssue;
    }

    public void setAmtIssue(List<Long> amtIssue) {
        this.amtIssue = amtIssue;
    }

    public double getWntRatio() {
        return wntRatio;
    }

    public void setWntRatio(double wntRatio) {
        this.wntRatio = wntRatio;
    }

    public double getpRotPrc() {
        return pRotPrc;
    }

    public void setpRotPrc(double pRotPrc) {
        this.pRotPrc = pRotPrc;
    }

    public double getDelta() {
        return delta;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public double getImpVolt() {
        return impVolt;
    }

    public void setImpVolt(double impVolt) {
        this.impVolt = impVolt;
    }

    /**
     * Returns an empty string on a new object. After a parcel read it holds whatever readString
     * returned, which is null if null was written.
     */
    public String getExpirDate() {
        return expirDate;
    }

    public void setExpirDate(String expirDate) {
        this.expirDate = expirDate;
    }

    public double getOpenInterest() {
        return openInterest;
    }

    public void setOpenInterest(double openInterest) {
        this.openInterest = openInterest;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public double getPreCloseIOPV() {
        return preCloseIOPV;
    }

    public void setPreCloseIOPV(double preCloseIOPV) {
        this.preCloseIOPV = preCloseIOPV;
    }

    public double getiOPV() {
        return iOPV;
    }

    public void setiOPV(double iOPV) {
        this.iOPV = iOPV;
    }

    public double getUpdown() {
        return updown;
    }

    public void setUpdown(double updown) {
        this.updown = updown;
    }

    public double getNextDayPreClosePrice() {
        return nextDayPreClosePrice;
    }

    public void setNextDayPreClosePrice(double nextDayPreClosePrice) {
        this.nextDayPreClosePrice = nextDayPreClosePrice;
    }

    /**
     * Returns null for a null source. Otherwise it copies each listed DynaProto field one to one
     * into a new VMDyna, with no change of units or scale. Lists are stored exactly as src returns
     * them, with no copy made here. market and instrument are not set, so callers that need them
     * must call setMarket and setInstrument afterwards.
     */
    public static VMDyna convert(DynaProto.Dyna src) {
        if (src == null) return null;
        VMDyna dst = new VMDyna();
        dst.tradingDay = src.getTradingDay();                        //交易日	    DynaProto
        dst.time = src.getTime();                              //时间戳-动态数据	DynaProto
        dst.highestPrice = src.getHighestPrice();                    //最高价	    DynaProto
        dst.lowestPrice = src.getLowestPrice();                     //最低价	    DynaProto
        dst.lastPrice = src.getLastPrice();                       //最新价	    DynaProto
        dst.volume = src.getVolume();                            //成交量	    DynaProto
        dst.amount = src.getAmount();                          //成交额	    DynaProto
        dst.tickCount = src.getTickCount();                         //成交笔数	    DynaProto
        // These four assignments share the list objects returned by src rather than building new
        // ones.
        dst.buyPrice = src.getBuyPriceList();                       //买价	        DynaProto
        dst.buyVolume = src.getBuyVolumeList();                        //买量	        DynaProto
        dst.sellPrice = src.getSellPriceList();                     //卖价	        DynaProto
        dst.sellVolume = src.getSellVolumeList();                        //卖量	        DynaProto
        dst.averagePrice = src.getAveragePrice();                    //均价	    	DynaProto
        dst.wk52High = src.getWk52High();                        //52周最高    	DynaProto
        dst.wk52Low = src.getWk52Low();                         //52周最低    	DynaProto
        dst.pERatio = src.getPERatio();                           //市盈率	    	DynaProto
        // The enum value is kept only in memory, because the parceling methods skip this field.
        dst.orderDirection = src.getOrderDirection();        //主动买卖方向	    	DynaProto
        dst.closePrice = src.getClosePrice();                       //收盘价	    	DynaProto
        dst.bidPrice = src.getBidPrice();                         //买价1	    	DynaProto
        dst.askPrice = src.getAskPrice();                         //卖价1	    	DynaProto
        dst.turnoverRate = src.getTurnoverRate();                     //换手率	    	DynaProto
        dst.sA = src.getSA();                              //Short ratio	DynaProto
        dst.limitUp = src.getLimitUp();                          //涨停价	    	DynaProto
        dst.limitDown = src.getLimitDown();                        //跌停价	    	DynaProto
        dst.cirStock = src.getCirStock();                         //流通股本	    	DynaProto
        dst.totStock = src.getTotStock();                         //总股本	    	DynaProto
        dst.cirVal = src.getCirVal();                          //流通市值	    	DynaProto
        dst.totVal = src.getTotVal();                          //总市值	    	DynaProto
        dst.nAV = src.getNAV();                                  //净资产	    	DynaProto
        dst.ratio = src.getRatio();                               //涨跌幅	    	DynaProto
        dst.committee = src.getCommittee();                           //委比	        DynaProto
        dst.pES = src.getPES();                             //市盈率（动）	DynaProto
        dst.wP = src.getWP();                              //委买百分比	    DynaProto
        dst.nP = src.getNP();                              //委卖百分比	    DynaProto
        // The Z, D and P accessors on src fill zValue, dValue and pValue.
        dst.zValue = src.getZ();                              //Z值	        		DynaProto
        dst.dValue = src.getD();                               //D值	        		DynaProto
        dst.pValue = src.getP();                               //P值	        		DynaProto
        dst.tradeVol = src.getTradeVol();                           //成交手	        	DynaProto
        dst.lastTradeVol = src.getLastTradeVol();                        //现手(最新成交量)   DynaProto
        dst.yearUpDown = src.getYearUpDown();                           //年涨跌	    		DynaProto
        dst.lstTrdDate = src.getLstTrdDate();                         //最后交易日	        DynaProto
        dst.strikePrc = src.getStrikePrc();                            //行权价	        	DynaProto
        // Like the four order-book lists, these three are stored by reference from src, but the
        // parceling methods do not include them.
        dst.putCall = src.getPutCallList();                            //认购权证类型	    DynaProto
        dst.numWtS = src.getNumWtSList();                                 //认购/售权证数	    DynaProto
        dst.amtIssue = src.getAmtIssueList();                             //发行总量	        DynaProto
        dst.wntRatio = src.getWntRatio();                             //行权比例	        	DynaProto
        dst.pRotPrc = src.getPRotPrc();                              //每张 认购/售权证的 行权价	    			DynaProto
        dst.delta = src.getDelta();                                //Delta	    		DynaProto
        dst.impVolt = src.getImpVolt();                              //隐含波动率	    	DynaProto
        dst.expirDate = src.getExpirDate();                           //到期日	            DynaProto
        dst.openInterest = src.getOpenInterest();                         //未平仓合约总数	    DynaProto
        dst.settlementPrice = src.getSettlementPrice();                      //结算价	            DynaProto
        dst.preCloseIOPV = src.getPreCloseIOPV();                         //前收盘(IOPV)	    DynaProto
        dst.iOPV = src.getIOPV();                                //IOPV	            	DynaProto
        dst.updown = src.getUpdown();                               //升贴水	            DynaProto
        dst.nextDayPreClosePrice = src.getNextDayPreClosePrice();                 //次预收, 下一交易日期收市价	DynaProto
        // Every numeric field has now been overwritten from src, while market and instrument keep
        // their null defaults.
        return dst;
    }
}
