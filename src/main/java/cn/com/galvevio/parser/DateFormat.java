/*
 * Holds shared SimpleDateFormat instances for quote timestamps; the static block forces only TZ to
 * UTC, so its literal Z is read as UTC while the others use the default zone.
 */
package cn.com.galvevio.parser;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormat {
	public static SimpleDateFormat US_EDT = new SimpleDateFormat("MMM d hh:mma", Locale.ENGLISH);				// 美股行情EDT时区格式
	public static SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	public static SimpleDateFormat TZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);		// 美股行情GMT格式
	public static SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
	static { TZ.setTimeZone(TimeZone.getTimeZone("UTC")); }
}
