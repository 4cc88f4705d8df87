/*
 * Builds weekly and monthly K-line bars from a date-ordered list of daily bars and reformats
 * compact dates. Each aggregator walks the days once and starts a new bar whenever getWeek or
 * getMonth differs from the previous day. Later days of the same period are folded into that bar.
 * A second pass then sets each bar's close_yesterday from the bar before it.
 */
package cn.com.galvevio.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataUtil {
	
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static SimpleDateFormat dateFormat_US = new SimpleDateFormat("yyyy-MM-dd");
	//浮点数的误差范围
	public static float EPSILON = 0.0000001f;
	
	/**
	 * Same as the two-argument form using dateFormat; grouping only compares neighbouring days, so
	 * the input must already be in date order.
	 */
	public static List<KLineItem> getWeekList(List<KLineItem> dayKLineList) throws ParseException
	{
		return getWeekList(dayKLineList, dateFormat);
	}
	
	public static List<KLineItem> getMonthList(List<KLineItem> dayKLineList) throws ParseException
	{
		return getMonthList(dayKLineList, dateFormat);
	}
	
	public static List<KLineItem> getWeekList(List<KLineItem> dayKLineList, SimpleDateFormat sdf) throws ParseException
	{
		List<KLineItem> weekList = new ArrayList<KLineItem>(156);
		// A null format, a null list or an empty list gives an empty list rather than null.
		if(sdf == null || dayKLineList == null || dayKLineList.size() <= 0)
		{//没有数据
			return weekList;
		}
		
		KLineItem weekDataItem = null;
		KLineItem dayDataItem = null;
		int currentWeek = -1;
		int week = -1;
		// One Calendar is reused for every day, and week numbers follow its locale rules for the
		// first day of the week.
		Calendar c = Calendar.getInstance();
		for(int i=0, len = dayKLineList.size(); i<len; i++)
		{
			dayDataItem = dayKLineList.get(i);
			week = dayDataItem.getWeek(c);
			if(currentWeek != week)
			{
				weekDataItem = new KLineItem();
				weekDataItem.date = dayDataItem.date;
				weekDataItem.open = dayDataItem.open;
				weekDataItem.high = dayDataItem.high;
				weekDataItem.low = dayDataItem.low;
				weekDataItem.close = dayDataItem.close;
				weekDataItem.volume = dayDataItem.volume;
				weekList.add(weekDataItem);
				currentWeek = week;
				continue;
			}
			// The bar takes the last day's date and close, the highest high, the lowest low and
			// the summed volume; for example, o10 h11 l9 c10.5 v100 followed by o10.5 h12 l10 c11
			// v200 gives o10 h12 l9 c11 v300.
			weekDataItem.date = dayDataItem.date;
			weekDataItem.close = dayDataItem.close;
			if(dayDataItem.high > weekDataItem.high)
			{
				weekDataItem.high = dayDataItem.high;
			}
			if(dayDataItem.low < weekDataItem.low)
			{
				weekDataItem.low = dayDataItem.low;
			}
			weekDataItem.volume += dayDataItem.volume;
		}
		//为计算涨跌设置周k昨收
		int len = weekList.size();
		if(len > 0)
		{
			// The first bar has no earlier bar, so its own open stands in for the previous close.
			weekList.get(0).close_yesterday = weekList.get(0).open;
		}
		for(int i = 1; i < len; i++)
		{
			weekDataItem = weekList.get(i);
			weekDataItem.close_yesterday = weekList.get(i - 1).close;
		}
		return weekList;
	}
	
	public static List<KLineItem> getMonthList(List<KLineItem> dayKLineList, SimpleDateFormat sdf) throws ParseException
	{
		List<KLineItem> monthList = new ArrayList<KLineItem>(36);
		if(sdf == null || dayKLineList == null || dayKLineList.size() <= 0)
		{//没有数据
			return monthList;
		}
		
		KLineItem monthDataItem = null;
		KLineItem dayDataItem = null;
		int currentMonth = -1;
		int month = -1;
		for(int i=0, len = dayKLineList.size(); i<len; i++)
		{
			dayDataItem = dayKLineList.get(i);
			// Months are compared without the year, so this also relies on consecutive days being
			// in order.
			month = dayDataItem.getMonth();
			if(currentMonth != month)
			{
				monthDataItem = new KLineItem();
				monthDataItem.date = dayDataItem.date;
				monthDataItem.open = dayDataItem.open;
				monthDataItem.high = dayDataItem.high;
				monthDataItem.low = dayDataItem.low;
				monthDataItem.close = dayDataItem.close;
				monthDataItem.volume = dayDataItem.volume;
				monthList.add(monthDataItem);
				currentMonth = month;
				continue;
			}
			monthDataItem.date = dayDataItem.date;
			monthDataItem.close = dayDataItem.close;
			if(dayDataItem.high > monthDataItem.high)
			{
				monthDataItem.high = dayDataItem.high;
			}
			if(dayDataItem.low < monthDataItem.low)
			{
				monthDataItem.low = dayDataItem.low;
			}
			monthDataItem.volume += dayDataItem.volume;
		}
		
		//为计算涨跌设置月k昨收
		int len = monthList.size();
		if(len > 0)
		{
			monthList.get(0).close_yesterday = monthList.get(0).open;
		}
		for(int i = 1; i < len; i++)
		{
			monthDataItem = monthList.get(i);
			monthDataItem.close_yesterday = monthList.get(i - 1).close;
		}
		return monthList;
	}
	
	//日期格式化
	public static String getDisplayDate(String date)
	{
		// Only 8-character strings are changed, so yyyyMMdd becomes yyyy/MM/dd; null and any other
		// length are returned unchanged.
		if(null != date && 8 == date.length())
		{
			StringBuffer displayDate = new StringBuffer(date);
			// Inserting at 6 before 4 matters, because inserting at 4 first would shift the later
			// position by one.
			displayDate.insert(6, '/');
			displayDate.insert(4, '/');
			date = displayDate.toString();
		}
		return date;
	}
}
