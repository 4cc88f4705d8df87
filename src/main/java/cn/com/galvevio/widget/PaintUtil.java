/*
 * Holds shared colour constants and Paint objects for the chart widgets, configured by two static
 * initializer blocks that run in order when the class first loads. The paints are public, static
 * and mutable, so a change made through a field applies to every chart drawing with it. Minute
 * uses the price, average and previous-close paints, the grid, time, focus and volume paints, and
 * the two gradient colours for the fill under its price line.
 */
package cn.com.galvevio.widget;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;

public class PaintUtil {
	/**
	 * Colours are ARGB ints; the 0xff top byte makes each one fully opaque.
	 */
	static final int C_FRAME_FONT = 0xff565656;
	public static final int C_BG = Color.WHITE;
	public static final int C_BG_DIVIDER = 0xffd8dadd;

	private static final int C_RED = 0xffd90000;
	private static final int C_GREEN = 0xff008c00;
	private static final int C_RED_PILLAR = 0xfff15454;
	private static final int C_GREEN_PILLAR = 0xff4ac24d;

	private static final int C_CHART_BG = Color.WHITE;
	private static final int C_TIMESHARE_PRICE_LINE = 0xff3c94e4;
	private static final int C_TIMESHARE_AVG_LINE = 0xffd3c1a3;
	private static final int C_FUND_HISNAV_LINE = 0xffc07c46;

	/**
	 * Gradient colours for the fill under Minute's price line: C_PRICE_ED at the top of the price
	 * frame, C_PRICE_BG at the bottom.
	 */
	public static final int  C_PRICE_ED= 0xffbfdbf5;
	public static final int C_PRICE_BG = 0xffd9eafa;
	private static final int C_FOCUS_LINE = 0xff333333;
	public static final int C_FOCUS_FONT = 0xfff1f1f1;
	private static final int C_FOCUS_BG = 0xff333333;
	
	/**
	 * Text size in pixels, given to every paint that gets a text size below, so those labels share
	 * one height.
	 */
	public static final int TEXT_SIZE = 15;

	/**
	 * Paints are created here and configured in the static blocks, which run after these field
	 * initializers.
	 */
	public static Paint PRICE_LINE = new Paint();
	public static Paint AVG_LINE = new Paint();
	public static Paint PREV_LINE = new Paint();// aka. pre_close
	public static Paint HISNAV_LINE = new Paint();
	// draw rectangle in volume axis and paintPriceCal
	public static Paint RED = new Paint();
	public static Paint GREEN = new Paint();
	public static Paint RED_RECT = new Paint();
	public static Paint GREEN_RECT = new Paint();
	public static Paint UP_RECT = new Paint();
	public static Paint DOWN_RECT = new Paint();
	public static Paint K_P = new Paint();
	public static Paint K_EXT = new Paint();// extend
	public static Paint V_F = new Paint();
	public static Paint V_S = new Paint();
	public static Paint IVH_LINE = new Paint();

	public static Paint GRID_DIVIDER = new Paint();
	public static Paint ZERO_LINE = new Paint();
	// Volume rectangle Paint
	public static Paint VOLUME_RECTANGLE = new Paint();

	// 焦点点
	public static Paint FOCUS_POINT_OUTSIDE = new Paint();
	public static Paint FOCUS_POINT_MIDDLE = new Paint();
	public static Paint FOCUS_POINT_INSIDE = new Paint();
	// focus background
	public static Paint F_BG = new Paint();

	public static Paint TIME_F = new Paint();
	public static Paint TIME_S = new Paint();
	
