/*
 * Holds candlestick bar lists per rehabilitation type and derives technical indicator series from
 * them for drawing. init stores a list, sets the first visible column and marks each bar as
 * falling or rising. initParams then fills one KLineTech per bar with the indicator chosen by
 * mParams.paramsType. initBundle scans the visible tech items and writes the value range into the
 * shared limit. The KDJ calculation also writes that limit while reading window highs and lows, so
 * initBundle must run after initParams for the range to hold.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.data.KLineParams.ParamsType;
import cn.com.galvevio.widget.data.KLineParams.RehabilitationType;
import cn.com.galvevio.widget.data.KLineTechParams.RSIMaData;

import java.util.ArrayList;
import java.util.List;

public class KLineData {

	/**
	 * Unadjusted bars; getList also returns these for any type other than before or after
	 * rehabilitation.
	 */
	private List<KLineItem>		listK 			=	null;
	private List<KLineItem>		listBefore 		=	null;
	private List<KLineItem>		listAfter 		=	null;
	public Boolean needRefreshAfterRehabilitation = true;
	public Boolean needRefreshBeforeRehabilitation = true;

	public KLineParams	mParams = new KLineParams();
	private	KLineTechParams	mTechParams	=	new KLineTechParams();

	public void init(KLine kline, List<KLineItem> list, KLineDrawData drawData, RehabilitationType type) {
		setList(list, type);
		// Shows the last defaultColumns bars: with 100 bars and 60 columns the view starts at 40,
		// and fewer bars than columns start at 0. The list must not be null.
		drawData.startColumn = Math.max(0, list.size() - drawData.defaultColumns);
		drawData.defaultColumnIndex = drawData.startColumn;
		kline.setColumns(drawData.defaultColumns);
		int size = list.size();
		if (size > 0) {
			KLineItem item = list.get(0); 
			item.isFall =  (item.close < item.open);
			for (int i = 1; i < size; i++) {
				KLineItem itemCur = list.get(i);
				// A flat bar (close equals open) takes its direction from the previous close. When
				// that close is unchanged too, it keeps the previous bar's direction.
				if (itemCur.close == itemCur.open) {
					KLineItem itemPre = list.get(i-1);
					if (itemCur.close == itemPre.close )
						itemCur.isFall = itemPre.isFall;
					else 
						itemCur.isFall = itemCur.close < itemPre.close;
				}else
					itemCur.isFall = (itemCur.close < itemCur.open);
			}
		}
		// Lowers the minimum column count for short lists: 7 bars give (8>>2)=2, 15 bars give 4,
		// and the result is never below 2.
		if (kline.getMinColumns() > (size + 1) )
			kline.setMinColumns(Math.max(2, (size+1)>>2)); 
	}

	public List<KLineItem> getList() {
		return getList(mParams.rehabilitationType);
	}

	public List<KLineItem> getList(RehabilitationType type) {
		switch (type) {
		case EBeforeRehabilitation:
			return listBefore;
		case EAfterRehabilitation:
			return listAfter;
		default:
			break;
		}
		return listK;
	}

	public List<KLineItem> getNoRhList() {
		return listK;
	}

	public void setList(List<KLineItem> listK, RehabilitationType type) {
		switch (type) {
		case EBeforeRehabilitation:
			listBefore = listK;
			break;
		case EAfterRehabilitation:
			listAfter = listK;
			break;
		default:
			this.listK = listK;
			break;
		}

	}

	public void initParams(List<KLineItem> list) {
		if (list == null) {
			return;
		}
		int size = list.size();
		// The tech list is created only once, and volume needs none. An empty input still
		// allocates one with capacity 32 before returning.
		if (mTechParams.listParams == null && mParams.paramsType != ParamsType.EVolume) {
			int capacity = size <= 0 ? 32 : size;
			mTechParams.listParams = new ArrayList<KLineTech>(capacity);
		}
		if (size <= 0)
			return;
		switch (mParams.paramsType) {
		case EMACD:
			linkDataMACD(list);
			break;
		case EKDJ:
			linkDataKDJ(list);
			break;
		case EBOLL:
			linkDataBOLL(list);
			break;
		case EPSY:
			linkDataPSY(list);
			break;
		case EOBV:
			linkDataOBV(list);
			break;
		case ERSI:
			linkDataRSI(list);
			break;
		case EWVAD:
			linkDataWAVD(list);
			break;
		case ECCI:
			linkDataCCI(list);
			break;
		case EVolume:
		case EUnknownParamsType:
		default:
			break;
		}

	}

	/**
	 * CCI from typical price (high+low+close)/3. The first bar gets 0.
	 */
	private void linkDataCCI(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsCur = null;
		int size = list.size();
		itemCur = list.get(0);
		paramsCur = mTechParams.getTechItem(0);
		float[] arrayTp = new float[size];
		arrayTp[0] = (itemCur.high + itemCur.low + itemCur.close)/3;
		float sum = arrayTp[0];
		paramsCur.cci = 0;
		for (int i = 1; i < size; i++) {
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			int N = 14;
			arrayTp[i] = (itemCur.high + itemCur.low + itemCur.close)/3;
			sum += arrayTp[i];
			float ma;
			// Uses a rolling window of 14 typical prices. Earlier bars average all values so far,
			// e.g. at i=3 the mean of four.
			if (i >= N) {
				sum -= arrayTp[i-N];
				ma = sum/N;
			}else {
				ma = sum/(i+1);
			}
			float md = mTechParams._getMD(arrayTp, ma, i, N);
			// A zero mean deviation would divide by zero, so CCI is set to 0.
			if (md == 0) {
				paramsCur.cci = 0;
			}else {
				paramsCur.cci = (arrayTp[i] - ma)/(md*0.015f);
			}
		}
	}

	/**
	 * WVAD: each bar's (close-open)/(high-low) times volume, or 0 when high equals low.
	 */
	private void linkDataWAVD(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsCur = null;
		int size = list.size();
		float[] arrayVad = new float[size];
		float sum = 0;
		float sumMa = 0;
		for (int i = 0; i < size; i++) {
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);

			if (itemCur.high == itemCur.low) {
				arrayVad[i] = 0;
			}else {
				arrayVad[i] = (itemCur.close-itemCur.open)/(itemCur.high-itemCur.low)*itemCur.volume;
			}
			sum += arrayVad[i];
			// Keeps the last 24 values. Both branches scale the sum by 1/10000.
			if (i >= 24) {
				sum -= arrayVad[i-24];
				paramsCur.wvad = sum/10000;
			}else {
				paramsCur.wvad = sum/10000f;
			}
			sumMa += paramsCur.wvad;
			// wvadma is the mean of the last six wvad values, or of all values so far before the
			// seventh bar.
			if (i >= 6) {
				sumMa -= mTechParams.getTechItem(i-6).wvad;
				paramsCur.wvadma = sumMa/6;
			}else {
				paramsCur.wvadma = sumMa/(i+1);
			}
		}

	}

	/**
	 * Three RSI lines over 6, 12 and 24 bars, built from up-moves and absolute moves between
	 * closes.
	 */
	private void linkDataRSI(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsPre = null;
		KLineTech paramsCur = null;
		RSIMaData dataCur = mTechParams.new RSIMaData();
		RSIMaData dataPre = mTechParams.new RSIMaData();
		RSIMaData dataTmp = null;
		int size = list.size();
		float sumPos1 = 0;
		float sumAbs1 = 0;
		float sumPos2 = 0;
		float sumAbs2 = 0;
		float sumPos3 = 0;
		float sumAbs3 = 0;
		for (int i = 0; i < size; i++) {
			paramsPre = paramsCur;
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			// When the first bar has no usable previous close, 10% of its close is treated as the
			// change.
			float change = i == 0 && itemCur.close_yesterday< DataUtil.EPSILON ? itemCur.close*0.1f : itemCur.close - itemCur.close_yesterday;
			float chUp = Math.max(change, 0);
			float chAbs = Math.abs(change);
			sumPos1 += chUp;
			sumAbs1 += chAbs;
			// Until the period is reached the averages are plain means. From then on each is
			// smoothed as (new + previous*5)/6, using dataPre from the last bar. Periods 12 and 24
			// follow the same pattern.
			if (i >= 6) {
				sumPos1 = chUp + dataPre.ma1*5;
				dataCur.ma1 = sumPos1/6;
				sumAbs1 = dataPre.ma4*5 + chAbs; 
				dataCur.ma4 = sumAbs1/6;
			}else {
				dataCur.ma1 = sumPos1/(i + 1);
				dataCur.ma4 = sumAbs1/(i + 1);
			}
			sumPos2 += chUp;
			sumAbs2 += chAbs;
			if (i >= 12) {
				sumPos2 = chUp + dataPre.ma2*11;
				dataCur.ma2 = sumPos2/12;
				sumAbs2 = dataPre.ma5*11 + chAbs; 
				dataCur.ma5 = sumAbs2/12;
			}else {
				dataCur.ma2 = sumPos2/(i + 1);
				dataCur.ma5 = sumAbs2/(i + 1);
			}
			sumPos3 += chUp;
			sumAbs3 += chAbs;
			if (i >= 24) {
				sumPos3 = chUp + dataPre.ma3*23;
				dataCur.ma3 = sumPos3/24;
				sumAbs3 = dataPre.ma6*23 + chAbs; 
				dataCur.ma6 = sumAbs3/24;
			}else {
				dataCur.ma3 = sumPos3/(i + 1);
				dataCur.ma6 = sumAbs3/(i + 1);
			}

			// When the average absolute change is zero, the RSI repeats the previous bar's value,
			// or 0 on the first bar.
			paramsCur.rsi1 = dataCur.ma4 > 0 ? dataCur.ma1/dataCur.ma4*100 : paramsPre== null? 0 : paramsPre.rsi1;
			paramsCur.rsi2 = dataCur.ma5 > 0 ? dataCur.ma2/dataCur.ma5*100 : paramsPre== null? 0 : paramsPre.rsi2;
			paramsCur.rsi3 = dataCur.ma6 > 0 ? dataCur.ma3/dataCur.ma6*100 : paramsPre== null? 0 : paramsPre.rsi3;

			// Swaps the two holders so the averages just computed become dataPre, without
			// allocating per bar.
			dataTmp	=	dataPre;
			dataPre	=	dataCur;
			dataCur	=	dataTmp;
		}
	}

	/**
	 * OBV adds volume on a higher close, subtracts it on a lower one, and adds nothing when the
	 * close is equal.
	 */
	private void linkDataOBV(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsPre = null;
		KLineTech paramsCur = null;
		int size = list.size();
		float sum = 0;
		for (int i = 0; i < size; i++) {
			paramsPre = paramsCur;
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			int cmp = Float.compare(itemCur.close, itemCur.close_yesterday);
			if (cmp > 0) {
				paramsCur.obv = itemCur.volume;
			} else if (cmp < 0) {
				paramsCur.obv = - itemCur.volume;
			} else {
				paramsCur.obv = 0;
			}
			// Keeps a running total by adding the previous OBV. obvma then averages the last 30
			// totals.
			if (i>0)
				paramsCur.obv += paramsPre.obv;
			sum += paramsCur.obv;
			if (i >= 30) {
				sum -= mTechParams.getTechItem(i-30).obv;
				paramsCur.obvma = sum/30;
			}else {
				paramsCur.obvma = sum/(i+1);
			}
		}
	}

	/**
	 * PSY is the share of rising closes among the last 12 bars, as a percentage.
	 */
	private void linkDataPSY(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsCur = null;
		int size = list.size();
		float[] arrayPsy = new float[size];
		float sum = 0;
		float sumMa = 0;
		for (int i = 0; i < size; i++) {
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);

			arrayPsy[i] = itemCur.close > itemCur.close_yesterday ? 1 : 0;
			sum += arrayPsy[i];
			if (i >= 12) {
				sum -= arrayPsy[i-12];
			}
			// Always divides by 12, so early bars read low: three rising bars out of three give
			// 25.
			paramsCur.psy = sum/12*100;

			sumMa += paramsCur.psy;
			if (i >= 6) {
				sumMa -= mTechParams.getTechItem(i-6).psy;
				paramsCur.psyma = sumMa/6;
			}else {
				paramsCur.psyma = sumMa/(i+1);
			}
		}
	}

	/**
	 * Bollinger bands over 20 closes.
	 */
	private void linkDataBOLL(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsCur = null;
		int size = list.size();
		float sum = 0;
		float[] arrayM2 = new float[size];
		float sumM2 = 0;

		for (int i = 0; i < size; i++) {
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			int N = 20;
			sum += itemCur.close;
			// boll is the mean of the last 20 closes, or fewer at the start. The oldest close is
			// removed after use, so the next sum holds the next window.
			if (i >= N - 1) {
				paramsCur.boll = (sum)/N;
				sum -= list.get(i-N+1).close;
			}else {
				paramsCur.boll = (sum)/(i + 1);
			}
			// Squared deviation from the current middle line, summed over the same 20-bar window.
			// A negative sum from float drift is made positive.
			arrayM2[i] = (float) Math.pow(itemCur.close-paramsCur.boll, 2);
			sumM2 += arrayM2[i];
			if (i>N-1) {
				sumM2 -= arrayM2[i-N];
				if (sumM2 < 0) {
					sumM2 = Math.abs(sumM2);
				}
			}
			// std already includes the factor 2 for the band width. A near-zero value is replaced
			// by 10% of the middle line so the bands stay apart.
			float std = (float) (Math.sqrt(sumM2/Math.min(i+1, N))*2);
			if (std < DataUtil.EPSILON) {
				std = paramsCur.boll * 0.1f; 
			}
			paramsCur.upper = paramsCur.boll + std;
			paramsCur.lower = paramsCur.boll - std;

		}

	}

	/**
	 * KDJ over a nine-bar window.
	 */
	private void linkDataKDJ(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsPre = null;
		KLineTech paramsCur = null;
		int i, size = list.size();
		i = 0;
		itemCur = list.get(i);
		paramsCur = mTechParams.getTechItem(i);
		// On the first bar, K is a third of RSV, as if the previous K were 0. A flat bar uses 17.
		if (itemCur.high == itemCur.low) {
			paramsCur.k = 17;
		} else {
			paramsCur.k = (itemCur.close - itemCur.low) / (itemCur.high - itemCur.low) * 100f / 3f;
		}
		paramsCur.d = paramsCur.k/3f;
		paramsCur.j = 3f*paramsCur.k - 2f*paramsCur.d;
		for (i = 1; i < size; i++) {
			paramsPre = paramsCur;
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			float max, min;
			// The nine-bar high and low are read back from the shared limit after this call.
			mTechParams._getNLowHigh(i, list, 9);
			max = mTechParams.limit._max;
			min = mTechParams.limit._min;
			// K = 2/3 of the previous K + 1/3 of RSV, e.g. a previous 50 and RSV 80 give 60. D
			// smooths K the same way, and J = 3K - 2D.
			if (max == min) 
				paramsCur.k = 17;
			else 
				paramsCur.k = paramsPre.k * 2f / 3f + ((itemCur.close - min)/(max -min)*100)/3f;
			paramsCur.d = paramsPre.d * 2f / 3f + paramsCur.k/3f;
			paramsCur.j = 3f*paramsCur.k - 2f*paramsCur.d;

		}
	}

	private void linkDataMACD(List<KLineItem> list) {
		KLineItem itemCur= null;
		KLineTech paramsPre = null;
		KLineTech paramsCur = null;
		float	em12, em26;
		int i, size = list.size();
		itemCur = list.get(0);
		paramsCur = mTechParams.getTechItem(0);
		// Both EMAs start at the first close. The first item's dif, dea and macd are not set here,
		// and its dea seeds the DEA average.
		em12 = em26 = itemCur.close;
		for (i = 1; i < size; i++) {
			paramsPre = paramsCur;
			itemCur = list.get(i);
			paramsCur = mTechParams.getTechItem(i);
			em12 = mTechParams._calcEMA(em12, itemCur.close, 12);
			em26 = mTechParams._calcEMA(em26, itemCur.close, 26);
			paramsCur.dif = em12 - em26;
			paramsCur.dea  = mTechParams._calcEMA(paramsPre.dea, paramsCur.dif, 9);
			// The histogram is twice the gap between DIF and DEA.
			paramsCur.macd = 2 * (paramsCur.dif - paramsCur.dea);
		}

	}

	/**
	 * Finds the value range of the chosen indicator over the visible bars.
	 */
	public void initBundle(KLineDrawData drawData, int columns) {
		if (mTechParams.listParams == null)
			return;
		int i;
		// maxVal starts at 0, so the upper bound never falls below zero.
		float maxVal = 0, minVal = Float.MAX_VALUE;
		int	n = Math.min(columns, mTechParams.listParams.size());
		KLineTechParams.ParamsLimit limit = mTechParams.new ParamsLimit();
		// Scans from startColumn up to columns or the list size, whichever is smaller. getBundle
		// fills limit with each item's max and min for the active type.
		for (i = drawData.startColumn; i < n; i++) {
			mTechParams.listParams.get(i).getBundle(mParams.paramsType, limit);
			if (maxVal < limit._max)
				maxVal = limit._max;
			if (minVal > limit._min)
				minVal = limit._min;
		}
		// Widens a flat range by EPSILON on each side so max and min differ.
		if (Math.abs(maxVal - minVal) < DataUtil.EPSILON) {
			maxVal += DataUtil.EPSILON;
			minVal -= DataUtil.EPSILON;
		} 
		switch (mParams.paramsType) {
		case EMACD:
			// MACD gets a range symmetric about zero: a max of 3 and min of -5 give 5 and -5.
			maxVal = Math.max(Math.abs(maxVal), Math.abs(minVal));
			minVal = - maxVal;
			break;
		case ECCI:
			// CCI's range always includes zero: 20 to 150 becomes 0 to 150.
			if (minVal > 0) {
				minVal = 0;
			} 
			if (maxVal < 0) {
				maxVal = 0;
			}
		default:
			break;
		}
		// Stores the result in the shared limit returned by getLimit.
		mTechParams.limit._max = maxVal;
		mTechParams.limit._min = minVal;
	}

	public List<KLineTech> getListParams() {
		return mTechParams.listParams;
	}

	public KLineTechParams.ParamsLimit getLimit() {
		return mTechParams.limit;
	}

}
