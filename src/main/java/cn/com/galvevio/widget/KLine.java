/*
 * Draws a candlestick chart with moving-average lines over a lower panel that shows either volume
 * or one technical indicator. The constructor sets the MA periods and calls init, which hands the
 * list to initData; initData fills drawData and raises showParamsTypeChanged. The gesture
 * callbacks only move the visible window (startColumn, defaultColumns) or focusColumn. draw
 * rebuilds bundles and rects only while showParamsTypeChanged or showAreaChanged is set. It then
 * paints candles, MA paths, scales, the title or focus crosshair, and indicator text. init, the
 * gesture callbacks, draw and getLastDataItem lock on this object.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.KLineData;
import cn.com.galvevio.widget.data.KLineDrawData;
import cn.com.galvevio.widget.data.KLineDrawData.KLineDrawRects;
import cn.com.galvevio.widget.data.KLineParams;
import cn.com.galvevio.widget.data.KLineParams.ParamsType;
import cn.com.galvevio.widget.data.KLineParams.RehabilitationType;
import cn.com.galvevio.widget.data.KLineTech;
import cn.com.galvevio.widget.data.KLineTechParams;
import cn.com.galvevio.widget.data.YearKLineDrawData.DateTimeScale;
import cn.com.galvevio.widget.data.YearKLineDrawData.LineRectsToDraw;

import java.util.List;

/**
 * <p>
 * K线图
 * </p>
 */
public class KLine extends Overlay {
	/**
	 * initData holds the source list, the chart parameters and the indicator results; drawData
	 * holds the viewport columns, paths, rects and title sizing built from them.
	 */
	private KLineData initData = new KLineData();

	private KLineDrawData drawData = new KLineDrawData();

	/**
	 * UpRect and DownRect paint only the MACD histogram; setRedRise swaps them.
	 */
	protected Paint UpRect = PaintUtil.UP_RECT;

	protected Paint DownRect = PaintUtil.DOWN_RECT;

	/**
	 * 构造
	 * 
	 * @param sa
	 *            市场设置
	 * @param list
	 *            数据列表
	 */
	public KLine(StockArea sa, List<KLineItem> list,
			KLineParams.RehabilitationType rht) {
		super(sa);
		// Hong Kong data formats prices with df3, every other market with df2.
		super.df = (StockArea.AREA_HK == sa) ? df3 : df2;
		// With a null list the constructor returns before setting the rehabilitation type and MA
		// lines; the other methods check getList for null before using it.
		if (null == list) {
			return;
		}
		initData.mParams.rehabilitationType = rht;
		// ma
		drawData.setMALines(0, 1, 0xff565656); // MA1
		drawData.setMALines(1, 5, 0xff0198f5); // MA5
		drawData.setMALines(2, 10, 0xffffbb11); // MA10
		drawData.setMALines(3, 30, 0xffff0000); // MA30
		init(list, rht);

	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 *            K线数据
	 */
	public void init(List<KLineItem> list, RehabilitationType type) {
		synchronized (this) {
			initData.init(this, list, drawData, type);
			// Forces the next draw to recompute indicator values and panel data for the new list.
			showParamsTypeChanged = true;
		}

	}

	@Override
	protected void focusChange(int column, boolean force) {
		super.focusChange(column, force);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// Clamps focus to the last list index; force clears focus (-1) and reports the newest
			// item, or null for an empty list.
			focusColumn = Math.min(column, initData.getList().size() - 1);
			if (force) {
				focusColumn = -1;
				if (null != getOnFoucsChangedListener()) {
					KLineItem item = (initData.getList().size() > 0 ? initData
							.getList().get(initData.getList().size() - 1)
							: null);
					getOnFoucsChangedListener().foucsChanged(this, focusColumn,
							item);
				}
			}
		}

	}

