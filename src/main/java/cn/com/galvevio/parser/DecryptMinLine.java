/*
 * Decodes a text payload of minute quotes into MinuteItem objects. decodeValues turns the
 * characters into ints, and getTradingTimes lists the session minutes for the market. TUtil_fB
 * then reads the ints in groups of three, one group per minute, and attaches each time label.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DecryptMinLine {
	
	/**
	 * A new list is made on every call with data, and a call without data leaves it null, so
	 * repeated calls do not return or mix items from earlier decodes.
	 */
	private List<MinuteItem> list = null;
	
	//分时数据加密算法
	private final String BASE64Str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	/**
	 * Returns the decoded items as text through List.toString, or null when the input is empty.
	 */
	public String min(String code, StockType stockType) {
		List<MinuteItem> list = TUtil_fB(code,false, stockType);
		if(null != list){
			return list.toString();
		}
		return null;
	}
	
	
	/**
	 * 分时解码 
	 * @param baseMin 原分时data段
	 * @return 解码后的分时数组
	 * */
	public List<MinuteItem> TUtil_fB(String baseMin, Boolean isFiveDayMin, StockType stockType){
		list = null;
		if (!TextUtils.isEmpty(baseMin)) {
			list = new ArrayList<MinuteItem>(32);
			int[] codes = decodeValues(baseMin);
			List<String> timeList = getTradingTimes(stockType);
			// Three ints are needed per trading minute; if the payload decodes to fewer, an empty
			// list is returned.
			int len = timeList.size() * 3;
			if(null != codes && codes.length >= len)
			{
				for(int i = 0, index = 0; i < len; i++)
				{
					//过滤掉错误数据
					if(codes[i + 1] > 0){
						float price = codes[i + 1] / 1000f;
						if ( price > DataUtil.EPSILON ) {
							MinuteItem item = new MinuteItem();
							item.mintime = timeList.get(index);
							item.price = price;
							if(!isFiveDayMin){
								item.avg_price = codes[i] / 1000f;
								item.volume = codes[i + 2] / 100;
							}
							list.add(item);
						}
					}
					// Together with the loop's own i++, this moves i forward by three to the next
					// group.
					i = i + 2;
					index++;
				}
			}
		}
		return list;
	}

	/**
	 * 转码
	 * @param codedText 原data段数据
	 * @return 转换后的int型数组，
	 * */
	private int[] decodeValues(String codedText) {
		if(!TextUtils.isEmpty(codedText)){
			int len = codedText.length();
			// Sized to the character count, which exceeds the number of values produced, so the
			// trailing entries stay zero.
			int[] code = new int[ len];
			int code_index = 0;
			int codeNum = 0;
			int mLength = 0;
			
			int tmp = 0;
			int mask = 0;
			
			for(int i = 0; i < len; i++){
				codeNum = base64Index( codedText.charAt(i));
				// 本字符高位部分拼入当前值的位数
				int shift = ((mLength & 6) == 0) ? 5 : ((mLength & 7) ^ 7);
				// mLength is the running bit count of the value being built and decides where this
				// 6-bit digit's bits land in tmp.
				tmp = tmp | ((codeNum >> (5 - shift)) << ((mLength ^ 7) - shift));
				
				// Past 25 bits the value is complete, so it is stored and the count drops by 32;
				// the digit's remaining low bits, added next, begin the next value.
				if( mLength > 25 ){
					mLength = mLength - 32;
					code[code_index] = tmp;
					tmp = 0;
					code_index++;
				}
				
				mask = (1 << (5 - shift)) - 1;
				tmp = tmp | ((codeNum & mask) << ((mLength | 7) + 4 + shift));
				mLength = mLength + 6;
			}
			return code;
		}
		return null;
	}
	
	private int base64Index(char charAt) {
		// A space decodes like '+', at index 62, and any character outside the alphabet counts as
		// 0.
		if(32 == charAt){//space
			return 62;
		}
		int index = BASE64Str.indexOf(charAt);
		return index < 0 ? 0 : index ;
	}


	private List<String> getTradingTimes(StockType stockType){
		switch(stockType){
			case HK:
				return getHkTradingTimes();
			case US:
				return getUsTradingTimes();
			default:
				return getCnTradingTimes();
		}	
	}
	
	
	private List<String> getCnTradingTimes() {
		MinuteParser.Timer go = new MinuteParser.Timer(9,30);
		MinuteParser.Timer now = new MinuteParser.Timer(11,30);
		List<String> times = new ArrayList<String>(64);
		addTimesInRange(go, now, times);
		
		// The afternoon bounds are set field by field, so they do not depend on where
		// addTimesInRange left go.
		go.hour = 13;
		go.minute = 0;
		now.hour = 15;
		now.minute = 0;
		addTimesInRange(go, now, times);
		return times;
	}
	
	
	private List<String> getHkTradingTimes() {
		MinuteParser.Timer start = new MinuteParser.Timer(9,30);
		MinuteParser.Timer end = new MinuteParser.Timer(12,0);
		List<String> times = new ArrayList<String>(64);
		addTimesInRange(start, end, times);
		
		start.hour = 13;
		start.minute = 0;
		end.hour = 16;
		end.minute = 0;
		
		addTimesInRange(start,end,times);
		return times;
	}
	
	private List<String> getUsTradingTimes() {
		MinuteParser.Timer start = new MinuteParser.Timer(9,30);
		MinuteParser.Timer end = new MinuteParser.Timer(16,0);
		List<String> times = new ArrayList<String>(100);
		addTimesInRange(start, end, times);
		return times;
	}
	
	
	
	private void addTimesInRange(MinuteParser.Timer start,MinuteParser.Timer end, List<String> times) {
		// Both ends are included, because the loop runs while start compares less than or equal to
		// end.
		while(start.compareTo(end)<= 0){
			times.add(start.getTime());
			start = start.addOneMinute();
		}
	}



}
