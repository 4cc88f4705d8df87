/*
 * Builds the Android drawing data for one screen of candlestick columns and an optional
 * technical-indicator panel. On the price side, initBundle(items, endColumn) must run first: it
 * computes or reuses moving averages, finds the visible high, low and peak volume, and passes the
 * ranges to jcP and jcV. initDrawData then turns each item into column shapes, MA paths, date
 * labels and high/low markers through the KLine geometry helpers. The indicator side uses the same
 * pair of calls on a KLineData, with initTech choosing the shown lines and their colors.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.JChartStockAdjust;
import cn.com.galvevio.widget.KLine;

import java.util.ArrayList;
import java.util.List;

/** 显示当屏幕数据 */
public class KLineDrawData extends YearKLineDrawData {

	public final int MAX_KLINES = 5;
	/**
	 * Moving-average period per slot, set by setMALines; 0 or less turns that slot off for every
	 * step below.
	 */
	public int[] MALineMap = new int[MAX_KLINES];
	public Paint[] MALineColorMap = new Paint[MAX_KLINES];

	// 默认只画60根线！
	public int defaultColumns = 60;
	/**
	 * Index of the first visible item; loops run i from here to endColumn while j counts screen
	 * columns from 0.
	 */
	public int startColumn;
	public int defaultColumnIndex;
	private float max_price;
	private float min_price;
	private float max_volume;
	public JChartStockAdjust jcP = null;// 最大最小值的重新修正
	public JChartStockAdjust jcV = null;
	public boolean isYear = false;
	public float textSize = 15;
	public Boolean check = false;
	public Path[] MA_price = new Path[MAX_KLINES];
	public String highPrice = null;
	public Point highPos = null;
	public String lowPrice = null;
	public Point lowPos = null;

	public KLineDrawData() {
		textSize = 15;
	}

	/**
	 * Only enabled MA slots get a Path, made once and then reset for reuse, so initDrawData can
	 * draw into them; the high/low labels are cleared so markers from the previous screen never
	 * show.
	 */
	public void init(int endColumn, int[] MAs) {
		super.init();
		int size = MAX_KLINES;
		for (int i = 0; i < size; i++) {
			if (MAs[i] <= 0)
				continue;

			if (MA_price[i] == null)
				MA_price[i] = new Path();
			else
				MA_price[i].reset();
		}

		highPrice = null;
		lowPrice = null;
		highPos = null;
		lowPos = null;
	}

	public void setMALines(int index, int MAValue, int MAColor) {
		if (index < 0 || index >= MAX_KLINES)
			throw new IllegalArgumentException(
					"The index must be between 0 and 5");

		MALineMap[index] = MAValue;
		MALineColorMap[index] = getPaint(null, MAColor);
	}

	/**
	 * Reuses a given Paint and only recolors it; a new one is an anti-aliased, round-capped
	 * stroke.
	 */
	private Paint getPaint(Paint pa, int color) {
		if (pa == null) {
			pa = new Paint();
			pa.setTextSize(15f);

			pa.setStyle(Paint.Style.STROKE);
			pa.setStrokeCap(Paint.Cap.ROUND);
			pa.setAntiAlias(true);
		}

		pa.setColor(color);
		return pa;
	}

	private float display_max;
	private float display_min;