	@Override
	protected void offsetChanged(int offset, boolean real) {
		super.offsetChanged(offset, real);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// The start is measured from the committed defaultColumnIndex, not the current start,
			// so a drag that is still in progress does not accumulate. Example: size 200, 60
			// columns, index 140, offset 10 gives 150, clamped to 140. The outer max makes the
			// start 0 when fewer items than columns exist.
			drawData.startColumn = drawData.defaultColumnIndex + offset;
			drawData.startColumn = Math.max(0, Math.min(drawData.startColumn,
					initData.getList().size() - drawData.defaultColumns));// 不能从缺省位置左滑
			// Only a finished gesture commits the start as the new base for later offsets.
			if (real) {
				drawData.defaultColumnIndex = drawData.startColumn;
			}
		}

	}

	@Override
	protected void columnChanged(int column) {
		super.columnChanged(column);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// Keeps the right edge fixed while zooming. Example: start 140 with 60 columns zoomed
			// to 40 gives 160, so the window still ends at 200.
			drawData.startColumn += drawData.defaultColumns - column;
			drawData.startColumn = Math.max(0, Math.min(drawData.startColumn,
					initData.getList().size() - column));// 不能从缺省位置左滑
			drawData.defaultColumnIndex = drawData.startColumn;
			drawData.defaultColumns = column;
		}

	}

	/**
	 * 设置周期类型
	 * 
	 * @param isYear
	 */
	public void setTimeUnit(boolean isYear) {
		drawData.isYear = isYear;
	}

	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			List<KLineItem> list = initData.getList();
			if (list == null) {
				return;
			}
			// Exclusive end of the visible bars. It is 0 only when there are no bars to show.
			int endColumn = Math
					.min(list.size(), drawData.startColumn
							+ drawData.defaultColumns);
			if (endColumn == 0) {
				/* 没有数据时不进行后边的绘制 */
				this.drawNoData(canvas);
				return;
			}
			// Indicator values must be recomputed before the technical bundle and draw data are
			// built from them.
			if (showParamsTypeChanged) {// 切换技术、区域重置
				initData.initParams(list);
				drawData.initBundle(initData, endColumn);
				// init part 3
				drawData.initDrawData(this, initData, endColumn);
			}
			if (showAreaChanged) {
				// init partDay
				drawData.initBundle(list, endColumn);
				// A changed area also invalidates the technical panel, unless it was already
				// rebuilt just above.
				if (!showParamsTypeChanged) {
					// init part 3
					drawData.initBundle(initData, endColumn);
					drawData.initDrawData(this, initData, endColumn);
				}
			}

			// Volume and price limits come from the bundles just rebuilt above.
			float maxVolume = drawData.jcV.getSelectedMax();
			this.drawTechCal(canvas);

			float maxPrice = drawData.jcP.getSelectedMax();
			float minPrice = drawData.jcP.getSelectedMin();
			float spanPrice = maxPrice - minPrice;
			/* 价格区间为零时不绘制 */
			boolean isChanged = (Math.abs(spanPrice) < DataUtil.EPSILON);
			if (isChanged) {
				return;
			}
			if (showAreaChanged) {
				// init rects
				drawData
						.initDrawData(this, list, endColumn, maxPrice,
								maxVolume, spanPrice);
			}

			// Time labels are placed in the volume frame while volume is shown, otherwise in the
			// technical frame.
			Rect rs = initData.mParams.paramsType == ParamsType.EVolume ? VolumeFrame
					: TechFrame;
			for (DateTimeScale dateTime : drawData.timeCals) {
				// default paint
				drawTimeCal(dateTime.strTime, PaintUtil.GRID_DIVIDER,
						PaintUtil.TIME_S, dateTime.timeIndex, rs);
			}
			drawTech(canvas);

			Paint rect = null;
			// Each candle draws its open-close body and its high-low wick with the same rise or
			// fall paint.
			for (LineRectsToDraw item : drawData.drawRects) {
				rect = item.isFall ? FallRect : RiseRect;
				canvas.drawRect(((KLineDrawRects) item).rectOC, rect);
				canvas.drawRect(((KLineDrawRects) item).rectHL, rect);
			}

			if (!TextUtils.isEmpty(drawData.highPrice)
					&& null != drawData.highPos) {
				drawHighOrLowPrice(drawData.highPrice, PaintUtil.K_EXT,
						drawData.highPos);
			}

			if (!TextUtils.isEmpty(drawData.lowPrice) && null != drawData.lowPos) {
				drawHighOrLowPrice(drawData.lowPrice, PaintUtil.K_EXT,
						drawData.lowPos);
			}

			// Only slots with a positive period have a path to draw.
			for (int i = 0; i < drawData.MAX_KLINES; i++) {
				if (drawData.MALineMap[i] > 0) {
					canvas.drawPath(drawData.MA_price[i],
							drawData.MALineColorMap[i]);
				}
			}

			// 普通刻度
			drawPriceCal(drawData.jcP);
			// The flags are cleared only after a complete draw, so any early return keeps them
			// pending.
			setShowAreaChanged(false);
			showParamsTypeChanged = false;

			// safely number
			int index = list.size() - 1;
			if (focusColumn != -1 && isEnabled()) {
				/*
				焦点状态下标题首项临时改用焦点颜色，绘制后恢复
				*/
				index = drawData.startColumn + focusColumn;
				// The date in title slot 0 uses this slot's paint. The paint is switched to a
				// light colour only for the focus title, then restored so the MA1 path keeps its
				// own colour.
				int tmp = drawData.MALineColorMap[0].getColor();
				drawData.MALineColorMap[0].setColor(0xfff1f1f1);
				drawFocusInfo(canvas, list, endColumn, maxPrice, maxVolume,
						spanPrice);
				drawData.MALineColorMap[0].setColor(tmp);//设回正常色
			} else {
				// Title font size is fitted once by shrinking from 15 until all entries fit across
				// the price frame; reset clears check to refit.
				if (!drawData.check) {
					drawData.textSize = 15;
					String[] STitle = getMA(list.size() - 1);
					while (isTooWideToDraw(STitle)) {
						drawData.textSize -= 1;
					}
					drawData.check = true;
				}
				// normal
				drawTitle(getMA(index), drawData.MALineColorMap,
						drawData.textSize);
				index = endColumn - 1;
			}
			drawTechInfo(canvas, index);
		}

	}

	private void drawFocusInfo(Canvas canvas, List<KLineItem> ks, int n,
			float maxPrice, float maxVolume, float spanPrice) {
		// Focus past the last visible bar falls back to that bar.
		int index = Math.min(drawData.startColumn + focusColumn, n - 1);
		KLineItem item = ks.get(index);

		// price
		float fpy = (maxPrice - item.close) / spanPrice;
		Point pt = getPoint(PriceFrame, focusColumn, fpy);

		drawTitle(getMA(index), drawData.MALineColorMap, pt);

		// 绘制十字光标竖线
		canvas.drawLine(pt.x, PriceFrame.top, pt.x, VolumeFrame.bottom,
				PaintUtil.IVH_LINE);
		// 绘制十字光标横线 根据焦点的y来画线
		canvas.drawLine(PriceFrame.left, pt.y, PriceFrame.right, pt.y,
				PaintUtil.IVH_LINE);

		drawFocusBall(pt);

		drawFocousPriceLeft(getNumber(item.close, df), PaintUtil.V_F,
				PaintUtil.F_BG, pt);

		// volume
		if (initData.mParams.paramsType == ParamsType.EVolume
				&& Math.abs(maxVolume) > DataUtil.EPSILON) {
			// Volume is scaled from zero. Example: max 1000, volume 250 gives 0.75 from the top.
			float fpv = (maxVolume - item.volume) / maxVolume;
			Point ptv = getPoint(VolumeFrame, focusColumn, fpv);
			// The formatted volume, value plus unit, is cached on the item after the first focus.
			if (null == item.strVolume) {
				String[] nums = getDisplayVolume(item.volume);
				item.strVolume = new StringBuilder(String.valueOf(nums[0]))
						.append(nums[1]).toString();
			}
			drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F, PaintUtil.F_BG,
					ptv);

		}

		if (null != getOnFoucsChangedListener()) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}

	private String[] getMA(int index) {
		// more check to make sure no error
		String[] ma = new String[drawData.MAX_KLINES];
		if (index >= 0 && index < initData.getList().size()) {
			KLineItem item = initData.getList().get(index);
			// ma0 标题不需要
			for (int i = 1; i < drawData.MAX_KLINES; i++) {
				if (drawData.MALineMap[i] > 0) {
					// 四舍五入
					item.ma[i] = (float) Math.round(item.ma[i] * 1000);
					item.ma[i] = item.ma[i] / 1000;
					ma[i] = new StringBuilder("MA").append(
							drawData.MALineMap[i]).append(":")
							.append(getNumber(item.ma[i], df)).toString();
				}
			}
			ma[0] = getDisplayTime(item.date);
		}
		return ma;
	}

	@Override
	protected void reset(boolean all) {
		super.reset(all);
		drawData.check = false;
	}

	/**
	 * Walks the title from the left edge of the price frame, adding each non-empty width plus
	 * padding. It returns true as soon as the total passes the right edge. A copy of the paint is
	 * used so the shared V_F text size is untouched.
	 */
	private boolean isTooWideToDraw(String[] strings) {
		int width = PriceFrame.left;
		Paint mPaint = new Paint(PaintUtil.V_F);
		mPaint.setTextSize(drawData.textSize);
		int TextWidth = 0;
		for (int i = 0; i < strings.length; i++) {
			if (TextUtils.isEmpty(strings[i])) {
				continue;
			}
			TextWidth = getTextBounds(mPaint, strings[i]).width();
			width += TextWidth + TextPadding;
			if (width > PriceFrame.right) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			return (initData.getList() == null || initData.getList().size() <= 0) ? super
					.getLastDataItem()
					: initData.getList().get(initData.getList().size() - 1);
		}

	}

	/**
	 * 动态设置复权类型
	 * 
	 * @param type
	 *            复权类型
	 */
	public void setRehabilitationType(RehabilitationType type) {
		// Both flags are set even when there is no list yet, so the first draw after data arrives
		// rebuilds everything. Otherwise the current list is re-initialised under the new type.
		if (initData.mParams.rehabilitationType == type) {
			return;
		}

		setShowAreaChanged(true);
		showParamsTypeChanged = true;
		initData.mParams.rehabilitationType = type;
		List<KLineItem> list = initData.getList();
		if (null == list) {
			return;
		}

		init(list, type);

	}

	/**
	 * 设置技术参数类型
	 * 
	 * @param paramsType
	 *            技术参数类型
	 */
	public void setParamsType(ParamsType paramsType) {
		// Only marks the change; draw recomputes the values through initParams.
		if (initData.mParams.paramsType == paramsType) {
			return;
		}
		showParamsTypeChanged = true;
		initData.mParams.paramsType = paramsType;

	}

	/**
	 * 查看当前是否有数据
	 * 
	 * @return 当前有数据时返回true, 否则false
	 */
	public Boolean hasRehabilitationData() {
		// Reports only whether a list exists, whatever its rehabilitation type.
		return (null != initData.getList());
	}

	/**
	 * 前复权操作是否需要重新获取原始数据
	 * 
	 * @param needRefreshBeforeRehabilitation
	 */
	public void setNeedRefreshBeforeRehabilitation(
			Boolean needRefreshBeforeRehabilitation) {
		initData.needRefreshBeforeRehabilitation = needRefreshBeforeRehabilitation;
	}

	public void setNeedRefreshAfterRehabilitation(
			Boolean needRefreshAfterRehabilitation) {
		initData.needRefreshAfterRehabilitation = needRefreshAfterRehabilitation;
	}

	public void setNeedRefreshRehabilitationData(Boolean v) {
		setNeedRefreshAfterRehabilitation(v);
		setNeedRefreshBeforeRehabilitation(v);
	}

	public Boolean getNeedRefreshRehabilitationData() {
		Boolean v = false;
		// Unadjusted data never reports a need to refresh.
		switch (initData.mParams.rehabilitationType) {
		case EBeforeRehabilitation:
			v = initData.needRefreshBeforeRehabilitation;
			break;
		case EAfterRehabilitation:
			v = initData.needRefreshAfterRehabilitation;
			break;
		case ENoRehabilitation:
			break;
		}
		return v;
	}

	/**
	 * 获取未复权列表
	 * 
	 * @return
	 */
	public List<KLineItem> getNoRehabilitationList() {
		return initData.getNoRhList();
	}

	/**
	 * 获取复权列表，类型由KLineParams#RehabilitationType决定
	 * 
	 * @param type
	 *            复权类型
	 * @return 列表
	 */
	public List<KLineItem> getRehabilitationList(
			KLineParams.RehabilitationType type) {
		return initData.getList(type);
	}

	@Override
	public void setRedRise(boolean redRise) {
		super.setRedRise(redRise);
		// With redRise false the paints are swapped, so rising MACD bars use DOWN_RECT.
		if (redRise) {
			UpRect = PaintUtil.UP_RECT;
			DownRect = PaintUtil.DOWN_RECT;
		} else {
			UpRect = PaintUtil.DOWN_RECT;
			DownRect = PaintUtil.UP_RECT;
		}
	}

	private void drawTech(Canvas canvas) {
		// Line indicators draw paths only, MACD adds its histogram, and any other type, volume
		// included, draws bars.
		switch (initData.mParams.paramsType) {
		case EKDJ:
		case EBOLL:
		case EPSY:
		case EOBV:
		case ERSI:
		case EWVAD:
		case ECCI:
			drawTechPath(canvas, drawData);
			break;
		case EMACD:
			drawTechPath(canvas, drawData);
			drawTechRect(canvas, drawData);
			break;
		default:
			drawTechRect(canvas, drawData);
			break;
		}
	}

	private void drawTechRect(Canvas canvas, KLineDrawData drawData) {
		Paint rect = null;
		if (initData.mParams.paramsType == ParamsType.EMACD) {
			for (LineRectsToDraw item : drawData.rectsMacd) {
				rect = item.isFall ? DownRect : UpRect;
				canvas.drawRect(item.rect, rect);
			}
		} else {
			// Volume bars are skipped when the visible maximum is zero, since they would have no
			// height.
			if (Math.abs(drawData.jcV.getSelectedMax()) > DataUtil.EPSILON) {
				for (LineRectsToDraw item : drawData.drawRects) {
					rect = item.isFall ? FallRect : RiseRect;
					canvas.drawRect(item.rect, rect);
				}
			}
		}
	}

	private void drawTechPath(Canvas canvas, KLineDrawData drawData) {
		for (int i = 0; i < drawData.MAX_TECHLINES; i++) {
			if (drawData.MapTechLine[i] > 0) {
				canvas.drawPath(drawData.pathsTech[i],
						drawData.ColorMapTechLine[i]);
			}
		}
	}

	private void drawTechInfo(Canvas canvas, int index) {
		List<KLineTech> ks = initData.getListParams();
		// An index outside the indicator list draws no text.
		if (ks == null || (index < 0 || index >= ks.size())) {
			return;
		}
		KLineTech kt = ks.get(index);
		ParamsType paramsType = initData.mParams.paramsType;
		int maxPointNum = 2;
		if (paramsType == ParamsType.EMACD) {
			// MACD decimals follow the range maximum: 1500 gives 1, 50 gives 2, 5 gives 3.
			float max = initData.getLimit()._max;
			maxPointNum = max > 1000 ? 1 : ((max > 10) ? 2 : 3);
		}
		for (int i = 0; i < drawData.MAX_TECHLINES; i++) {
			// Lines without text for this indicator are skipped, so each drawn label keeps its own
			// slot's colour and bounds.
			String title = kt.getTechInfo(this, paramsType, maxPointNum, i);
			if (TextUtils.isEmpty(title)) {
				continue;
			}
			Paint color = drawData.ColorMapTechLine[i];
			Rect rect = getTechInfoBounds(title, color, i);
			canvas.drawText(title, rect.left + TextPadding, rect.bottom
					- TextPadding, color);
		}
	}

	/**
	 * Volume uses the volume scale; every listed indicator uses the technical-frame scale.
	 */
	private void drawTechCal(Canvas canvas) {
		switch (initData.mParams.paramsType) {
		case EKDJ:
		case EBOLL:
		case EPSY:
		case EOBV:
		case ERSI:
		case EWVAD:
		case ECCI:
		case EMACD:
			drawTechCal(canvas, null);
			break;
		default:
			drawVolumeCal(drawData.jcV);
			break;
		}
	}

	private void drawTechCal(Canvas canvas, JChartStockAdjust jca) {
		int x, y;
		String number;
		Rect rect;

		KLineTechParams.ParamsLimit pl = initData.getLimit();
		float max = pl._max;
		float min = pl._min;
		ParamsType paramsType = initData.mParams.paramsType;
		int maxPointNum = 2;
		boolean isPrice = false;
		if (paramsType == ParamsType.EMACD) {
			// MACD 按最大值决定小数位数
			maxPointNum = (max > 1000) ? 1 : ((max > 10) ? 2 : 3);
		}

		// draw top
		number = getDisplayTechCal(max, min, max, maxPointNum, isPrice);
		y = TechFrame.centerY();
		if (!TextUtils.isEmpty(number)) {
			rect = getTextBounds(PaintUtil.K_P, number);
			// The top label sits 12 pixels below the frame top. In portrait it is pulled up so its
			// bottom never crosses the centre line: if a + h2 > y, then a = y - h2.
			int h2 = rect.height() >> 1;
			x = TechFrame.left - (rect.width() + TextPadding);
			/* 竖屏时不超过中线 */
			int a = TechFrame.top + h2 + 12;
			if (!isLANDSCAPE && (a + h2) > y) {
				a = (y - h2);
			}
			canvas.drawText(number, x, a, PaintUtil.K_P);
		}
		// The midpoint label, (max + min) / 2, is drawn only in landscape, vertically centred on
		// the dashed line.
		if (isLANDSCAPE) {
			// draw center only when landspace
			number = getDisplayTechCal(max, min, (max + min) / 2, maxPointNum,
					isPrice);
			if (!TextUtils.isEmpty(number)) {
				rect = getTextBounds(PaintUtil.K_P, number);
				x = TechFrame.left - (rect.width() + TextPadding);
				canvas.drawText(number, x, y + (rect.height() >> 1),
						PaintUtil.K_P);
			}
		}
		// mark half central line
		drawHorizonalDashedLine(y);
		// fill bottom
		number = getDisplayTechCal(max, min, min, maxPointNum, isPrice);
		if (!TextUtils.isEmpty(number)) {
			rect = getTextBounds(PaintUtil.K_P, number);
			x = TechFrame.left - (rect.width() + TextPadding);
			// The bottom label's baseline is half its height below the frame, centring it on the
			// bottom edge.
			canvas.drawText(number, x, TechFrame.bottom + (rect.height() >> 1),
					PaintUtil.K_P);
		}
	}
}
