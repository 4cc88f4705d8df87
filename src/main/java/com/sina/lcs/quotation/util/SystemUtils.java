/*
 * Converts between dp and px using the display density from the context's resources.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 系统工具类
 * 
 */
public class SystemUtils {
	/**
	 * 将dp转换成px
	 */
	public static float dp2px(Context context, float value) {
		float density = getDensity(context);
		// The added 0.5 rounds once the caller casts to int: 10 dp at density 3 gives 30.5, which
		// becomes 30.
		return value * density + 0.5f;
	}

	/**
	 * 将px转为dp
	 */
	public static float px2dp(Context context, float value) {
		float density = getDensity(context);
		return value / density + 0.5f;
	}

	/**
	 * 获取屏幕密度
	 */
	public static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}
}