	/** 设置好画线所需的数据包 */
	public void initDrawData(KLine kline, List<KLineItem> items,
			int endColumn, float price_max, float volume_max, float zoomPrice) {

		// Volume shapes are built only when the peak is non-zero, which keeps the division by
		// volume_max from hitting zero.
		Boolean isVolume = Math.abs(volume_max) > DataUtil.EPSILON;
		this.init(endColumn, MALineMap);

		boolean highFound = false;
		boolean lowFound = false;
		int lastTimeTag = -1;
		for (int i = this.startColumn, j = 0; i < endColumn; i++, j++) {
			KLineItem item = items.get(i);
			int timeTag = isYear ? item.getYear() : item.getMonth();
			// A date label is added only at the first column of each new year or month, keyed on
			// its screen column j.
			if (timeTag != lastTimeTag) {
				lastTimeTag = timeTag;
				DateTimeScale timesc = new DateTimeScale();
				timesc.strTime = isYear ? kline.getDisplayYear(item.date)
						: kline.getDisplayMonth(item.date);
				timesc.timeIndex = j;
				timeCals.add(timesc);
			}

			for (int k = 0; k < MAX_KLINES; ++k) {
				int days = MALineMap[k];
				if ((days) <= 0 || item.ma==null)
					continue;
				float price_ma = item.ma[k];
				// Fraction of the frame height below the top: with price_max 12, zoomPrice 4 and
				// an MA of 10, PY is 0.5.
				float PY = (price_max - price_ma) / zoomPrice;
				Point p = kline.getPoint(kline.PriceFrame, j, PY);
				if (i == this.startColumn)
					MA_price[k].moveTo(p.x, p.y);
				else
					MA_price[k].lineTo(p.x, p.y);
			}

			float m = (price_max - item.high) / zoomPrice;
			float n = (price_max - item.low) / zoomPrice;
			// Exact float equality works because initBundle copied display_max from an item's
			// high; the flag keeps only the first column when the extreme repeats.
			if (!highFound && item.high == display_max) {
				highPrice = kline.getNumber(item.high, kline.df);
				highPos = kline.getPoint(kline.PriceFrame, j, m);
				highFound = true;
			}

			if (!lowFound && item.low == display_min) {
				lowPrice = kline.getNumber(item.low, kline.df);
				lowPos = kline.getPoint(kline.PriceFrame, j, n);
				lowFound = true;
			}

			KLineDrawRects r = new KLineDrawRects();
			float pa = (price_max - items.get(i).open)
					/ zoomPrice;
			float pc = (price_max - items.get(i).close)
					/ zoomPrice;
			r.rectOC = kline.getRect(kline.PriceFrame, j, pa, pc);
			r.rectHL = kline.getLine(kline.PriceFrame, j, m, n);
			if (isVolume) {
				// Fraction from the top of the volume frame, drawn down to the bottom at V2 = 1;
				// volume 250 against a peak of 1000 gives 0.75.
				float V = (volume_max - items.get(i).volume)
						/ volume_max;
				float V2 = 1;
				r.rect = kline.getRect(kline.VolumeFrame, j, V, V2);
			}
			r.isFall = items.get(i).isFall;
			drawRects.add(r);
		}
	}

	/**
	 * Minimums start at Float.MAX_VALUE and maximums at 0, so the first item replaces them; MA
	 * values also widen the price range so the MA lines fit inside it. endColumn must not exceed
	 * items.size().
	 */
	public void initBundle(List<KLineItem> items, int endColumn) {
		max_price = 0;
		min_price = Float.MAX_VALUE;
		max_volume = 0;

		display_max = 0;
		display_min = Float.MAX_VALUE;

		for (int i = this.startColumn; i < endColumn; ++i) {

			KLineItem ki = items.get(i);
			if (display_max < ki.high)
				display_max = ki.high;
			if (display_min > ki.low)
				display_min = ki.low;
			if (max_volume < ki.volume)
				max_volume = ki.volume;
			/** 计算MA线的值 */
			if (ki.ma == null)
				ki.ma = getMAofDays(items, i);
			else
				getBoundofMA(ki.ma);
		}

		if (max_price < display_max)
			max_price = display_max;
		if (min_price > display_min)
			min_price = display_min;

		if (jcP == null)
			jcP = new JChartStockAdjust(max_price, min_price, 2, false);
		else
			jcP.init(max_price, min_price, 2, false, false);
		if (jcV == null)
			jcV = new JChartStockAdjust(max_volume, 0, 0, true);
		else
			jcV.init(max_volume, 0, 0, true, false);
	}

