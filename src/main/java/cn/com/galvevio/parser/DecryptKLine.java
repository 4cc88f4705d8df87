/*
 * Turns a string of Base64 characters into market-data lists. Each character becomes a 6-bit
 * value, and the private readers take fixed-width fields and single bits from that stream, low
 * bits first, with the cursor held in sourcePos and bitPos. S_KLC_D resets the cursor and state,
 * reads a 12-bit type and a 6-bit version, then calls one run method, which fills listKLine,
 * listMLine or list. Most stored numbers are deltas added to running values in the shared
 * DecodeState, and _nextday turns a day counter into milliseconds. All of this is instance state,
 * so concurrent calls on one instance would interfere.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DecryptKLine {
	private List<KLineItem> listKLine = null;
	private List<MinuteItem> listMLine = null;
	private List<Object> list = null;
	
	/**
	 * A character's index in this alphabet is its 6-bit value; indexOf gives -1 for a character
	 * that is not in it.
	 */
	private final String BASE64Str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	/**
	 * Keeps the low 30 bits; CUTBIT is 2^30, the carry out of a 30-bit sum.
	 */
	private final int CUTMASK = 0x3fffffff;
	private final int CUTBIT = 0x40000000;
	/**
	 * Milliseconds in a day, 24*60*60*1000.
	 */
	private final int DAYSEC = 86400000;
	private final int CNSTOCK_BASEDAY = 7657;
	/**
	 * Indexed by the low 4 bits of a bar code, each entry is a 5-bit mask picking which of the
	 * five field widths get one extra unit.
	 */
	private final int [] X3TRANS = { 0, 3, 5, 6, 9, 10, 12, 15, 17, 18, 20, 23, 24, 27, 29, 30};
	
	/**
	 * EXPTABLE[i] holds 2^i for i from 0 to 30, used for sign extension and to scale the high part
	 * of wide fields.
	 */
	private int[] EXPTABLE=null;
	private int[] sourceValues=null;
	private int sourceLength=0;
	private int sourcePos=0;
	private int bitPos =0;        /* 0..5 */
	/**
	 * The stored 6-bit value XOR 0x3f, so a stored 63 means version 0 and 62 means version 1.
	 */
	private int version=0;
	private DecodeState state=null;
	/**
	 * Returns the decoded list's toString, or null when the input is empty or the chosen decoder
	 * left its list unset.
	 */
	public String one_day(String line){
    	List<?> llResult = S_KLC_D(line);
    	if(llResult!=null)
    		return llResult.toString();
    	else
    		return null;    			
	}
	/**
	 * Returns null for null or empty input, and also for an unknown type, because list was just
	 * reset to null.
	 */
	public List<?> S_KLC_D(String lineEncoded) {
		if (TextUtils.isEmpty(lineEncoded)) {
			return null;
		}
		int i;		
		EXPTABLE = new int[31];
		EXPTABLE[0] = 1;
		for (i = 1; i < 31; i++) {
			EXPTABLE[i] = EXPTABLE[i - 1] << 1;
		}
		sourceLength = lineEncoded.length();
		sourcePos = 0;
		bitPos = 0;
		// Cleared so a list from an earlier call is never returned again.
		listKLine = null;
		listMLine = null;
		list = null;
		sourceValues = new int [sourceLength];
		for (i=0;i<sourceLength;i++)
			sourceValues[i] = BASE64Str.indexOf(lineEncoded.charAt(i));
		state=new DecodeState();
		// Reads a 12-bit type followed by a 6-bit version; both are null when the string is too
		// short.
		Integer[] typeversion=_decode(new int []{12,6},null);
		if (typeversion[0]==null||typeversion[1]==null)
			return this.list;
		version = typeversion[1] ^ 0x3f;
		switch (typeversion[0]) {		
		case 200: /* 'CL': close price */
			_cl_run();
			return listKLine;
		case 197: /* 'MI': rows of integer fields */
			_mi_run();
			break;
		case 136: /* 'ML': intraday (minute-by-minute) data with average price */
			_ml_run();
			return listMLine;
		case 139: /* 'TD': Trading days */
			_td_run();
			break;
		case 1479: /* 'KL': Daily data (KLine) */
			_kl_run();
			return listKLine;
		}	
		return list;
	}
	
	private void _kl_run() {
		int i, j;

		/* Check version */
		if (version >= 1) {
			return;
		}

		if (listKLine == null)
			listKLine = new ArrayList<KLineItem>(32);
		KLineTemp item = null;
		KLineItem bar = null;
		int code, code2;
		int[] ladef_6 = { 6 };
		int[] ladef_18 = { 18 };
		int[] ladef_33 = { 3, 3 };
		int[] ladef_1 = { 1 };
		// Fields 0, 3 and 4 (open offset, close and volume) are signed; fdef_klineI2 asks for a
		// volume wider than 30 bits as a {low, high} pair.
		int[] fdef_klineI = new int[5];
		fdef_klineI[0] = 1;
		fdef_klineI[3] = 1;
		fdef_klineI[4] = 1;
		int[] fdef_klineI2 = new int[5];
		fdef_klineI2[4] = 1;

		// Volume kept in two parts: [0] holds the low 30 bits and [1] counts units of 2^30.
		state.cumulativeVolume = new long[2];
		Integer[] tmpint = _decode(ladef_6, null);
		if (tmpint[0] == null) {	
			return;
		}
		state.precision = tmpint[0];
		tmpint = _decode(ladef_18, ladef_1);
		if (tmpint[0] == null) {	
			return;
		}
		// Set one below the stored day, because _nextday increments before it computes a date.
		state.dayIndex = tmpint[0] - 1;
		// For example, precision 2 gives a scale of 100, so the integer 1234 becomes 12.34.
		state.priceScale = (float) Math.pow(10, state.precision);
		tmpint = _decode(ladef_33, null);
		if (tmpint[0] == null || tmpint[1] == null) {	
			return;
		}
		state.baseDelta = tmpint[0];
		state.baseVolume = tmpint[1];
		while (true) {
			tmpint = _decode(ladef_6, null);

			/* Bar header code */
			if (tmpint[0] == null) {
				break;
			}
			code = tmpint[0];
			item = new KLineTemp();
			item.code = code;
			item.days = 1;
			bar = new KLineItem();
			/* Extended header codes follow? */
			if ((code & 0x20) != 0) {
				while (true) {
					tmpint = _decode(ladef_6, null);
					if (tmpint[0] != null) {
						code2 = tmpint[0];
					} else {
						code2 = 0;
					}
					/* Explicit delta/volume pair relative to the base values */
					if ((code2 | 0x10) == 0x3f) {
						tmpint = _decode(ladef_33, null);
						if (tmpint[0] == null || tmpint[1] == null) {
							break;
						}
						if ((code2 & 0x10) != 0) {
							item.xDelta = tmpint[0] + state.baseDelta;
							item.xVol = tmpint[1] + state.baseVolume;
						} else {
							item.uDelta = tmpint[0] + state.baseDelta;
							item.uVol = tmpint[1] + state.baseVolume;
						}
						break;
					}
					/* Single delta or volume value in the low 3 bits */
					if ((code2 & 0x20) != 0) {
						j = code2 & 8;
						if ((code2 & 0x10) != 0) {
							if (j != 0) {
								item.xDelta = (code2 & 7) + state.baseDelta;
							} else {
								item.xVol = (code2 & 7) + state.baseVolume;
							}
						} else {
							if (j != 0) {
								item.uDelta = (code2 & 7) + state.baseDelta;
							} else {
								item.uVol = (code2 & 7) + state.baseVolume;
							}
						}
						break;
					}

					/* 0 -> explicit day count, 1 -> absolute day index, n -> n days */
					switch (code2 & 0xf) {
					case 1:	/* Absolute day index */
						tmpint = _decode(ladef_18, null);
						if (tmpint[0] != null) {
							state.dayIndex = tmpint[0];
						}
						// A day count of zero keeps the date at the index just set, with no step
						// and no skipping.
						item.days = 0;
						break;
					case 0:
						tmpint = _decode(ladef_6, null);
						if (tmpint[0] != null) {
							item.days = tmpint[0];
						}
						break;
					default:
						item.days = (code2 & 0xf);
						break;
					}

					if ((code2 & 0x10) == 0) {
						break;
					}
				}
			}
			_nextday(bar, item.days);
			// An x value becomes the new default in state, and a missing u value falls back to
			// that default.
			if (item.xVol != null) {
				state.lastVolume = item.xVol;
			}
			if (item.uVol == null) {
				item.uVol = state.lastVolume;
			}
			if (item.xDelta != null) {
				state.lastDelta = item.xDelta;
			}
			if (item.uDelta == null) {
				item.uDelta = state.lastDelta;
			}

			// Widths of open offset, high, low, close and volume in 3-bit units; for example,
			// uDelta 2, uVol 4, code bit 0x10 and mask 0b00011 give 6, 6, 6, 9 and 18 bits.
			item.limits = new int[5];
			item.limits[0] = item.uDelta;
			item.limits[1] = item.uDelta;
			item.limits[2] = item.uDelta;
			item.limits[3] = item.uDelta;
			item.limits[4] = item.uVol;
			j = X3TRANS[item.code & 0xf];
			// An odd volume width uses the complement of the 5-bit mask.
			if ((item.uVol & 1) != 0) {
				j = 31 - j;
			}
			if ((item.code & 0x10) != 0) {
				item.limits[4] += 2;
			}
			for (i = 0; i < 5; i++) {
				if ((j & (0x10 >> i)) != 0) {
					item.limits[i]++;
				}
				item.limits[i] = 3 * (item.limits[i]);
			}
			item.decoded = _decode(item.limits, fdef_klineI, fdef_klineI2);
			// A missing price field means the stream ended, so decoding stops and the partial bar
			// is dropped.
			if (!(item.decoded[0] instanceof Integer)
					|| !(item.decoded[1] instanceof Integer)
					|| !(item.decoded[2] instanceof Integer)
					|| !(item.decoded[3] instanceof Integer)) {
				break;
			}
			int lowPrice = 0;
			// The first field is a signed offset from the previous close; high and close are added
			// to this value and low is subtracted from it.
			lowPrice = state.currentClose + ((Integer) item.decoded[0]).intValue();
			bar.open = (lowPrice) / state.priceScale;
			bar.high = (((Integer) item.decoded[1]).intValue() + lowPrice) / state.priceScale;
			bar.low = (lowPrice - ((Integer) item.decoded[2]).intValue()) / state.priceScale;
			bar.close = (((Integer) item.decoded[3]).intValue() + lowPrice) / state.priceScale;
			Integer [] ivolume=null;
			// A volume wider than 30 bits arrives as a {low, high} pair; a single value gets a
			// high part of -1 when it is negative.
			if (item.decoded[4] instanceof Integer[]){
				ivolume=(Integer[])item.decoded[4];
			}else if(item.decoded[4] instanceof Integer) {
				ivolume=new Integer[2];
				ivolume[0]=(Integer)item.decoded[4];
				if (ivolume[0]<0)
					ivolume[1] = -1;
				else
					ivolume[1] = 0;
			}
			// Carried into the next bar as the base for its open offset.
			state.currentClose = lowPrice + ((Integer) item.decoded[3]).intValue();		
			if (ivolume!=null&&ivolume[0] != null) {
				// Detects a carry out of the low 30 bits; for example, low 0x3ffffff0 plus 0x20
				// sets bit 30, so the high count goes up and the masked low part becomes 0x10.
				if ((((state.cumulativeVolume[0]&CUTMASK)+(ivolume[0]&CUTMASK))&CUTBIT) != 0)
					state.cumulativeVolume[1]++;
				if (ivolume.length>1&&ivolume[1] != null)
					state.cumulativeVolume[1] += ivolume[1];
			} else {
				if (((state.cumulativeVolume[0]&CUTMASK)&CUTBIT) != 0)
					state.cumulativeVolume[1]++;
			}
			if (ivolume!=null&&ivolume[0] != null) {
				state.cumulativeVolume[0]+=ivolume[0];
				state.cumulativeVolume[0]=state.cumulativeVolume[0]&CUTMASK;
			}
			// Rebuilds the total as low part plus high count times 2^30, computed in long.
			bar.volume = (state.cumulativeVolume[0]&CUTMASK)+state.cumulativeVolume[1]*CUTBIT;
			listKLine.add(bar);
		}
	}

	/**
	 * Minute rows with version 0 or 1. The header gives the start day, starting widths for
	 * average, price and volume, three flags, the price digits and the previous close; then each
	 * row holds volume, price and average deltas.
	 */
	private void _ml_run() {
		int i, j, k;

		/* Check version */
		if (version >= 2) {	
			return;
		}
		if (listMLine == null)
			listMLine = new ArrayList<MinuteItem>(32);
		int[] ldef_18 =  { 18 };
		int[] fdef_1 = { 1 };
		int[] fdef_33 = {3,3};
		int[] fdef_96 = new int[1];
		int fieldify[] = { 3, 3, 4, 1, 1, 1, 5 };
		int fieldify_v1_u[]= {4,4,4,1,1,1,3};
		Integer tmpint[]=_decode(ldef_18,fdef_1);
		if (tmpint[0]==null) {		
			return;
		}
		state.dayIndex = tmpint[0] - 1;		
		// The date is taken once, and only the first row receives it.
		long cachedate = _nextday(1);
		tmpint = _decode((version>=1)?fieldify_v1_u:fieldify, null);
		for (i=0; i<7; i++) {
			if (tmpint[i] == null) {			
				return;
			}
		}
		state.lastAvgDelta = tmpint[0];
		state.lastPriceDelta = tmpint[1];
		state.lastVolume = tmpint[2];
		state.volumeFlag = tmpint[3];
		state.rangeFlag = tmpint[4];
		state.zeroFlag = tmpint[5];
		state.priceDigits = tmpint[6];
		state.priceScale = (float) Math.pow(10, state.priceDigits);
		int i12stock_figure;
		if (version>=1){
			tmpint = _decode(fdef_33, null);
			if (tmpint[0]==null||tmpint[1]==null){
				return;
			}
			state.codeCheck = tmpint[0];
			i12stock_figure = tmpint[1];
		}else{
			// Version 0 fixes the end check at 2 and the previous-close width at 5*6 = 30 bits.
			state.codeCheck = 2;
			i12stock_figure = 5;
		}
		tmpint = _decode(new int[] { i12stock_figure * 6 }, null);
		if (tmpint[0]==null) {			
			return;
		}
		state.prevClose = tmpint[0];
		
		float delta_slf = state.prevClose / state.priceScale;
		state.currentPrice = state.prevClose;
		// Stops at the end of the stream, or when only the last character is left and the low 3
		// bits of i equal codeCheck, so the unused bits in that character are not read as a row.
		for (i = 0;(sourcePos < sourceLength)&&!(sourcePos==(sourceLength-1)&&((i^state.codeCheck)&7)==0); i++) {
			MinuteItem out = new MinuteItem();
			MinuteTemp item = new MinuteTemp();
			// With volumeFlag 0, every row may carry width adjustments.
			k = (state.volumeFlag != 0)?_getbit():1;
			j = ((k != 0))?_getbit():0;
			if ((j != 0)) {
				state.lastVolume += _findbitldef();
			}
			j = (state.rangeFlag != 0)?_getbit():1;
			// One range bit adds 7 bits and keeps the value as is; without it the value is read
			// narrower and multiplied by 100.
			tmpint = _decode(new int[] { j*7 + state.lastVolume *3 }, fdef_96);
			if (tmpint[0]!=null) {
				out.volume = item.vol = (j != 0)?tmpint[0]:(100 * tmpint[0]);
			}
			// Price and average are read only for a nonzero volume, for rows from index 241 on, or
			// when zeroFlag is set and the next bit is 1; otherwise the price stays the same.
			if (out.volume != 0 || i >= 241 || (state.zeroFlag != 0 && _getbit()!=0)) {
				j = ((k != 0))?_getbit():0;
				if (j != 0) {
					state.lastPriceDelta += _findbitldef();
				}
				tmpint = _decode(new int[] { state.lastPriceDelta *3}, fdef_1);
				if (tmpint[0]!=null)
					item.priceDelta = tmpint[0];
				j = ((k != 0))?_getbit():0;
				if ((j != 0)) {
					state.lastAvgDelta += _findbitldef();
				}
				tmpint = _decode(new int[] { state.lastAvgDelta *3}, fdef_1);
				if (tmpint[0]!=null)
					item.avgDelta = tmpint[0];
				// Version 0 applies only this row's average delta; later versions add it to a
				// running sum.
				if (version<1) 
					state.dayAvgDelta = 0;
				if (item.avgDelta != null) 
					state.dayAvgDelta += item.avgDelta;
			} else
				item.priceDelta = 0;
			if (item.vol != null)
				state.sumVolume+=item.vol;
			if (item.priceDelta != null)
				state.currentPrice += item.priceDelta;
			out.price =state.currentPrice / state.priceScale;
			if (item.vol != null)
				state.sumAmount+=item.vol * state.currentPrice;
			if (item.avgDelta == null) {
				// The previous row is at index i-1, because each pass adds exactly one row.
				if (i > 0)
					out.avg_price = listMLine.get(i - 1).avg_price;
				else
					out.avg_price = out.price;
			} else {
				if (state.sumVolume!=0){
					// Rounds to the nearest thousandth; for example, price 1234 at scale 100 gives
					// floor((vol*24680 + vol)/vol) >> 1 = 12340, which is 12.34 after dividing by
					// 1000.
					out.avg_price = ((( (int)Math.floor((state.sumAmount*(2000.0F/state.priceScale)+state.sumVolume)/state.sumVolume) )>>1)+state.dayAvgDelta)/1000.0F;
				}else
					out.avg_price = out.price + (float)state.dayAvgDelta/1000.0F;
			}
			listMLine.add(out);
		}
		if (listMLine.size()>0) {
			MinuteItem out = listMLine.get(0);
			out.setDate(cachedate);
			out.prevclose = delta_slf;
		}
	}

	/**
	 * A series of closes with version 0 only. The header gives the start day, precision, delta
	 * width, a 30-bit starting close and the end-check value, and each item holds an optional day
	 * step, an optional width adjustment and a signed close delta.
	 */
	private void _cl_run() {
		int i, j;

		/* Check version */
		if (version >= 1) {			
			return;
		}
		if (listKLine == null)
			listKLine = new ArrayList<KLineItem>(32);

		KLineItem item = null;
		int[] ladef_6={6};
		int[] fdef_18={18};
		int[] fdef_1 = { 1 };
		int[] fdef_3={3};
		int[] ldef_33_30_6 = new int[] { 3, 3, 30, 6 };
		Integer[] tmpint = _decode(fdef_18,fdef_1);
		if (tmpint[0]==null) {	
			return;
		}
		state.dayIndex = tmpint[0]-1;
		tmpint = _decode(ldef_33_30_6,null);
		for (j=0;j<4;j++){
			if (tmpint[j]==null){
				return;
			}
		}
		state.precision = tmpint[0];
		state.lastDelta = tmpint[1];
		state.currentClose = tmpint[2];
		state.codeCheck = tmpint[3];
		state.priceScale = (float) Math.pow(10, state.precision);
		state.prevClose = (float)state.currentClose / state.priceScale;
		for (i = 0; ; i++) {		
			item = new KLineItem();
			int tmp;
			// When this bit is set, a 3-bit code follows: 0 reads an explicit day count, 1 reads
			// an absolute day, and any other value is used as the day count; for example, 3
			// advances three days.
			if (_getbit()!=0) {
				tmp = -1;
				tmpint = _decode(fdef_3,null);
				if (tmpint[0]!=null) {
					tmp = tmpint[0];
				}
				switch (tmp) {
				case 0:	/* Explicit day count */
					tmp = 1;
					tmpint = _decode(ladef_6,null);
					if (tmpint[0]!=null)
						tmp = tmpint[0];
					break;
				case 1:	/* Absolute day index */
					tmp = 0;
					tmpint = _decode(fdef_18,null);
					if (tmpint[0]!=null)
						state.dayIndex=tmpint[0];					
				  break;
				}
			} else {
				tmp = 1;
			}
			_nextday(item, tmp);
			if (_getbit()!=0) {
				state.lastDelta += _findbitldef();
			}
			// Reads a signed delta whose width is lastDelta*3 bits.
			tmpint = _decode(new int[]{ state.lastDelta *3 } , fdef_1);
			if (tmpint[0]!=null){
				state.currentClose += tmpint[0];
			}
			item.close = (float)state.currentClose / state.priceScale;
			
			listKLine.add(item);
			// Checked after the add, so at least one item is kept; it ends at the last character
			// when the low 6 bits of i+1 equal codeCheck.
			if(sourcePos >= sourceLength 
					|| (sourcePos == sourceLength - 1 && (((i + 1) ^ state.codeCheck) & 0x3f) == 0)) {
				break;
			}

		}

		if (listKLine.size() > 0) {
			item = listKLine.get(0);
				item.close_yesterday = state.prevClose;		
		}
	}

	/**
	 * Lists trading dates between a start day and an end day. Runs of included days alternate with
	 * single skipped days, and the length of each run is read on the skipped day.
	 */
	private void _td_run() {
		/* Check version */
		if (version > 1) {			
			return;
		}
		if (list == null)
			list = new ArrayList<Object>(32);
	
		int [] ldef_18={18};
		int [] fdef_96_1=new int[1];
		Integer tmpint[]=null;
		state.dayDelta=0;
		tmpint=_decode(ldef_18,null);
		if (tmpint[0]==null){
			return;
		}
		state.dayIndex = tmpint[0] - 1;
		tmpint=_decode(ldef_18,null);
		if (tmpint[0]==null){
			return;
		}
		int lastday = tmpint[0];
		int interval=-1;
		// Example: if the first stored run value is 4, days d0 to d3 are added, and d4 is the day
		// on which the next value is read and which is skipped.
		while (state.dayIndex < lastday) {
			long next3chr = _nextday(1);
			if (interval <= 0) {
				if (_getbit()!=0) {
					state.dayDelta += _findbitldef();
				}
				tmpint = _decode(new int[] {  state.dayDelta *3 }, fdef_96_1);
				if (tmpint[0]!=null)
					interval = tmpint[0] + 1;
				// Only the first run adds the day on which its length is read, and it subtracts
				// one from the count to make up for it.
				if (list.size()<=0) {
					Date date=new Date(next3chr);
					list.add(date); 
					interval--;
				}
			} else {
				Date date=new Date(next3chr);
				list.add(date);
			}
			interval--;
		}	

	}
	/**
	 * Rows of fieldCount running integers. Each field carries its own width in dimLast and its
	 * running value in dimValues, and each row keeps a snapshot of those values.
	 */
	private void _mi_run() {
		int i, j;

		/* Check version */
		if (version >= 1) {		
			return;
		}
		if (list == null)
			list = new ArrayList<Object>(32);
		int ldef_6 []={ 6 };
		int fdef_1[]={ 1 };
		Integer tmpint[]=null;
		
		tmpint=_decode(ldef_6,null);
		
		// A field count of zero or less yields an empty list.
		if (tmpint[0]==null||tmpint[0]<=0) 
			return;
		state.fieldCount = tmpint[0];
		tmpint=_decode(ldef_6,null);
		if (tmpint[0]==null) {		
			return;
		}
		state.codeCheck = tmpint[0];
		state.dimValues = new int[state.fieldCount];
		state.dimLast = new int[state.fieldCount];
		for (i = 0;!(sourcePos >= sourceLength
				|| (sourcePos == sourceLength - 1 && (((i) ^ state.codeCheck) & 0x7) == 0)); i++) {
			int[] row = new int[state.fieldCount];
			for (j = 0; j < state.fieldCount; j++) {
				if (_getbit()!=0) {
					state.dimLast[j] += _findbitldef();
				}
				tmpint=_decode(new int[] { state.dimLast[j] *3}, fdef_1);
				if(tmpint[0]!=null)
					state.dimValues[j] += tmpint[0];
				row[j] = state.dimValues[j];
			}
			list.add(row);
		}
	}
	
	/**
	 * Reads each width in def in turn; a width of 0 gives 0 without reading, a negative width
	 * gives 0, and when the stream runs out the remaining entries stay null.
	 */
	private Integer[] _decode(int[] def, int[] def2) {
		int i, j, k, l, n;	
		if ((def == null) || (def.length <= 0)) {			
			return null;
		}
		i = def.length;
		Integer[] out=new Integer[i];
		
		for (k = 0; k < i; k++) {	
			l = def[k];
			/* Special definition = 0, i.e. return 0 but don't take from the
			   bitstream */
			if (l==0) {
				out[k]=0;
				continue;
			}
			if (sourcePos >= sourceLength) {
				return out;
			}
			j = 0;
			if (def[k] > 0) {
				/* Fields wider than 30 bits are read as the low 30 bits
				   followed by the remaining high bits. */
				if (def[k] > 30) {
					int[] def2_dup=null;
					if((def2 != null)&&(def2.length>k)) {
						def2_dup= new int[2];
						def2_dup[1] = def2[k];
					} else 
						def2_dup= new int[1];
					// The low 30 bits are read unsigned, the rest signed as def2[k] says, and the
					// high part is multiplied by 2^30.
					Integer[] res = _decode(new int[] {30, def[k]-30}, def2_dup );
					out[k]=res[0];
					if (res[1]!=null) {
						res[1] *= EXPTABLE[30];
						if (out[k]!=null)
							out[k]+=res[1];
						else
							out[k]=res[1];
					}
					continue;			
				}
				do {
					n = 6 - bitPos;
					if (n > l) {
						n = l;
					}
					// Places the bits already taken from this character above those read so far;
					// for example, width 8 from bitPos 0 takes 6 bits and then the 2 low bits of
					// the next character, leaving bitPos at 2.
					j |= ((sourceValues[sourcePos] >> bitPos) & ((1 << n) - 1)) << (def[k] - l);
					bitPos += n;
					if (bitPos >= 6) {
						bitPos -= 6;
						sourcePos += 1;
					}
					l -= n;
				} while (l > 0);
				if (def2 != null && (def2.length > k)) {
					if ((def2[k])!=0) { /* signed field */
						// Two's complement: for width 3, a stored 6 becomes 6 - 8 = -2.
						if (j >= EXPTABLE[def[k] - 1]) {				
							j-=EXPTABLE[def[k]];
						}
					}				
				}
				out[k] = j;
			} else {
				out[k] = 0;
			}
		}	
		return out;
	}
	/**
	 * Same reader, but where def3[k] is set, a field wider than 30 bits is returned as its
	 * unscaled {low, high} Integer pair instead of one combined value.
	 */
	private Object[] _decode(int[] def, int[] def2, int def3[]) 	{
		int i, j, k, l, n;	
		if (def3 == null)	{
			return _decode( def, def2);
		}		
		if ((def == null) || (def.length <= 0))	{			
			return null;
		}
		i = def.length;
		Object[] out=new Object[i];
		
		for (k = 0; k < i; k++) {	
			l = def[k];
			/* Special definition = 0, i.e. return 0 but don't take from the
			   bitstream */
			if (l==0) {
				out[k]=0;
				continue;
			}
			if (sourcePos >= sourceLength) {
				return out;
			}
			j = 0;
			if (def[k] > 0) {
				/* Fields wider than 30 bits are read as the low 30 bits
				   followed by the remaining high bits; def3 keeps both parts. */
				if (def[k] > 30) {
					int[] def2_dup=null;
					if((def2 != null)&&(def2.length>k)) {
						def2_dup= new int[2];
						def2_dup[1] = def2[k];
					} else 
						def2_dup= new int[1];
					Integer[] res = _decode(new int[] {30, def[k]-30}, def2_dup );
					if((def3.length > k) && (def3[k]!=0)){
						out[k]= res;
					}else{
						out[k]=res[0];
						if (res[1]!=null) {
							res[1] *= EXPTABLE[30];
							if (res[0]!=null)
								res[1]+=res[0];
							out[k]=res[1];
						}
					}
					continue;			
				}
				do {
					n = 6 - bitPos;
					if (n > l) {
						n = l;
					}
					j |= ((sourceValues[sourcePos] >> bitPos) & ((1 << n) - 1)) << (def[k] - l);
					bitPos += n;
					if (bitPos >= 6) {
						bitPos -= 6;
						sourcePos += 1;
					}
					l -= n;
				} while (l > 0);		
				
				if (def2 != null && (def2.length > k)) {
					if ((def2[k])!=0) { /* signed field */
						if (j >= EXPTABLE[def[k] - 1]) {				
							j-=EXPTABLE[def[k]];
						}
					}				
				}
				out[k] = j;
			} else {
				out[k] = 0;
			}
		}		
		return out;
	}	
	private void _nextday(KLineItem out, int offset) {
		out.setDate(_nextday(offset));
	}
	/**
	 * Each step adds one day and moves an index whose remainder mod 7 is 3 or 4 on to the next
	 * remainder 5, so 3 becomes 5 and 4 becomes 5; the result is (dayIndex + CNSTOCK_BASEDAY) days
	 * in milliseconds.
	 */
	private long _nextday(int offset){
		for (int i = 0; i < offset; i++)	{
			state.dayIndex++;
			if (((state.dayIndex % 7) == 3) || ((state.dayIndex % 7) == 4)) {
				state.dayIndex += 5 - (state.dayIndex % 7);
			}
		}
		return (state.dayIndex + CNSTOCK_BASEDAY)* (long) DAYSEC;
	}
	/**
	 * Past the end, returns 0 without moving the cursor.
	 */
	private int _getbit(){
		int out = 0, bit;

		if (sourcePos >= sourceLength) {		
			return out;
		}

		bit = 1 << bitPos;
		if ((sourceValues[sourcePos] & bit) != 0) {
			out = 1;
		}
		bitPos += 1;
		if (bitPos >= 6) {
			bitPos -= 6;
			sourcePos += 1;
		}		
		return out;
	}
	/**
	 * A sign bit (1 for plus, 0 for minus), then a run of 1-bits ended by a 0, with the size being
	 * the run length plus 1; for example, bits 1,1,0 give +2 and bits 0,0 give -1.
	 */
	private int _findbitldef() {
		int r = _getbit();
		int mul = 1;
		while (_getbit()!=0) {
			mul++;
		}
		return mul * (2 * r - 1);
	}
	
	/**
	 * Per-bar scratch values while decoding daily data.
	 */
	private class KLineTemp {
		protected int code;
		protected int days;
		protected Integer xDelta;
		protected Integer xVol;
		protected Integer uDelta;
		protected Integer uVol;		
		protected Object[] decoded;
		/**
		 * Field widths in bits for the five bar fields, filled in just before they are read.
		 */
		protected int[] limits;
		private  KLineTemp(){
			code=0;
			days=0;
			xDelta=null;
			xVol=null;
			uDelta=null;
			uVol=null;
			decoded=null;
			limits=null;
		}
	}	
	/**
	 * A null field means that value was not read for this minute.
	 */
	private class MinuteTemp{
		protected Integer vol;
		protected Integer priceDelta;
		protected Integer avgDelta;
		private  MinuteTemp(){
			vol=null;
			priceDelta=null;
			avgDelta=null;
		}
	}
	/**
	 * Running values shared by one decode; each run method uses its own subset, and a fresh
	 * instance is made for each S_KLC_D call.
	 */
	private class DecodeState{	
		protected int precision;
		protected int lastVolume;
		protected int lastDelta;
		protected int currentClose;
		/**
		 * Compared with the low bits of the row counter to detect the last row in the final
		 * character.
		 */
		protected int codeCheck;
		protected int dayIndex;
		protected int baseDelta;
		protected int baseVolume;
		protected float priceScale;
		protected float prevClose;
		protected long[] cumulativeVolume;
		protected int lastAvgDelta;
		protected int lastPriceDelta;
		protected int volumeFlag;
		protected int rangeFlag;
		protected int zeroFlag;
		protected int priceDigits;
		protected float currentPrice;
		protected int dayAvgDelta;
		protected float sumAmount;
		protected int sumVolume;
		protected int dayDelta;
		protected int fieldCount;
		protected int[] dimValues;
		protected int[] dimLast;
		private  DecodeState(){
			precision=0;
			lastVolume=0;
			lastDelta=0;
			currentClose=0;
			codeCheck=0;
			dayIndex=0;
			baseDelta=0;
			baseVolume=0;
			priceScale=0;
			prevClose=0;
			cumulativeVolume=null;
			lastAvgDelta=0;
			lastPriceDelta=0;
			volumeFlag=0;
			rangeFlag=0;
			zeroFlag=0;
			priceDigits=0;
			currentPrice=0;
			dayAvgDelta=0;
			sumAmount=0;
			sumVolume=0;		
			dayDelta = 0;
			fieldCount = 0;
			dimValues = null;
			dimLast = null;
		}
	}	
}
