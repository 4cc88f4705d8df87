/*
 * Holds one K-line bar with its date, prices, volume and previous close, plus display fields. A
 * bar is built from a binary stream, a JSON object or a millisecond time. The date string is
 * parsed lazily into cached year, month and day. getWeek, getMonth, getYear and
 * getRehabilitationDate share that cache, and DataUtil uses it to group days.
 */
package cn.com.galvevio.parser;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * K线
 * */
public class KLineItem
{
	public String date = null;
	public float open = 0;
	public float high = 0;
	public float low = 0;
	public float close = 0;
	public long volume = 0;
	public float close_yesterday = 0;
	public float ma[] = null;
	public String strVolume = null;
	public boolean isFall = true;
	
	/**
	 * The cache counts as filled once year is at least 1900, and it is not refreshed if date is
	 * reassigned later.
	 */
	private short year = -1;
	private short month = -1;
	private short day = -1;
	
	
	public KLineItem()
	{
	}
	
	/**
	 * 从dis中构造
	 * @param dis 刷新缓存自动生成的格式化数据
	 * @param len date字段的长度
	 * */
	public KLineItem(DataInputStream dis, int len) throws IOException
	{
		// A non-positive length reads nothing from the stream and leaves every field at its
		// default.
		if(len <= 0)
		{
			return;
		}
		StringBuffer strDate = new StringBuffer(len);
		for(int i = 0; i < len; i++)
		{
			// Reads the date as len two-byte chars, then four floats and a long, so the writer
			// must use the same order.
			strDate.append(dis.readChar());
		}
		this.date = strDate.toString();
		this.open = dis.readFloat();
		this.high = dis.readFloat();
		this.low = dis.readFloat();
		this.close = dis.readFloat();
		this.volume = dis.readLong();
	}
	
	
	public KLineItem(JSONObject item, float close_yesterday)
	{
		if(item == null)
		{
			return;
		}
		this.date = item.optString("date");
		this.open = (float)item.optDouble("open", 0);
		this.high = (float)item.optDouble("high", 0);
		this.low = (float)item.optDouble("low", 0);
		this.close = (float)item.optDouble("close", 0);
		this.volume = item.optLong("volume");
		/**
		 * close_yesterday 为0表示该QKItem为第一条数据，没有昨天。则设置昨天等于今天
		 */
		if(close_yesterday < DataUtil.EPSILON){
			this.close_yesterday = this.open;
		}else{
			this.close_yesterday = close_yesterday;
		}	
	}
	
	/**
	 * 克隆方法
	 */
	@Override
	public KLineItem clone(){
		// ma, strVolume and isFall are not copied and keep their defaults in the clone.
		KLineItem cloned = new KLineItem();
		cloned.date = this.date;
		cloned.open = this.open;
		cloned.high = this.high;
		cloned.low = this.low;
		cloned.close = this.close;
		cloned.volume = this.volume;
		cloned.close_yesterday = this.close_yesterday;
		cloned.year = this.year;
		cloned.month = this.month;
		cloned.day = this.day;
		return cloned;
	}
	
	/**
	 * 获得calendar设置天后所处当年的第几周
	 * @param calendar 用于周数计算，此calendar参数，可以被外部一次生成，重复使用，提升性能
	 * @return 如果计算日期成功，则返回正常的周数，否则返回-1
	 * */
	public int getWeek(Calendar calendar)
	{
		int ret = -1;
		if(cacluateDate())
		{
			// Calendar months start at 0, hence month - 1.
			calendar.set(year, month - 1, day);
			ret = calendar.get(Calendar.WEEK_OF_YEAR);
		}
		return ret;
	}
	
	/**
	 * 如果当前缓存的日期转换过，则不做任何操作，否则从date中读取相应年月日并缓存
	 * @return 日期中返回转换成功，否则返回失败
	 * @exception 日期不符合格式
	 * */
	private Boolean cacluateDate()
	{
		if(year >= 1900)
		{
			return true;
		}
		// Expects yyyy-MM-dd at the start and reads characters 0-3, 5-6 and 8-9; non-digits there
		// make Short.parseShort throw NumberFormatException to the caller.
		if(date == null || date.length() < 10)
		{
			return false;
		}
		StringBuffer strDate = new StringBuffer(this.date);
		year = Short.parseShort(strDate.substring(0, 4));
		month = Short.parseShort(strDate.substring(5, 7));
		day = Short.parseShort(strDate.substring(8, 10));
		return true;
	}
	
	/**
	 * 获取月份
	 * @return 返回正常月份，异常则返回-1
	 * */
	public int getMonth()
	{
		int ret = -1;
		if(cacluateDate())
		{
			ret = month;
		}
		return ret;
	}
	
	/**
	 * 获取年份
	 * @return 返回正常年份，异常则返回-1
	 * */
	public int getYear()
	{
		int ret = -1;
		if(cacluateDate())
		{
			ret = year;
		}
		return ret;
	}

	/**
	 * 获取日期 - 复权专用
	 * @return 正常则返回_YYYY_MM_DD，比如_2015_03_06，发生异常则返回null
	 * */
	public String getRehabilitationDate()
	{
		String ret = null;
		if(cacluateDate())
		{
			StringBuilder sb = new StringBuilder(11);
			sb.append('_');
			sb.append(this.year);
			sb.append('_');
			if(month < 10)
			{
				sb.append('0');
			}
			sb.append(month);
			sb.append('_');
			if(day < 10)
			{
				sb.append('0');
			}
			sb.append(day);
			ret  = sb.toString();
		}
		return ret;
	}
	
	/*
	 * 根据毫秒时间设置年月日及日期string
	 */
	public void setDate(long calender){
		// Uses the default time zone and fills the cache directly, so later getters need no parse;
		// month and day are zero-padded to give yyyy-MM-dd.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(calender);
		this.year = (short) c.get(Calendar.YEAR);
        this.month = (short) (c.get(Calendar.MONTH)+1);
        this.day = (short) c.get(Calendar.DAY_OF_MONTH);
       
        StringBuilder sb = new StringBuilder(11);
        sb.append(year);
        sb.append('-');
        if(month < 10){
        	sb.append('0');
        }
        sb.append(month);
        sb.append('-');
        if(day < 10){
			sb.append('0');
		}
        sb.append(day);
        this.date = sb.toString();
	}
}