	/**
	 * Reused MAs only stretch max_price and min_price, for enabled slots within the array length.
	 */
	private void getBoundofMA(float[] mas) {
		int len = mas.length;
		for (int i = 0; i < MAX_KLINES && i < len; ++i) {
			if (MALineMap[i] > 0) { // 找到最大最小值
				if (max_price < mas[i])
					max_price = mas[i];
				if (min_price > mas[i])
					min_price = mas[i];
			}
		}
	}

	/**
	 * Averages closes from end back over the slot's period, stopping at index 0: period 5 at index
	 * 2 sums closes 2, 1 and 0 and divides by 3. A single close is kept as is, and disabled slots
	 * stay 0.
	 */
	private float[] getMAofDays(List<KLineItem> items, int end) {
		float[] res = new float[MAX_KLINES];
		for (int i = 0; i < MAX_KLINES; ++i) {
			res[i] = 0;
			if (MALineMap[i] > 0) {
				int sum_count = 0;
				for (int j = end; j >= 0 && j > end - MALineMap[i]; j--) {
					res[i] += items.get(j).close;
					sum_count++;
				}

				if (sum_count > 1)
					res[i] = res[i] / sum_count;

				if (max_price < res[i])
					max_price = res[i];
				if (min_price > res[i])
					min_price = res[i];
			}
		}

		return res;
	}

	/**
	 * One column's shapes: rectOC spans open to close and rectHL is the high-low line, with the
	 * inherited volume rect and isFall.
	 */
	public class KLineDrawRects extends LineRectsToDraw {
		public Rect rectOC = null;
		public Rect rectHL = null;
	}

	/**************************************************************************************************/
	/****************************************
	 * 技术上相关的内容
	 ****************************************/
	/**************************************************************************************************/
	public void initBundle(KLineData klineData, int endColumn) {
		KLineParams.ParamsType pt = klineData.mParams.paramsType;
		// Only the listed indicator types have their bundle computed by the KLineData; EVolume and
		// any other type do nothing.
		switch (pt) {
		case EMACD:
		case EKDJ:
		case EBOLL:
		case EPSY:
		case EOBV:
		case ERSI:
		case EWVAD:
		case ECCI:
			klineData.initBundle(this, endColumn);
			break;
		case EVolume:
		default:
			break;
		}
	}

	/**
	 * Draws each enabled indicator line scaled against the getLimit range. Nothing is drawn when
	 * the list is null or the range is about zero, and columns stop at the list size.
	 */
	public void initDrawData(KLine kline, KLineData data, int endColumn) {
		initTech(data);

		List<KLineTech> items = data.getListParams();
		if (items == null)
			return;

		KLineParams.ParamsType pt = data.mParams.paramsType;

		KLineTechParams.ParamsLimit params = data.getLimit();

		float zoomPrice = params._max - params._min;
		float zoomPrice_max = params._max; // 取最大值，画点

		if (Math.abs(zoomPrice) < DataUtil.EPSILON)
			return; // 量纲为"0"，不画

		endColumn = Math.min(endColumn, items.size());
		for (int i = this.startColumn, j = 0; i < endColumn; ++i, ++j) {
			KLineTech kline_tech = items.get(i);

			for (int k = 0; k < MAX_TECHLINES; ++k) {
				if ((MapTechLine[k]) <= 0) {
					continue;
				}
				float price_k = kline_tech.getTech(pt, k);
				float PY = (zoomPrice_max - price_k) / zoomPrice;
				Point p = kline.getPoint(kline.TechFrame, j, PY);
				if (i == this.startColumn)
					pathsTech[k].moveTo(p.x, p.y);
				else
					pathsTech[k].lineTo(p.x, p.y);
			}

		}

		if (pt == KLineParams.ParamsType.EMACD) {
			// 柱状图
			for (int i = this.startColumn, j = 0; i < endColumn; ++i, ++j) {
				KLineTech kline_tech = items.get(i);
				// The bar is the third MACD value as a fraction of the range; values below
				// EPSILON, zero included, count as falls.
				float bar = kline_tech.getTech(
						KLineParams.ParamsType.EMACD, 2) / zoomPrice;

				LineRectsToDraw r = new LineRectsToDraw();
				r.rect = kline.getRect(j, bar);
				// 上涨/下跌
				r.isFall = kline_tech.getTech(
						KLineParams.ParamsType.EMACD, 2) < DataUtil.EPSILON;
				rectsMacd.add(r);
			}
		}
	}

