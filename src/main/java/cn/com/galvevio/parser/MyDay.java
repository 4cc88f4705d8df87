/*
 * Holds a calendar day read from a "yyyy?MM?dd" string and returns start dates for chart ranges as
 * "yyyy/MM/dd". Each range method also sets jumpMax to a fixed count for that range. Every range
 * method needs the parsed year to be at least 1900; otherwise it returns null and leaves jumpMax
 * unchanged.
 */
package cn.com.galvevio.parser;

import java.util.Calendar;

public class MyDay {

	public short year = -1;
	public short month = -1;
	public short day = -1;
	private String date = null;
	/**
	 * Set by the range methods: 23 for one month, 66 for three months, 262 for a year, 782 for
	 * three years.
	 */
	public int jumpMax = 250;

	public MyDay(String date0) {
		date = date0;
		setDayByString(date);
	}

	public void setDayByString(String dateStr) {
		// Reads fixed positions 0–4, 5–7 and 8–10, so any separator works. Text shorter than 10
		// characters leaves the fields at -1.
		if (dateStr != null && dateStr.length() >= 10) {
			StringBuffer sb = new StringBuffer(dateStr);
			year = Short.parseShort(sb.substring(0, 4));
			month = Short.parseShort(sb.substring(5, 7));
			day = Short.parseShort(sb.substring(8, 10));
		}
	}

	/*** 日期格式统一 */
	private String getDateString(short m, short y, short d) {
		// The month comes before the year in the parameter list.
		StringBuffer sb = new StringBuffer(10);
		sb.append(y);
		sb.append('/');
		if (m < 10) {
			sb.append('0');
		}
		sb.append(m);
		sb.append('/');
		if (d < 10) {
			sb.append('0');
		}
		sb.append(d);
		return sb.toString();
	}

	/** The day after day d of month m in year y, with d limited to the month's length. */
	private String getNextDateString(short m, short y, short d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, 1);
		c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		c.add(Calendar.DAY_OF_MONTH, 1);
		return getDateString((short) (c.get(Calendar.MONTH) + 1), (short) c.get(Calendar.YEAR),
				(short) c.get(Calendar.DAY_OF_MONTH));
	}

	/** 获取一个月以前的日期 */
	public String getDayOneMthBefore() {
		String result = null;
		if (year >= 1900) {
			short y = year;
			short m1 = month;
			m1--;
			// January minus one month, or January to March minus three, wraps into the previous
			// year.
			if (m1 <= 0) {
				m1 += 12;
				y--;
			}
			// The day is limited to the target month's length before the one-day step.
			result = getNextDateString(m1, y, day);
			jumpMax = 23;
		}
		return result;
	}

	/** 获取三个月以前的日期 */
	public String getDayThrMthBefore() {
		String result = null;
		if (year >= 1900) {
			short y = year;
			short m1 = month;
			m1 -= 3;
			if (m1 <= 0) {
				m1 += 12;
				y--;
			}
			result = getNextDateString(m1, y, day);
			jumpMax = 66;
		}
		return result;
	}

	/** 获取一年以前的日期 */
	public String getDayOneYearBefore() {
		String result = null;
		if (year >= 1900) {
			// February 29 is clamped to February 28 of the previous year and then stepped to March
			// 1.
			result = getNextDateString(month, (short) (year - 1), day);
			jumpMax = 262;
		}
		return result;
	}

	/** 获取三年以前的日期 */
	public String getDayThrYearBefore() {
		String result = null;
		if (year >= 1900) {
			result = getNextDateString(month, (short) (year - 3), day);
			jumpMax = 782;
		}
		return result;
	}

	/** 获取今年以前的日期 */
	public String getDayThisYearBefore() {
		String result = null;
		if (year >= 1900) {
			result = getDateString((short) 1, year, (short) 1);
			// Estimated at 23 per month and capped at the one-year value; month 12 gives 276,
			// which is capped to 262.
			jumpMax = month * 23;
			if (jumpMax>262) {
				jumpMax = 262;
			}
		}
		return result;
	}
}