	/**
	 * 画笔资源
	 */
	// price line
	static{
		PRICE_LINE.setColor(C_TIMESHARE_PRICE_LINE);
		// Minute reads this stroke width to lift the top edge of its fill path, so changing it
		// also moves the fill.
		PRICE_LINE.setStrokeWidth(2.5f);
		PRICE_LINE.setStyle(Style.STROKE);
		PRICE_LINE.setAntiAlias(true);
		AVG_LINE.setColor(C_TIMESHARE_AVG_LINE);
		AVG_LINE.setStrokeWidth(2.5f);
		AVG_LINE.setStyle(Style.STROKE);
		AVG_LINE.setAntiAlias(true);
		// volume
		VOLUME_RECTANGLE.setColor(C_FOCUS_BG);
		// focus point
		FOCUS_POINT_OUTSIDE.setColor(C_FOCUS_LINE);
		FOCUS_POINT_INSIDE.setColor(0xff0b7dd5);
		FOCUS_POINT_MIDDLE.setColor(Color.WHITE);
		// PREV_LINE is the text paint for Minute's middle price label at the previous close.
		PREV_LINE.setAntiAlias(true);
		PREV_LINE.setTextSize(TEXT_SIZE);
		PREV_LINE.setColor(C_FRAME_FONT);

		RED.setAntiAlias(true);
		RED.setTextSize(TEXT_SIZE);
		RED.setColor(C_RED);
		GREEN.setAntiAlias(true);
		GREEN.setTextSize(TEXT_SIZE);
		GREEN.setColor(C_GREEN);
		RED_RECT.setAntiAlias(true);
		RED_RECT.setColor(C_RED_PILLAR);
		GREEN_RECT.setAntiAlias(true);
		GREEN_RECT.setColor(C_GREEN_PILLAR);
		UP_RECT.setAntiAlias(true);
		UP_RECT.setColor(0xffc00000);
		DOWN_RECT.setAntiAlias(true);
		DOWN_RECT.setColor(0xff00c000);
		// IVH_LINE draws both crosshair lines in Minute's focus display.
		IVH_LINE.setColor(C_FOCUS_LINE);
		IVH_LINE.setStrokeWidth(2f);
		K_P.setAntiAlias(true);
		K_P.setTextSize(TEXT_SIZE);
		K_P.setColor(C_FRAME_FONT);
		K_EXT.setColor(C_FRAME_FONT);
		K_EXT.setAntiAlias(true);
		K_EXT.setSubpixelText(true);
		K_EXT.setTextSize(TEXT_SIZE);
		K_EXT.setStyle(Style.STROKE);
		V_F.setAntiAlias(true);
		V_F.setTextSize(TEXT_SIZE);
		V_F.setColor(C_FOCUS_FONT);
		// FILL style makes the focus label backgrounds solid.
		F_BG.setStyle(Style.FILL);
		F_BG.setAntiAlias(true);
		F_BG.setColor(C_FOCUS_BG);

		TIME_F.setAntiAlias(true);
		TIME_F.setTextSize(TEXT_SIZE);
		TIME_F.setColor(C_FOCUS_FONT);
		TIME_S.setAntiAlias(true);
		TIME_S.setTextSize(TEXT_SIZE);
		TIME_S.setColor(C_FRAME_FONT);

		HISNAV_LINE.setColor(C_FUND_HISNAV_LINE);
		HISNAV_LINE.setStrokeWidth(2.5f);
		HISNAV_LINE.setStyle(Style.STROKE);
		HISNAV_LINE.setAntiAlias(true);
	}

	static {
		// grid divider
		GRID_DIVIDER.setColor(C_BG_DIVIDER);
		GRID_DIVIDER.setStyle(Style.STROKE);
		GRID_DIVIDER.setAntiAlias(true);
		// zero line in candlesticks
		ZERO_LINE.setColor(0xff95adc5);
		ZERO_LINE.setStyle(Style.STROKE);
		ZERO_LINE.setStrokeWidth(2f);
		// Dash pattern of 6 pixels on and 10 off, repeated, starting 1 pixel into the pattern.
		float[] original = { 6, 10, 6, 10 };
		PathEffect pe = new DashPathEffect(original, 1);
		ZERO_LINE.setPathEffect(pe);
		ZERO_LINE.setAntiAlias(true);
		ZERO_LINE.setSubpixelText(true);

	}
	
	
}