	/**
	 * Hides all three lines and resets their paths, then enables lines per type. MACD only
	 * recolors the right paint without enabling it, and its third value is drawn as bars. Paths
	 * are made only for enabled lines, and old bars are cleared.
	 */
	private void initTech(KLineData klineData) {
		for (int j = 0; j < MAX_TECHLINES; j++) {
			MapTechLine[j] = 0; // 默认不显示
			if (pathsTech[j] != null)
				pathsTech[j].reset();
		}
		KLineParams.ParamsType pt = klineData.mParams.paramsType;
		switch (pt) {
		case EMACD:
			initTech(TECHLINELEFT, Color.BLUE);
			initTech(TECHLINEMID, Color.MAGENTA);
			ColorMapTechLine[TECHLINERIGHT] = getPaint(ColorMapTechLine[TECHLINERIGHT],
					Color.argb(255, 192, 0, 0));

			if (rectsMacd == null)
				rectsMacd = new ArrayList(30);
			break;
		case EKDJ:
			initTech(TECHLINELEFT, Color.argb(255, 85, 85, 85));
			initTech(TECHLINEMID, Color.argb(255, 255, 172, 3));
			initTech(TECHLINERIGHT, Color.argb(255, 204, 34, 186));
			break;
		case EBOLL:
			initTech(TECHLINELEFT, Color.argb(255, 152, 68, 0));
			initTech(TECHLINEMID, Color.argb(255, 0, 71, 125));
			initTech(TECHLINERIGHT, Color.argb(255, 238, 47, 114));
			break;
		case EPSY:
			initTech(TECHLINEMID, Color.argb(255, 140, 187, 13));
			initTech(TECHLINERIGHT, Color.argb(255, 252, 156, 184));
			break;
		case EOBV:
			initTech(TECHLINEMID, Color.argb(255, 153, 207, 23));
			initTech(TECHLINERIGHT, Color.argb(255, 0, 193, 235));
			break;
		case ERSI:
			initTech(TECHLINELEFT, Color.argb(255, 154, 37, 116));
			initTech(TECHLINEMID, Color.argb(255, 229, 202, 78));
			initTech(TECHLINERIGHT, Color.argb(255, 0, 71, 125));
			break;
		case EWVAD:
			initTech(TECHLINEMID, Color.argb(255, 254, 102, 35));
			initTech(TECHLINERIGHT, Color.argb(255, 0, 88, 31));
			break;
		case ECCI:
			initTech(TECHLINEMID, Color.argb(255, 36, 88, 31));
			break;
		}
		for (int j = 0; j < MAX_TECHLINES; j++) {
			if ((MapTechLine[j]) <= 0)
				continue;

			if (pathsTech[j] == null)
				pathsTech[j] = new Path();
		}
		if (rectsMacd != null)
			rectsMacd.clear();
	}

	/** 技术指标，控制哪些线显示 */
	public final int MAX_TECHLINES = 3;
	public static final int TECHLINELEFT = 0;
	public static final int TECHLINEMID = 1;
	public static final int TECHLINERIGHT = 2;
	public int[] MapTechLine = new int[MAX_TECHLINES]; // 默认不显示
	public Paint[] ColorMapTechLine = new Paint[MAX_TECHLINES];
	public Path[] pathsTech = new Path[MAX_TECHLINES];
	public List<LineRectsToDraw> rectsMacd = null;

	/**
	 * Marks a line as shown and recolors its reused paint.
	 */
	private void initTech(int index, int color) {
		MapTechLine[index] = 1;
		ColorMapTechLine[index] = getPaint(ColorMapTechLine[index], color);
	}

}
