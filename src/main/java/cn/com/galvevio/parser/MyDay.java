package cn.com.galvevio.parser;

public class MyDay {

	public short year = -1;
	public short month = -1;
	public short day = -1;
	private String date = null;
	public int jumpMax = 250;

	public MyDay(String date0) {
		date = date0;
		setDayByString(date);
	}

	public void setDayByString(String dateStr) {
		// Expects "yyyy?MM?dd" with separators at index 4 and 7. Shorter input leaves every field
		// at -1, and the getters then return null.
		if (dateStr != null && dateStr.length() >= 10) {
			StringBuffer sb = new StringBuffer(dateStr);
			year = Short.parseShort(sb.substring(0, 4));
			month = Short.parseShort(sb.substring(5, 7));
			day = Short.parseShort(sb.substring(8, 10));
		}
	}

	/*** 日期格式统一 */
	private String getDateString(short m, short y, short d) {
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

	/** 获取一个月以前的日期 */
	public String getDayOneMthBefore() {
		String result = null;
		if (year >= 1900) {
			short y = year;
			short m1 = month;
			m1--;
			if (m1 <= 0) {
				m1 += 12;
				y--;
			}
			// day + 1 is not checked against month length, so the 31st gives day 32.
			short d = (short) (day + 1);
			result = getDateString(m1, y, d);
			// jumpMax is set to an estimated trading-day count for the range, for example 23 per
			// month and 262 per year.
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
			short d = (short) (day + 1);
			result = getDateString(m1, y, d);
			jumpMax = 66;
		}
		return result;
	}

	/** 获取一年以前的日期 */
	public String getDayOneYearBefore() {
		String result = null;
		if (year >= 1900) {
			result = getDateString(month, (short) (year - 1), (short) (day + 1));
			jumpMax = 262;
		}
		return result;
	}

	/** 获取三年以前的日期 */
	public String getDayThrYearBefore() {
		String result = null;
		if (year >= 1900) {
			result = getDateString(month, (short) (year - 3), (short) (day + 1));
			jumpMax = 782;
		}
		return result;
	}

	/** 获取今年以前的日期 */
	public String getDayThisYearBefore() {
		String result = null;
		if (year >= 1900) {
			result = getDateString((short) 1, year, (short) 1);
			// This counts 23 trading days per elapsed month, including the current one, capped at
			// a year's 262. Example: May gives 115.
			jumpMax = month * 23;
			if (jumpMax>262) {
				jumpMax = 262;
			}
		}
		return result;
	}
}
