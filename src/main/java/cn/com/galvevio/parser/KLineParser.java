/*
 * Builds the list of daily price bars (open, high, low, close, volume, previous close) for a chart
 * from a JSON array, from already-built items, or from cloned items plus a JSON table of
 * price-adjustment factors keyed by date. Each bar is normalised by formatKLineItem, chaining the
 * previous bar's close into the next. An optional newest bar is appended by addLastItem only when
 * its date is later than the last bar's. Parsing errors are swallowed, so a failure leaves
 * whatever bars were built so far.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.data.KLineParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONTokener;

public class KLineParser {
	
	/**
	 * Bars in chronological input order; items passed in by the second constructor and addItem are
	 * stored and modified in place rather than copied.
	 */
	private List<KLineItem> list = new ArrayList<KLineItem>(32);
	
	/**
	 * Candidate newest bar; addLastItem rewrites its date text even when the bar is not appended.
	 */
	private KLineItem mLastItem;

	SimpleDateFormat CNFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.ENGLISH);
	SimpleDateFormat USFormat = new SimpleDateFormat("MMM d hh:mma",
			Locale.ENGLISH);
	/**
	 * Format that CN/HK dates are rewritten to by addLastItem and addItem.
	 */
	SimpleDateFormat put = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
	
	/**
	 * Taken at construction; only its year is used, to give US dates (which carry no year) the
	 * current year.
	 */
	Date date = new Date();

	public KLineParser(StockArea area, String json, KLineItem lastItem) {
		if (json == null)
			return;
		mLastItem = lastItem;
		float lastClose = 0f;
		try {
			JSONArray arr = null;

			// Input that is not a JSON array leaves the list empty, but addLastItem still runs and
			// returns at once because the list is empty.
			Object objectJson = JSONValue.parse(json);
			if (objectJson instanceof JSONArray) {
				arr = (JSONArray) objectJson;
			}

			if (arr != null) {
				for (int i = 0; i < arr.size(); i++) {

					Object obj = arr.get(i);
					JSONObject item = null;
					if (obj instanceof JSONObject) {
						item = (JSONObject) obj;
						KLineItem kItem = getKLineItem(area, item, lastClose);
						list.add(kItem);
						// Carried into the next bar so its missing open and its previous close can
						// come from this close.
						lastClose = kItem.close;
					}

				}
			}
			addLastItem(area);
		} catch (Exception e) {
		}

	}
	
	public KLineParser(StockArea area, List<KLineItem> rawList, KLineItem lastItem){
		if(rawList == null)
			return;
		
		mLastItem = lastItem;
		float lastClose = 0f;
		try{
			for (int i =0;i < rawList.size();i++){
				KLineItem item = rawList.get(i);
				if(item != null){
					KLineItem kItem = getKLineItem(area, item, lastClose);
					list.add(kItem);
					lastClose = kItem.close;
				}
			}
			
			addLastItem(area);
			
		}catch (Exception e) {}
		
	}
	
	/**
	 * Rebuilds bars from clones of rawList using the "data" object of the first element of the
	 * JSON array, which maps "_yyyy_MM_dd" keys to factors. For the before type the anchor price
	 * is bPrice divided by the factor of the last item's date. If that date has no factor, aPrice
	 * is divided by the nearest earlier factor instead. A null or zero "total", a missing factor,
	 * or a non-positive anchor returns with the unadjusted clones.
	 */
	public KLineParser(String rehabilitationDataStr, List<KLineItem> rawList, KLineItem lastItem, double bPrice, double aPrice, KLineParams.RehabilitationType type ){
		if(rehabilitationDataStr == null){
			return;
		}
		mLastItem = lastItem;
		try {
			
			if(rawList != null){
				for(int i = 0; i < rawList.size(); i++){
					// Cloned so the adjustment below does not alter the caller's items.
					KLineItem kItem = rawList.get(i).clone();
					list.add(kItem);
				}
			}
			
			if(list.size() <= 0){
				addLastItem(StockArea.AREA_CN);			
			}
			
			org.json.JSONObject dataJsonObj = null;
			
			Object jsonObj = new JSONTokener(rehabilitationDataStr).nextValue();
			if(jsonObj instanceof org.json.JSONArray){
				org.json.JSONArray dataArray = (org.json.JSONArray)jsonObj;
				if(dataArray != null && dataArray.length() > 0){
					dataJsonObj = dataArray.getJSONObject(0);
				}
			}else{
				return;
			}
			
			int total = 0;
			org.json.JSONObject dataDateJsonObj = null;
			if(dataJsonObj != null){
				total = dataJsonObj.optInt("total");
				dataDateJsonObj = dataJsonObj.optJSONObject("data");
			}
			if(total <= 0 || dataDateJsonObj == null){
				return;
			}
			
			boolean matchLastDate = true;
			// mLastItem.date must be "yyyy-MM-dd" here; otherwise the parse exception ends the
			// constructor with the unadjusted clones.
			Date lastDateObj = CNFormat.parse(mLastItem.date);
            
            Calendar finalCal = Calendar.getInstance();
            finalCal.setTime(lastDateObj);
            
            Double finaCoefficient = dataDateJsonObj.optDouble(dateObj2dateStr(lastDateObj));
            
            // 向前逐日查找最近一个有复权因子的日期
            while((Double.isNaN(finaCoefficient))&&finalCal.get(Calendar.YEAR) > 1984){
            	matchLastDate = false;
            	finalCal.add(Calendar.DAY_OF_MONTH, -1);
            	// Stepping back one calendar day at a time, for example from 2020-03-02 to
            	// 2020-03-01 and then 2020-02-29, until a key exists or the year reaches 1984.
            	finaCoefficient = dataDateJsonObj.optDouble(dateObj2dateStr(finalCal.getTime()));
            }
            
            Double newKLineItemPrice = Double.NaN;
            if(type == KLineParams.RehabilitationType.EBeforeRehabilitation){
            	
            	if(Double.isNaN(finaCoefficient) || (!(finaCoefficient > 0))) //判断等于0或负值
                	return;
            	
            	double after_bPrice = matchLastDate ? bPrice : aPrice;
                newKLineItemPrice = after_bPrice / finaCoefficient;	
                if(Double.isNaN(newKLineItemPrice) || (!(newKLineItemPrice > 0))) //判断等于0或负值
                	return;

            }
			Double finalCoefficent = finaCoefficient;
			Double newKLineItem = newKLineItemPrice.doubleValue();
			Float bPriceFloat = Float.valueOf((float)bPrice);
			gotKFactor(finalCoefficent, newKLineItem, bPriceFloat, dataDateJsonObj, type);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * For the before type, each bar's close becomes its factor times the anchor price. For other
	 * types, the factor is itself the new close. open, high and low are scaled by the same ratio
	 * of new close to old close, and the previous closes are re-chained from the adjusted closes.
	 */
	private void gotKFactor(Double finaCoefficient, Double newKLineItemPrice, float bPrice, org.json.JSONObject dataDateJsonObj, KLineParams.RehabilitationType type) throws ParseException {
		float lastClose = 0f;
		if(type == KLineParams.RehabilitationType.EBeforeRehabilitation){
			float changeRate = 0f;
			float newClose = newKLineItemPrice.floatValue();
			float newCoefficient = 0.0f;
			for(int i = 0; i < list.size(); i++){
            	KLineItem kItem = list.get(i);
            	float coefficient = (float) dataDateJsonObj.optDouble(kItem.getRehabilitationDate());
            	if(Float.isNaN(coefficient)){
            		// With no factor for this date, the factor is chosen so the close becomes
            		// bPrice, since bPrice / newClose * newClose equals bPrice.
            		coefficient = bPrice / newClose;
            	}
            	
            	newCoefficient = coefficient;
            	
            	float oldClose = kItem.close;
            	// Example: anchor 10 and factor 0.5 give close 5; an old close of 20 gives
            	// changeRate 0.25, so a high of 22 becomes 5.5.
            	kItem.close = newCoefficient * newClose;
            	if(oldClose > 0){
            		// When the old close is not positive, the ratio from the previous bar is
            		// reused; on the first bar that ratio is 0.
            		changeRate = kItem.close / oldClose;
            	}
            	
            	kItem.high = kItem.high * changeRate;
            	kItem.low = kItem.low * changeRate;
            	kItem.open = kItem.open * changeRate;
            	
            	if(lastClose < DataUtil.EPSILON){
            		kItem.close_yesterday = kItem.open;
            	}else{
            		kItem.close_yesterday = lastClose;
            	}
            	newCoefficient = kItem.close;
            	lastClose = newCoefficient;
            }
		}else{
			float changeRate = 0f;
			for(int i = 0; i < list.size(); i++){
				KLineItem kItem = list.get(i);
            	float coefficient = (float) dataDateJsonObj.optDouble(kItem.getRehabilitationDate());
            	
            	if(Float.isNaN(coefficient)){
            		if(i > 0){
            			KLineItem lastKItem = list.get(i - 1);
            			if(kItem.close_yesterday > 0){
            				// With no factor, the previous adjusted close is moved by this bar's
            				// own day-over-day ratio: previous close 30, close 11 and
            				// close_yesterday 10 give 33.
            				coefficient = lastKItem.close * (kItem.close / kItem.close_yesterday);
            			}else{
            				coefficient = lastKItem.close;
            			}
            		}else{
            			//第一条无复权因子时跳过
            			continue;
            		}
            	}
            	
            	float oldClose = kItem.close;
            	if(oldClose > 0){
            		changeRate = coefficient / kItem.close;
            	}
            	kItem.close = coefficient;
            	
            	kItem.high = kItem.high * changeRate;
            	kItem.low = kItem.low * changeRate;
            	kItem.open = kItem.open * changeRate;
            	
            	if(lastClose < DataUtil.EPSILON){
            		kItem.close_yesterday = kItem.open;
            	}else{
            		kItem.close_yesterday = lastClose;
            	}
            	
            	lastClose = kItem.close;
            }
		}
	}

	private String dateObj2dateStr(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Produces the keys of the factor table.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyy_MM_dd");

	private KLineItem getKLineItem(StockArea area, JSONObject item,
			float lastClose) {
		KLineItem kItem = new KLineItem();
		Number num = null;
		String str = null;
		switch (area) {
		case AREA_CN:
			kItem.date = item.getAsString("day");
			num = item.getAsNumber("open");
			if (num != null) {
				kItem.open = num.floatValue();
			}
			num = item.getAsNumber("high");
			if (num != null) {
				kItem.high = num.floatValue();
			}
			num = item.getAsNumber("low");
			if (num != null) {
				kItem.low = num.floatValue();
			}
			num = item.getAsNumber("close");
			if (num != null) {
				kItem.close = num.floatValue();
			}
			num = item.getAsNumber("volume");
			if (num != null) {
				kItem.volume = num.longValue();
			}
			// CN volumes are integer-divided by 100, so 250 becomes 2.
			kItem.volume /= 100;

			break;
		case AREA_HK:
			kItem.date = item.getAsString("day");
			num = item.getAsNumber("open");
			if (num != null) {
				kItem.open = num.floatValue();
			}
			num = item.getAsNumber("high");
			if (num != null) {
				kItem.high = num.floatValue();
			}
			num = item.getAsNumber("low");
			if (num != null) {
				kItem.low = num.floatValue();
			}
			num = item.getAsNumber("close");
			if (num != null) {
				kItem.close = num.floatValue();
			}
			num = item.getAsNumber("volume");
			if (num != null) {
				kItem.volume = num.longValue();
			}
			break;
		case AREA_US:
			// US records use one-letter keys and carry numbers as strings; a non-numeric string
			// throws, and the constructor's catch stops the whole parse.
			kItem.date = item.getAsString("d");
			str = item.getAsString("o");
			if (str != null) {
				kItem.open = Float.parseFloat(str);
			}
			str = item.getAsString("h");
			if (str != null) {
				kItem.high = Float.parseFloat(str);
			}
			str = item.getAsString("l");
			if (str != null) {
				kItem.low = Float.parseFloat(str);
			}

			str = item.getAsString("c");
			if (str != null) {
				kItem.close = Float.parseFloat(str);
			}

			str = item.getAsString("v");
			if (str != null) {
				kItem.volume = Long.parseLong(str);
			}
			break;
		}
		formatKLineItem(lastClose, kItem);
		return kItem;
	}
	
	/**
	 * Fills fields that are zero or negative. With no earlier bar, open 0 and close 12 give open
	 * 12, high 12 and low 12. high never falls below close and low never rises above it when
	 * filled. close_yesterday is lastClose, or open on the first bar.
	 */
	private void formatKLineItem(float lastClose, KLineItem kItem){
		if (kItem.open < DataUtil.EPSILON) {
			//如果open 的小于等于0
			if(list.size() > 0){//如果有附加的上一天的数据则以上一天的数据的close为今天的open
				kItem.open = lastClose;
			}else{//如果没有附加的上一天的数据则以close为open
				kItem.open = kItem.close;
			}
		}
		if (kItem.close < DataUtil.EPSILON) {
			kItem.close = kItem.open;
		}
		if (kItem.high < DataUtil.EPSILON) {
			kItem.high = kItem.open;
			if (kItem.high < kItem.close) {
				kItem.high = kItem.close;
			}
		}
		if (kItem.low < DataUtil.EPSILON) {
			kItem.low = kItem.open;
			if (kItem.low > kItem.close) {
				kItem.low = kItem.close;
			}
		}
		
		if (lastClose < DataUtil.EPSILON) {
			kItem.close_yesterday = kItem.open;
		} else {
			kItem.close_yesterday = lastClose;
		}
		
	}
	
	/**
	 * A parse failure is swallowed and leaves dLast or dEnd null, which stops the append.
	 */
	private void addLastItem(StockArea area) throws ParseException {
		if (TextUtils.isEmpty(mLastItem.date)
				|| list.size() == 0) {
			return;
		}
		Date dLast = null, dEnd = null;
		KLineItem kLineItem = list.get(list.size() - 1);
		try{
			switch (area) {
			case AREA_CN:
			case AREA_HK:
				dLast = CNFormat.parse(mLastItem.date);
				mLastItem.date = put.format(dLast);
				if(kLineItem.date == null){
					dEnd = null;
				}else{
					// A 10-character date is plain "yyyy-MM-dd"; any longer one is assumed to have
					// been rewritten to the put format already.
					if(kLineItem.date.length() == 10){
						dEnd = CNFormat.parse(kLineItem.date);
					}else{
						dEnd = put.parse(kLineItem.date);
					}
				}
				
				break;
			case AREA_US:
				dLast = DateFormat.US_EDT.parse(mLastItem.date);
				// The parsed text has no year, so the current year is set before reformatting and
				// reparsing for comparison.
				dLast.setYear(date.getYear());
				mLastItem.date = CNFormat.format(dLast);
				
				dLast = CNFormat.parse(mLastItem.date);
				dEnd = CNFormat.parse(kLineItem.date);
				
				break;
			}
		}catch (Exception e) {
		}
		// Only a strictly later date is appended, so a newest bar for the same day as the last bar
		// is not added twice.
		if (dLast != null && dEnd != null && dLast.after(dEnd)) {
			list.add(mLastItem);
			mLastItem.close_yesterday = kLineItem.close;
		}

	}

	public List<KLineItem> getList() {
		return list;
	}

	public void setList(List<KLineItem> list) {
		this.list = list;
	}
	
	/**
	 * Appends a single bar after converting its date text the same way addLastItem does, and
	 * normalises it against the current last close. An empty date drops the item, while a date
	 * that fails to parse is appended with its text unchanged.
	 */
	public void addItem(StockArea area, KLineItem item) {
		try{
			if(TextUtils.isEmpty(item.date))
				return;
			
			switch(area){
			case AREA_CN:
			case AREA_HK:
				Date date = CNFormat.parse(item.date);
				item.date = put.format(date);
				break;
			case AREA_US:
				date = DateFormat.US_EDT.parse(item.date);
				date.setYear(this.date.getYear());
				item.date = CNFormat.format(date);
				break;
			}
			
		}catch (Exception e) {
		}
		
		float lastClose = 0f;
		if(list.size() > 0){
			lastClose = list.get(list.size() - 1).close;
		}
		formatKLineItem(lastClose, item);
		
		list.add(item);
	}

	/**
	 * Works on the caller's item directly; unlike the JSON path it changes only the CN volume and
	 * then normalises the bar.
	 */
	private KLineItem getKLineItem(StockArea area, KLineItem item, float lastClose) {
		switch (area) {
		case AREA_CN:
			item.volume /= 100;
			break;
		}
		formatKLineItem(lastClose, item);
		return item;
	}

}
