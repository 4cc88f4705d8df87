/*
 * Base class for overlays that draw a stock chart across a price frame, a volume frame and a
 * technical-indicator frame. draw(Canvas, StockView) must run first on each frame: it stores the
 * canvas, takes the three frame rectangles and the view width, flags showAreaChanged when a frame
 * moved, and decides whether labels go inside the chart (big mode, portrait only). Every other
 * drawing helper reads that state, and maps a column index to x through the current Columns count.
 * Touch input enters through setPointF, setOffset and setScale, which turn pixels into columns and
 * pass them to the focusChange, offsetChanged and columnChanged hooks. The remaining helpers
 * format prices, volumes with Chinese unit suffixes, and date strings.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 所有绘图覆盖层的基类
 */
public abstract class Overlay {

	/**
	 * 刻度文字padding值
	 */
	protected int TextPadding = 5;

	/**
	 * 可显示最大的Column列数
	 */
	private int MAX_COLUMNS = 160;

	/**
	 * 可显示最小的Column列数
	 */
	private int MIN_COLUMNS = 20;

	/**
	 * 当前可显示的Column列数
	 */
	protected int Columns;
	/**
	 * Column count that a pinch scales from; setColumns sets it together with Columns, while
	 * setScale only updates it when the gesture ends.
	 */
	protected int saveColumns;
	/**
	 * 聚焦的Column
	 */
	protected int focusColumn = -1;

	/**
	 * 聚焦点的触控事件监听器
	 */
	public interface OnFoucsChangedListener {
		/**
		 * Receives the overlay that raised the event, the focused column index and a data item
		 * whose type the caller decides.
		 */
		public void foucsChanged(Overlay source, int column, Object data);
	}

	/**
	 * 聚焦Column改变事件监听器
	 */
	private OnFoucsChangedListener mOnFoucsChangedListener;

	/**
	 * 价格图区域
	 */
	public Rect PriceFrame;

	/**
	 * 成交量图区域
	 */
	public Rect VolumeFrame;

	/**
	 * 技术指标图区域
	 */
	public Rect TechFrame;

	/**
	 * 当显示区域改变时，该属性为true
	 */
	protected Boolean showAreaChanged = true;

	/**
	 * 当叠加区域改变时，该属性为true
	 */
	protected Boolean showParamsTypeChanged = false;

	/**
	 * 是否有VOL（成交量）区域，默认是true
	 */
	protected boolean hasVolume = true;

	/**
	 * View width copied in draw; used as the right limit when tip boxes and triangles are kept on
	 * screen.
	 */
	protected int mWidth;

	/**
	 * 覆盖图所占的区域
	 */
	protected StockArea mArea;

	/**
	 * When non-null, overrides the formatter that drawPriceCal(adjuster, isPercent) would
	 * otherwise choose.
	 */
	public DecimalFormat df = null;
	/**
	 * When false, setScale returns at once and the column count stays fixed.
	 */
	private boolean Scalabled = true;
	/**
	 * Set only in draw(Canvas, StockView); every drawing helper paints on it, so they must run
	 * after that call.
	 */
	private Canvas mCanvas;

	public Overlay(StockArea area) {
		mArea = area;

	}

	/**
	 * With hasVolume false, draw reports success even when the volume frame is empty.
	 */
	public Overlay(StockArea area, Boolean hasVolume) {
		this(area);
		this.hasVolume = hasVolume;
	}

	/**
	 * 设置最大显示列数
	 * 
	 * @param maxlNum
	 *            K线图设置为160比较合适
	 */
	protected void setMaxColumns(int maxlNum) {
		// No check against MIN_COLUMNS; setScale applies the minimum last, so if the minimum is
		// set above the maximum the minimum wins.
		MAX_COLUMNS = maxlNum;
	}

	/**
	 * 设置最小显示列数
	 * 
	 * @param minNum
	 */
	public void setMinColumns(int minNum) {
		MIN_COLUMNS = minNum;
	}

	/**
	 * @return 取得最小显示列数
	 */
	public int getMinColumns() {
		return MIN_COLUMNS;
	}

	/**
	 * 返回当前的列数
	 * 
	 * @return
	 */

	public int getColumns() {
		return Columns;
	}

	/**
	 * 设置显示的列数。
	 * 
	 * @param columns
	 */
	public void setColumns(int columns) {
		// Both the live and the saved count are set so a later pinch scales from this value; the
		// coordinate helpers divide by Columns, so a positive count is expected.
		this.Columns = columns;
		saveColumns = columns;
		columnChanged(columns);

	}

	public boolean isScalabled() {
		return Scalabled;
	}

	public void setScalabled(boolean scalabled) {
		Scalabled = scalabled;
	}

	private boolean isRedRise = true;
	protected Paint Rise = PaintUtil.RED;
	protected Paint Fall = PaintUtil.GREEN;
	protected Paint RiseRect = PaintUtil.RED_RECT;
	protected Paint FallRect = PaintUtil.GREEN_RECT;

	public boolean isRedRise() {
		return isRedRise;
	}

	public StockArea getArea() {
		return mArea;
	}

	public void setArea(StockArea area) {
		this.mArea = area;
	}

	public void setRedRise(boolean isRedRise) {
		this.isRedRise = isRedRise;
		// When false the two colour pairs are swapped, so rising columns use the green paints and
		// falling ones the red.
		if (isRedRise) {
			Rise = PaintUtil.RED;
			Fall = PaintUtil.GREEN;
			RiseRect = PaintUtil.RED_RECT;
			FallRect = PaintUtil.GREEN_RECT;
		} else {
			Rise = PaintUtil.GREEN;
			Fall = PaintUtil.RED;
			RiseRect = PaintUtil.GREEN_RECT;
			FallRect = PaintUtil.RED_RECT;
		}
	}

	public OnFoucsChangedListener getOnFoucsChangedListener() {
		return mOnFoucsChangedListener;
	}

	/**
	 * 设置聚焦改变时的响应事件
	 * 
	 * @param listener
	 */
	public void setOnFoucsChangedListener(OnFoucsChangedListener listener) {
		mOnFoucsChangedListener = listener;
	}

	/**
	 * 设置聚焦点
	 * 
	 * @param pointf
	 * @param fromTouch
	 */
	protected void setPointF(PointF pointf, boolean fromTouch) {
		// Maps x to a column and clamps it to 0..Columns-1. Example: left 100, width 400, Columns
		// 40, x 305 gives 205*40/400 = 20.5, cast to 20; a touch left of the frame gives 0, one
		// right of it gives 39. The width check also skips this before the first draw, when
		// PriceFrame is still null.
		if (PriceFrame != null && PriceFrame.width() > 0)
			focusChange(
					Math.max(
							0,
							Math.min((int) ((pointf.x - PriceFrame.left)
									* Columns / PriceFrame.width()), Columns - 1)),
					fromTouch);
	}

	/**
	 * 设置拖动偏移
	 * 
	 * @param offset
	 * @param fromTouch
	 */
	protected void setOffset(float offset, boolean fromTouch) {
		if (PriceFrame != null && PriceFrame.width() > 0) {
			// Pixels to whole columns, truncated toward zero: width 400, Columns 40, offset 25
			// gives 2.5, so 2.
			int columnOffset = (int) (Columns * offset / PriceFrame.width());
			// The test is on the raw pixel offset, so a drag shorter than one column still calls
			// offsetChanged, with columnOffset 0.
			if (offset != 0) {
				offsetChanged(columnOffset, fromTouch);
			}
		}
	}

	/**
	 * 当偏移改变
	 * 
	 * @param columnOffset
	 * @param fromTouch
	 */
	protected void offsetChanged(int columnOffset, boolean fromTouch) {
		// The base only marks the area for redraw; subclasses override this to move their data
		// window.
		setShowAreaChanged(true);

	}

	/**
	 * 设置缩放
	 * 
	 * @param scale
	 * @param finalResult
	 */
	protected void setScale(float scale, boolean finalResult) {
		if (!Scalabled)
			return;

		// Scaling from saveColumns rather than the live count stops updates from compounding: with
		// saveColumns 60, scale 0.5 gives 30 and a following scale 0.4 gives 24, not 12. Scale 4
		// gives 240, clamped to 160.
		Columns = (int) (saveColumns * scale);
		Columns = Math.max(MIN_COLUMNS, Math.min(MAX_COLUMNS, Columns));
		// Only the final event of a gesture commits the result as the new base for the next pinch.
		if (finalResult)
			saveColumns = Columns;
		columnChanged(Columns);
	}

	/**
	 * 当列数改变
	 * 
	 * @param columns
	 */
	protected void columnChanged(int columns) {

		setShowAreaChanged(true);
	}

	/**
	 * 显示图像
	 * 
	 * @param canvas
	 */
	protected boolean draw(Canvas canvas, StockView stockView) {
		mCanvas = canvas;
		// Old frames are copied before the fields are replaced; a null field leaves an empty Rect,
		// so the first draw always counts as a change.
		Rect oldPriceFrame = new Rect();
		Rect oldVolumeFrame = new Rect();
		Rect oldTechFrame = new Rect();
		if (PriceFrame != null) {
			oldPriceFrame.set(PriceFrame);
		}
		if (VolumeFrame != null) {
			oldVolumeFrame.set(VolumeFrame);
		}
		if (TechFrame != null) {
			oldTechFrame.set(TechFrame);
		}
		PriceFrame = stockView.getPriceFrame();
		VolumeFrame = stockView.getVolumeFrame();
		TechFrame = stockView.getTechFrame();

		nextTimeLabelLeft = PriceFrame.left;
		mWidth = stockView.getmWidth();
		// Once true the flag stays true until a subclass clears it. Two rectangles contain each
		// other only when equal, and an empty Rect contains nothing, so any move, resize or empty
		// frame sets the flag.
		if (!showAreaChanged.booleanValue()) {
			setShowAreaChanged(!PriceFrame.contains(oldPriceFrame)
					|| !oldPriceFrame.contains(PriceFrame)
					|| !VolumeFrame.contains(oldVolumeFrame)
					|| !oldVolumeFrame.contains(VolumeFrame)
					|| !TechFrame.contains(oldTechFrame)
					|| !oldTechFrame.contains(TechFrame));
		}
		isLANDSCAPE = stockView.isLANDSCAPE();
		// Labels are drawn inside the chart only when the overlay supports big mode and the view
		// is in portrait.
		callsDrawInChart = supportBigMode && !isLANDSCAPE;
		/** 不适用大模式的，初始时textHeight设置为0 */
		if (callsDrawInChart) {
			// The text height is measured once and kept while big mode stays on; leaving big mode
			// resets it to 0, so it is measured again on return.
			if (textHeight <= 0) {
				textHeight = getTextHeight(PaintUtil.PREV_LINE);
			}
		} else {
			textHeight = 0;
		}
		// True means the caller may go on drawing: a canvas, a non-empty price frame, and a
		// non-empty volume frame when this overlay has one.
		return mCanvas != null
				&& !PriceFrame.isEmpty()
				&& (!this.hasVolume || (this.hasVolume && !VolumeFrame
						.isEmpty()));

	}

	/**
	 * 返回坐标点
	 * 
	 * @param rcDraw
	 * @param column
	 * @param value
	 *            0.0-1.0
	 * @return
	 */
	public Point getPoint(Rect rcDraw, int column, double value) {
		// value is a fraction from the top: 0 is the top edge, 1 the bottom. x is the column
		// centre: width 400, Columns 40, column 3 gives 400*3.5/40 = 35 from the left.
		Point point = new Point();
		point.x = rcDraw.left
				+ (int) (rcDraw.width() * (0.5 + column) / Columns);
		point.y = rcDraw.top + (int) (rcDraw.height() * value);
		return point;
	}

	/**
	 * 返回另外的坐标点，百分比之前有个固定的值
	 * 
	 * @param rect
	 * @param column
	 * @param value
	 * @param addHeight
	 * @return
	 */
	public Point getPoint(Rect rect, int column, double value, int addHeight) {
		Point point = new Point();
		point.x = rect.left
				+ (int) (rect.width() * (0.5 + column) / Columns);

		// addHeight reserves room for text: half of it above the plot and all of it plus
		// TextPadding and the half taken from the range. Example: height 200, addHeight 20,
		// TextPadding 5 gives top offset 10 and range 165, so value 1 lands 175 below the top.
		int halfHeight = addHeight >> 1;
		point.y = rect.top + halfHeight;
		// 分配可用高度
		point.y += (int) ((rect.height() - (halfHeight + addHeight + TextPadding)) * value);
		return point;
	}

	/**
	 * 返回一个矩形
	 * 
	 * @param rcDraw
	 * @param column
	 * @param value1
	 * @param value2
	 * @return
	 */
	public Rect getRect(Rect rcDraw, int column, double value1, double value2) {
		Rect rect = new Rect();
		// The bar spans the middle half of the column (0.25 to 0.75); width and height are forced
		// to at least 1 pixel so a flat or thin bar stays visible.
		rect.left = rcDraw.left
				+ (int) (rcDraw.width() * (0.25 + column) / Columns);
		rect.right = rcDraw.left
				+ (int) (rcDraw.width() * (0.75 + column) / Columns);
		if (rect.right == rect.left)
			rect.right++;
		rect.top = rcDraw.top + (int) (rcDraw.height() * value1);
		rect.bottom = rcDraw.top + (int) (rcDraw.height() * value2);
		if (rect.top == rect.bottom)
			rect.bottom++;
		return rect;
	}

	/**
	 * Bar in TechFrame that grows from its vertical centre: positive value2 goes up. Example:
	 * height 100, centerY 150, value2 0.2 gives 130..150; value2 -0.2 gives 150..170.
	 */
	public Rect getRect(int column, double value2) {
		Rect rect = new Rect();
		rect.left = TechFrame.left
				+ (int) (TechFrame.width() * (0.4 + column) / Columns);
		rect.right = TechFrame.left
				+ (int) (TechFrame.width() * (0.6 + column) / Columns);
		if (rect.right == rect.left)
			rect.right++;
		int center = rect.centerX();
		// Bars wider than 4 pixels are narrowed to exactly 4, centred on the column.
		if (rect.left + 4 < rect.right) {
			rect.left = center - 2;
			rect.right = center + 2;
		}
		int top = TechFrame.centerY();
		int bottom = top - (int) (TechFrame.height() * value2);
		if (top > bottom) {
			rect.top = bottom;
			rect.bottom = top;
		} else {
			rect.top = top;
			rect.bottom = bottom;
		}
		if (rect.top == rect.bottom)
			rect.bottom++;
		return rect;
	}

	/**
	 * 线矩形
	 * 
	 * @param rcDraw
	 * @param column
	 * @param value1
	 * @param value2
	 * @return
	 */
	public Rect getLine(Rect rcDraw, int column, double value1, double value2) {
		Rect rect = new Rect();
		// x always comes from PriceFrame, so the line lines up with price columns; only the
		// vertical span comes from rcDraw. The line is 1 pixel wide.
		rect.left = PriceFrame.left
				+ (int) (PriceFrame.width() * (0.5 + column) / Columns);
		rect.right = rect.left + 1;
		rect.top = rcDraw.top + (int) (rcDraw.height() * value1);
		rect.bottom = rcDraw.top + (int) (rcDraw.height() * value2);
		return rect;
	}

	/**
	 * 在坐标轴画文字,水平排列
	 * 
	 * @param strings
	 *            ：要显示的字符串数组
	 * @param paints
	 *            ：画笔
	 * @param endX
	 *            ：文字大小
	 */
	protected void drawTitle(String[] strings, Paint[] paints, float endX) {
		// endX is the text size of the copied paint, but widths are measured with paints[i], so
		// spacing follows the original paints. paints must be at least as long as strings; empty
		// strings add no width.
		if (strings == null || strings.length == 0)
			return;
		int length = strings.length;
		Rect[] rs = new Rect[length];
		int totalWidth = 0;
		// 字符串间的gap
		for (int i = 0; i < length; i++) {
			rs[i] = getTextBounds(paints[i], strings[i]);
			
			// 横向显示多个字符串
			if (rs[i].width() > 0) {
				totalWidth += rs[i].width() + TextPadding;
			}
		}

		// Only the first string's height decides the lift: if it is empty the baseline sits on
		// PriceFrame.top, otherwise 4 pixels above it.
		int height = rs[0].height();
		int startX = 0;
		// 大图模式下居中显示，否则靠左显示
		if (callsDrawInChart) {
			// + and - bind tighter than >>, so this is (left + right - totalWidth) / 2: left 0,
			// right 400, totalWidth 120 gives 140.
			startX = PriceFrame.left + PriceFrame.right - totalWidth >> 1;
		} else {
			startX = PriceFrame.left + TextPadding;
		}
		int y_int = (height > 0 ? 4 : 0);
		int startY = PriceFrame.top - y_int;
		Paint paint = new Paint(PaintUtil.V_F);
		paint.setTextSize(endX);
		for (int i = 0; i < length; i++) {
			if (TextUtils.isEmpty(strings[i]) || rs[i] == null) {
				continue;
			}
			paint.setColor(paints[i].getColor());
			mCanvas.drawText(strings[i], startX, startY,
					paint);
			startX += rs[i].width() + TextPadding;

		}
	}

	/**
	 * Draws a rounded tip box above the price frame, centred on point.x, with a triangle pointing
	 * down at it. rc ends as the bounds of the last non-empty string, so null means every string
	 * was empty.
	 */
	protected void drawTitle(String[] strings, Paint[] paints, Point point) {
		if (strings == null || strings.length == 0)
			return;
		int length = strings.length;
		Rect rc = null;
		int[] rcW = new int[length];
		int totalWidth = TextPadding;
		// 字符串间的gap
		for (int i = 0; i < strings.length; i++){
			if(TextUtils.isEmpty(strings[i])){
				continue;
			}
			rc = getTextBounds(paints[i], strings[i]);
			rcW[i] = rc.width();
			totalWidth += rc.width() + TextPadding;
		}
		if (rc == null) {
			return;
		}
		// Half the total width: widths 40 and 50 with TextPadding 5 give total 105 and x 52, so
		// the box runs from point.x-52 to point.x+57.
		int x = totalWidth >> 1;
		rc.set(point.x - x, PriceFrame.top - (rc.height() + (TextPadding << 1)),
				point.x + TextPadding + x, PriceFrame.top);
		// Lifting the box by two paddings leaves room for the triangle, whose tip sits one padding
		// below the box.
		rc.offset(0, -(TextPadding + TextPadding));
		// Shifted sideways to stay between TextPadding and the view width.
		if (rc.left < TextPadding) {
			rc.offset(TextPadding - rc.left, 0);
		} else if (rc.right > mWidth) {
			rc.offset(mWidth - rc.right, 0);
		}
		mCanvas.drawRoundRect(
				new RectF(rc.left, rc.top, rc.right, rc.bottom), 3,
				3, PaintUtil.F_BG);
		drawTriangle(point.x, rc.bottom + TextPadding,
				RelativeOrientation.ETop);

		int y = rc.bottom - TextPadding;
		int _x = rc.left + TextPadding;
		Paint paint_ = new Paint(PaintUtil.V_F);
		for (int i = 0; i < length; i++) {
			// Empty strings kept width 0 above, so they are skipped here as well.
			if (rcW[i] <= 0){
				continue;
			}
			paint_.setColor(paints[i].getColor());
			mCanvas.drawText(strings[i], _x, y, paint_);
			_x += rcW[i] + TextPadding;
		}

	}

	/**
	 * Names the side of the triangle's tip on which its base, and so the label box, lies.
	 */
	private enum RelativeOrientation {
		ELeft, ETop, ERight, EBottom // 向左，向上，向右，向下
	}

	/**
	 * Single-string tip above the price frame with its own background paint, kept between
	 * TextPadding and the view width.
	 */
	protected void drawFocousMATop(String string, Paint paint, Paint paintBg,
			Point point) {
		Rect rcText = getTextBounds(paint, string);
		int w = rcText.width() + TextPadding + TextPadding;
		int h = rcText.height() + TextPadding + TextPadding;
		int x1 = w >> 1;
		int _x = point.x - x1;
		if (_x < TextPadding) {
			_x = TextPadding;
		} else if (point.x + x1 > mWidth) {
			_x = mWidth - w;
		}
		rcText.set(_x, PriceFrame.top - h, _x + w, PriceFrame.top);
		rcText.offset(0, -(TextPadding + TextPadding));
		mCanvas.drawRoundRect(
				new RectF(rcText.left, rcText.top, rcText.right,
						rcText.bottom), 3, 3, paintBg);
		drawTriangle(point.x, rcText.bottom + TextPadding,
				RelativeOrientation.ETop);
		mCanvas.drawText(string, rcText.left + TextPadding, rcText.bottom
				- TextPadding, paint);

	}

	/**
	 * 画价格比重
	 * 
	 * @param string
	 * @param paint
	 * @param paintBg
	 * @param point
	 */
	protected void drawFocousPriceLeft(String string, Paint paint,
			Paint paintBg, Point point) {
		drawTextLeft(string, paint, paintBg, point, PriceFrame);
	}

	protected void drawFocousPriceRight(String string, Paint paint,
			Paint paintBg, Point point) {
		// Label just right of the price frame, centred on point.y and shifted two paddings right;
		// the triangle's tip sits one padding left of the box, pointing back at the frame.
		Rect rcText = getTextBounds(paint, string);
		int w = rcText.width() + TextPadding + TextPadding;
		int h = (rcText.height() >> 1) + TextPadding;
		rcText.set(PriceFrame.right, point.y - h, PriceFrame.right + w,
				point.y + h);
		rcText.offset(TextPadding + TextPadding, 0);
		mCanvas.drawRoundRect(
				new RectF(rcText.left, rcText.top, rcText.right,
						rcText.bottom), 3, 3, paintBg);
		drawTriangle(rcText.left - TextPadding, point.y,
				RelativeOrientation.ERight);
		mCanvas.drawText(string, rcText.left + TextPadding,
				rcText.bottom - TextPadding, paint);

	}

	/**
	 * 画小三角形
	 * 
	 * @param x
	 * @param y
	 * @param relativeOrientation
	 */
	private void drawTriangle(int x, int y,
			RelativeOrientation relativeOrientation) {
		// Tip at (x, y); the base lies one padding toward the given side and is two paddings wide.
		Path path = new Path();
		path.moveTo(x, y);
		switch (relativeOrientation) {
		case ELeft:
			path.lineTo(x - TextPadding, y - TextPadding);
			path.lineTo(x - TextPadding, y + TextPadding);
			break;
		case ETop:
			// 超出边界时贴边并略微上移
			int left, top;
			// For ETop near the left edge, the left base corner is pinned to TextPadding and
			// raised 3 pixels.
			if (x - TextPadding < TextPadding) {
				left = TextPadding;
				top = y - TextPadding - 3;
			} else {
				left = x - TextPadding;
				top = y - TextPadding;
			}
			path.lineTo(left, top);

			// Near the right edge the right corner is pinned to the view width and raised another
			// 3 pixels on top of any earlier lift.
			if (x + TextPadding > mWidth) {
				left = mWidth;
				top -= 3;
			} else {
				left = x + TextPadding;
			}
			path.lineTo(left, top);
			break;
		case ERight:
			path.lineTo(x + TextPadding, y - TextPadding);
			path.lineTo(x + TextPadding, y + TextPadding);
			break;
		default:
			path.lineTo(x - TextPadding, y + TextPadding);
			path.lineTo(x + TextPadding, y + TextPadding);
			break;
		}
		path.close();
		mCanvas.drawPath(path, PaintUtil.PREV_LINE);
	}
	

	/**
	 * Left x a time label may start from; drawTimeCal skips labels that would overlap the last
	 * one, and draw resets it to the frame's left edge.
	 */
	private int nextTimeLabelLeft;

	/**
	 * 画成交量那行的值，靠左排列
	 * 
	 * @param string
	 * @param paint
	 * @param paintBg
	 * @param point
	 */
	protected void drawFocousVolumeLeft(String string, Paint paint,
			Paint paintBg, Point point) {
		drawTextLeft(string, paint, paintBg, point, VolumeFrame);

	}

	/**
	 * 画焦点
	 * 
	 * @param point
	 */
	protected void drawFocusBall(Point point) {
		// Outer, middle and inner circles are drawn in that order so each smaller one lies on top.
		mCanvas.drawCircle(point.x, point.y,
				StockView.FOCUS_POINT_OUTSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_OUTSIDE);
		mCanvas.drawCircle(point.x, point.y,
				StockView.FOCUS_POINT_MIDDLE_RADIUS,
				PaintUtil.FOCUS_POINT_MIDDLE);
		mCanvas.drawCircle(point.x, point.y,
				StockView.FOCUS_POINT_INSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_INSIDE);
	}

	// 画文字 靠左显示
	private void drawTextLeft(String string, Paint paint,
			Paint paintBg, Point point, Rect rect) {
		// Label box sits left of rect's left edge, two paddings out, centred on point.y; the
		// triangle's tip lands one padding left of rect.
		Rect rcText = getTextBounds(paint, string);
		int w = rcText.width() + TextPadding + TextPadding;
		int h = (rcText.height() >> 1) + TextPadding;
		rcText.set(rect.left - w, point.y - h, rect.left, point.y + h);
		rcText.offset(-(TextPadding + TextPadding), 0);
		mCanvas.drawRoundRect(
				new RectF(rcText.left, rcText.top, rcText.right,
						rcText.bottom), 3, 3, paintBg);
		drawTriangle(rcText.right + TextPadding, point.y,
				RelativeOrientation.ELeft);
		mCanvas.drawText(string, rcText.left + TextPadding,
				rcText.bottom - TextPadding, paint);
	}

	/**
	 * 画最高、最低值
	 * 
	 * @param string
	 * @param paint
	 * @param point
	 */
	protected void drawHighOrLowPrice(String string, Paint paint, Point point) {
		// The label starts at the point and goes right, flipping to the left side if it would
		// cross the frame's right edge; it is clamped vertically inside the frame.
		Rect rcText = getTextBounds(paint, string);
		int w = rcText.width() + TextPadding + TextPadding;
		int h = (rcText.height() >> 1) + TextPadding;
		int x = point.x, y = point.y;
		if (x + w > PriceFrame.right)
			x -= w;
		if (y - h < PriceFrame.top)
			y = PriceFrame.top + h;
		if (y + h > PriceFrame.bottom)
			y = PriceFrame.bottom - h;
		rcText.set(x, y - h, x + w, y + h);
		// In big mode, a label near the left edge, where the in-chart scale labels sit, is pushed
		// down from the top band, up from the bottom band, or right when it overlaps the middle
		// band.
		int a = TextPadding - 2;
		// 如果在坐标轴里偏向里面显示，防止交叉
		if (callsDrawInChart) {
			if (rcText.left < PriceFrame.left + rcText.width() - a) {
				int offsetY = h - a;
				if (PriceFrame.top + offsetY > rcText.top) {
					rcText.offset(0, (PriceFrame.top + offsetY) - rcText.top);
				} else if (PriceFrame.bottom - offsetY < rcText.bottom) {
					rcText.offset(0, (PriceFrame.bottom - offsetY)
							- rcText.bottom);
				} else if ((PriceFrame.centerY() - h < rcText.bottom
						&& PriceFrame.centerY() - h > rcText.top)
						|| (PriceFrame.centerY() + offsetY < rcText.bottom && PriceFrame
								.centerY() + offsetY > rcText.top)
						|| (PriceFrame.centerY() - h < rcText.top && PriceFrame
								.centerY() + offsetY > rcText.bottom)) {
					rcText.offset(
							PriceFrame.left + rcText.width() - a - rcText.left,
							0);
				}
			}
		}
		mCanvas.drawRect(rcText, paint);
		mCanvas.drawText(string, rcText.left + TextPadding, rcText.bottom
				- TextPadding, paint);
	}

	protected void drawPriceCal(JChartStockAdjust adjuster) {
		drawPriceCal(adjuster, false);
	}

	/**
	 * Fixed-decimal formatters shared by the formatting helpers; df0 gives whole numbers.
	 */
	DecimalFormat df2 = new DecimalFormat("0.00");
	DecimalFormat df3 = new DecimalFormat("0.000");
	DecimalFormat df4 = new DecimalFormat("0.0000");
	DecimalFormat df1 = new DecimalFormat("0.0");
	DecimalFormat df0 = new DecimalFormat("0");

	/**
	 * 绘制价格刻度
	 */
	protected void drawPriceCal(JChartStockAdjust adjuster, Boolean isPercent) {
		// At most two intervals are drawn, so three lines: top, dashed middle and bottom, labelled
		// max, midpoint and min. Example: max 12, min 10 gives cal 1 and labels 12.00, 11.00,
		// 10.00.
		int total = adjuster.getCount();
		if (total < 2)
			return;
		if (total > 2)
			total = 2;
		double cal = (adjuster.getSelectedMax() - adjuster.getSelectedMin())
				/ total;
		float y;
		DecimalFormat decimalFormat = df2;
		String str;
		if (df != null) {
			decimalFormat = df;
		} else if (isPercent && 100 * cal > (int) (100 * cal)) {
			decimalFormat = df3;
		}
		double value = adjuster.getSelectedMax();
		Rect rc;
		for (int i = 0; i <= total; i++) {
			y = PriceFrame.top + PriceFrame.height() * i / total;
			if (i != 1) {
				mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
						PaintUtil.GRID_DIVIDER);
			} else {
				drawHorizonalDashedLine(y);
			}
			if (isPercent)
				str = getPercentage(value, decimalFormat);
			else
				str = getNumber(value, decimalFormat);
			rc = getTextBounds(PaintUtil.K_P, str);

			if (callsDrawInChart)
			{
				// Big mode: text inside the frame on a white box. K_P is a shared paint; its
				// colour is set to white for the box and left at grey for later users.
				int y_w = rc.height() >> 1;
				float x = PriceFrame.left + TextPadding;
				PaintUtil.K_P.setColor(0xffffffff);
				mCanvas.drawRect(x, y - y_w, x + rc.width() + TextPadding, y
						+ y_w, PaintUtil.K_P);
				PaintUtil.K_P.setColor(0xff565656);
				mCanvas.drawText(str, x, y + y_w, PaintUtil.K_P);
			} else {
				// Otherwise the label is right-aligned just left of the frame and centred on the
				// line.
				mCanvas.drawText(str, PriceFrame.left - (rc.width() + TextPadding),
						y + (rc.height() >> 1), PaintUtil.K_P);
			}
			value -= cal;
		}
	}

	/**
	 * str, strPercent and paint are parallel arrays; str.length-1 intervals are spaced evenly down
	 * the price frame.
	 */
	protected void drawPriceCal(String[] str, String[] strPercent, Paint[] paint) {
		if (str == null || str.length < 2)
			return;
		float yTop;
		float yBottom;
		String strRight, strLeft;
		float y;
		int index = str.length - 1;
		if (callsDrawInChart) {
			yTop = PriceFrame.top;
			strRight = str[0];
			strLeft = strPercent[0];
			// In big mode only the first and last entries are drawn, and only when both their
			// strings are non-empty.
			if (!(TextUtils.isEmpty(strRight) || TextUtils.isEmpty(strLeft))) {
				Rect rc = getTextBounds(paint[0], strLeft);
				float y_c = yTop + ((rc.height()) >> 1);
				mCanvas.drawText(strRight, PriceFrame.left + TextPadding, y_c, paint[0]);
				mCanvas.drawText(strLeft,
						PriceFrame.right - (rc.width() + TextPadding),
						y_c, paint[0]);
			}
			// 画中轴虚线
			drawHorizonalDashedLine(PriceFrame.centerY());
			yBottom = PriceFrame.bottom;
			Path path = new Path();
			strRight = str[index];
			strLeft = strPercent[index];
			if (!(TextUtils.isEmpty(strRight) || TextUtils.isEmpty(strLeft))) {
				Rect rc = getTextBounds(PaintUtil.K_P, strLeft);
				int y_w = rc.height() >> 1;
				// Reduces to yBottom - TextPadding; the width is measured with K_P but the text is
				// drawn with paint[index].
				float y_c = yBottom - (TextPadding + y_w) + y_w;
				mCanvas.drawText(strRight, PriceFrame.left + TextPadding, y_c, paint[index]);
				mCanvas.drawText(strLeft,
						PriceFrame.right - (rc.width() + TextPadding),
						y_c, paint[index]);
			}
			// 画底部线
			yBottom = PriceFrame.bottom;
			path.moveTo(PriceFrame.left, yBottom);
			path.lineTo(PriceFrame.right, yBottom);
			mCanvas.drawPath(path, PaintUtil.GRID_DIVIDER);
		} else {
			Rect rc;
			for (int i = 0; i <= index; i++) {
				y = PriceFrame.top + PriceFrame.height() * i / index;
				if (i == 0) {
					mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
							PaintUtil.GRID_DIVIDER);
				} else if (i == index) {
				} else {
					drawHorizonalDashedLine(y);
				}
				String str_ = str[i];
				if (!TextUtils.isEmpty(str_)) {
					rc = getTextBounds(paint[i], str_);
					mCanvas.drawText(
							str_,
							PriceFrame.left - (rc.width() + TextPadding),
							rc.height() / 2 + y, paint[i]);
				}
				str_ = strPercent[i];
				if (!TextUtils.isEmpty(str_)) {
					rc = getTextBounds(paint[i], str_);
					mCanvas.drawText(str_,
							PriceFrame.right + TextPadding,
							rc.height() / 2 + y, paint[i]);
				}
			}
		}

	}

	/**
	 * 绘制不间断的刻度虚线
	 * 
	 * @param y
	 */
	protected void drawHorizonalDashedLine(float y) {
		// Inset by half a column at each end, so it runs between the first and last column
		// centres: width 400, Columns 40 gives 5.
		float d = PriceFrame.width() * 0.5f / Columns;
		mCanvas.drawLine(PriceFrame.left + d, y, PriceFrame.right - d, y,
				PaintUtil.ZERO_LINE);
	}

	/**
	 * 绘制时间刻度(依赖于canvas)
	 * 
	 * @param strTime
	 *            要显示的日期
	 * @param linePaint
	 *            线条的画笔
	 * @param textPaint
	 *            文字的画笔
	 * @param startPos
	 *            最开始的位置
	 */
	protected void drawTimeCal(String strTime, Paint linePaint,
			Paint textPaint, int startPos) {
		// The vertical time line also runs through the volume frame.
		drawTimeCal(strTime, linePaint, textPaint, startPos, VolumeFrame);
	}

	/**
	 * drawTimeCal recomputes this only when it is 0 or below; it then holds how many columns one
	 * label spans.
	 */
	protected int jumpDrawTimeCalNum = 1; // 绘制坐标值的间隔，减少无效计算

	/**
	 * 绘制时间刻度(依赖于canvas)
	 * 
	 * @param strTime
	 *            要显示的日期
	 * @param linePaint
	 *            线条的画笔
	 * @param textPaint
	 *            文字的画笔
	 * @param startPos
	 *            最开始的位置
	 * @param txRect
	 *            同时画竖线的区域
	 */
	protected void drawTimeCal(String strTime, Paint linePaint,
			Paint textPaint, int startPos, Rect txRect) {
		Rect rc = getTextBounds(textPaint, strTime);
		int w = (rc.width() >> 1) + TextPadding;
		int h = rc.height() + TextPadding + TextPadding;
		// x is the column centre. Outside big mode the label is centred in the gap: price bottom
		// 300, volume top 340, h 20 gives y 310.
		int x = (int) (PriceFrame.left + PriceFrame.width()
				* (0.5 + startPos) / Columns);
		int y = PriceFrame.bottom;
		if(!callsDrawInChart){
			y += (VolumeFrame.top - (PriceFrame.bottom + h)) >> 1;
		}
		rc.set(x - w, y, x + w, y + h);
		// A label that would stick out of the frame or overlap the previous one is skipped with
		// its lines.
		if (rc.left < PriceFrame.left || rc.left < nextTimeLabelLeft
				|| rc.right > PriceFrame.right)
			return;
		// Keeps a 30 pixel gap before the next label.
		nextTimeLabelLeft = rc.right + 30;
		mCanvas.drawLine(x, PriceFrame.top, x, PriceFrame.bottom, linePaint);
		mCanvas.drawLine(x, txRect.top, x, txRect.bottom, linePaint);
		mCanvas.drawText(strTime, rc.left + TextPadding, rc.bottom - TextPadding,
				textPaint);
		// Example: label width 40 gives w 25; 50*40/400 = 5 columns per label.
		if (jumpDrawTimeCalNum <= 0 && PriceFrame.width() > 0)
			jumpDrawTimeCalNum = ((w << 1) * Columns / PriceFrame.width());
	}

	/**
	 * Draws only the label, 2 pixels below the price frame, with no grid lines and no overlap
	 * check.
	 */
	protected void drawTimeCalFix(String strTime, Paint linePaint,
			Paint textPaint, int startPos) {
		Rect rc = getTextBounds(textPaint, strTime);
		int w = (rc.width() >> 1) + TextPadding;
		int h = rc.height() + TextPadding;
		int x = (int) (PriceFrame.left + PriceFrame.width()
				* (0.5 + startPos) / Columns);
		int y = PriceFrame.bottom + 2;
		// Labels at the ends are moved inward by half their width instead of being dropped.
		// nextTimeLabelLeft is still updated.
		if (x - w < PriceFrame.left) {
			x += w;
		} else if (x + w > PriceFrame.right) {
			x -= w;
		}
		rc.set(x - w, y, x + w, y + h);
		nextTimeLabelLeft = rc.right + 30;
		mCanvas.drawText(strTime, rc.left + TextPadding, rc.bottom - TextPadding,
				textPaint);
	}

	/**
	 * 绘制成交量刻度
	 */
	protected void drawVolumeCal(JChartStockAdjust adjuster) {
		// volume[0] is the scaled number and volume[1] its unit. Big mode puts the number top-left
		// and the unit top-right above the volume frame; otherwise both sit left of it, number
		// near the top and unit at the bottom.
		String[] volume = getDisplayVolume(adjuster.getSelectedMax());
		String strTop = volume[0], strBottom = volume[1];
		if (callsDrawInChart) {
			mCanvas.drawLine(VolumeFrame.left, VolumeFrame.top, VolumeFrame.right,
					VolumeFrame.top, PaintUtil.GRID_DIVIDER);
			if (!TextUtils.isEmpty(strTop)) {
				getTextBounds(PaintUtil.K_P, strTop);
				mCanvas.drawText(strTop, VolumeFrame.left + TextPadding,
						VolumeFrame.top - TextPadding, PaintUtil.K_P);
			}
			if (!TextUtils.isEmpty(strBottom)) {
				Rect rc = getTextBounds(PaintUtil.K_P, strBottom);
				mCanvas.drawText(
						strBottom,
						VolumeFrame.right - (rc.width() + TextPadding),
						VolumeFrame.top - TextPadding, PaintUtil.K_P);
			}
		} else {
			if (!TextUtils.isEmpty(strTop)) {
				Rect rc = getTextBounds(PaintUtil.K_P, strTop);
				mCanvas.drawText(
						strTop,
						VolumeFrame.left - (rc.width() + TextPadding),
						VolumeFrame.top + (rc.height() >> 1) + 12, PaintUtil.K_P);
			}
			if (!TextUtils.isEmpty(strBottom)) {
				Rect rc = getTextBounds(PaintUtil.K_P, strBottom);
				mCanvas.drawText(strBottom,
						VolumeFrame.left - (rc.width() + TextPadding),
						VolumeFrame.bottom + (rc.height() >> 1), PaintUtil.K_P);
			}
		}

	}

	/**
	 * 该函数对于外部无用
	 * 
	 * @param vol
	 * @return
	 */
	protected String[] getDisplayVolume(double vol) {
		// Counts integer digits from Double.toString: "123456.0" has '.' at 6. Values of 10^7 and
		// up print as "1.2345678E7", so the exponent is added: 1 + 7 = 8.
		String str = "" + vol;

		int index__ = str.indexOf('.');
		int index_e = str.lastIndexOf('E');

		if (index_e > 0) {
			index__ += Integer.parseInt(str.substring(index_e + 1));
		}
		return getDisplayVolume(index__, vol);
	}

	/**
	 * 该函数对于外部无用
	 * 
	 * @param pos
	 * @param vol
	 * @return
	 */
	private String[] getDisplayVolume(int pos, double vol) {
		double value = vol;
		String str = "";
		DecimalFormat temp = df2;
		// pos is the digit count: 11+ uses 1e10, 9-10 uses 1e8, 7-8 uses 1e6, 5-6 uses 1e4.
		// Example: 123456 gives "12.35" and "万"; under 5 digits it is a whole number with an empty
		// unit.
		if (pos >= 11) {
			// 百亿
			value = value / 10000000000d; // 百亿
			str = "百亿";
		} else if (pos >= 9) {
			// 亿
			value = value / 100000000; // 亿
			str = "亿";
		} else if (pos >= 7) {
			// 百万
			value = value / 1000000; // 百万
			str = "百万";
		} else if (pos >= 5) {
			// 万
			value = value / 10000; // 万
			str = "万";
		} else {
			// 如果处于10000以下，则不显示单位
			temp = df0;
		}
		return new String[] { getNumber(value, temp), str };
	}

	/**
	 * Strips commas and one trailing '%'; null, blank or unparseable text gives 0.
	 */
	private double getDoubleFromString(String str) {
		double d = 0;
		if (str == null || str.trim().equals(""))
			return d;
		str = str.replaceAll(",", "");
		try {
			if (str.endsWith("%"))
				d = Double.valueOf(str.substring(0, str.length() - 1));
			else
				d = Double.valueOf(str);
		} catch (NumberFormatException e) {
		}
		return d;
	}

	/**
	 * 获取数值，小于10时保留三位小数，否则保留两位小数
	 * 
	 * @param d
	 *            数值
	 * @return 返回数值
	 */
	protected String getNumber(double d) {
		// Values under 10, negatives included, get three decimals: 3.14159 gives "3.142"; 12.5
		// gives "12.50".
		double doubleFromString = getDoubleFromString(Double.toString(d));
		if (doubleFromString < 10) {
			return df3.format(doubleFromString);
		} else {
			return df2.format(doubleFromString);
		}
	}

	/**
	 * 用指定的NumberFormat来格式化数字
	 * 
	 * @param d
	 *            数字
	 * @param nf
	 * @return String
	 */
	public String getNumber(double d, NumberFormat nf) {
		// A null format falls back to the under-10 rule of getNumber(double).
		if (nf == null) {
			return getNumber(d);
		}
		return nf.format(getDoubleFromString(Double.toString(d)));
	}

	/**
	 * 获取百分比，按指定格式格式化
	 * 
	 * @param d
	 * @param df
	 * @return
	 */
	protected String getPercentage(double d, DecimalFormat df) {
		// d is already in percent; only the sign is added: 1.5 with df2 gives "1.50%". df must be
		// non-null.
		return df.format(d) + "%";
	}

	protected Rect getTextBounds(Paint paint, String str) {
		Rect rect = new Rect();
		// An empty string gives a zero-size Rect, which callers treat as width 0.
		if (TextUtils.isEmpty(str))
			return rect;
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect;
	}

	/**
	 * 获取显示时间
	 * 
	 * @param time
	 * @return
	 */
	protected String getDisplayTime(String time) {
		// Keeps the part before 'T' with '-' turned into '/': "yyyy-MM-ddTHH:mm" becomes
		// "yyyy/MM/dd"; text without 'T' is returned unchanged.
		int k = time.indexOf('T');
		if (k < 0)
			return time;
		String substring = time.substring(0, k);
		substring = substring.replace('-', '/');
		return substring;
	}

	public String getDisplayYear(String time) {
		String displayTime = getDisplayTime(time);
		// Text before the first '/', the year part of getDisplayTime's result.
		int k = displayTime.indexOf('/');
		return k < 0 ? displayTime : displayTime.substring(0, k);
	}

	public String getDisplayMonth(String time) {
		String displayTime = getDisplayTime(time);
		// Text before the last '/', so "yyyy/MM/dd" gives "yyyy/MM".
		int k = displayTime.lastIndexOf('/');
		return k < 0 ? displayTime : displayTime.substring(0, k);
	}

	/**
	 * 重置状态
	 * 
	 * @param success
	 */
	protected void reset(boolean success) {
		// Records whether data loaded, clears the focus to -1 and forces a redraw.
		enabled = success;
		focusColumn = -1;
		setShowAreaChanged(true);
	}

	/**
	 * 绘制虚拟图
	 */
	protected void drawNoData(Canvas canvas) {
		// Placeholder grid on the canvas stored by draw(Canvas, StockView): top line, dashed
		// middle and bottom line.
		float y = PriceFrame.top;
		mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
				PaintUtil.GRID_DIVIDER);
		y += (PriceFrame.height() >> 1);
		drawHorizonalDashedLine(y);
		y += (PriceFrame.height() >> 1);
		mCanvas.drawLine(PriceFrame.left, y, PriceFrame.right, y,
				PaintUtil.GRID_DIVIDER);
		// The volume frame's top line appears only in big mode.
		if (hasVolume && callsDrawInChart) {
			y = VolumeFrame.top;
			mCanvas.drawLine(VolumeFrame.left, y, VolumeFrame.right, y,
					PaintUtil.GRID_DIVIDER);
		}
	}

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 绘制只有一个点的数据
	 */
	protected void drawOneDotData(double value) {
		// The single point goes in column 0; in big mode textHeight is reserved as in the main
		// plot.
		int x = 0;
		Point point;
		if (callsDrawInChart) {
			point = getPoint(PriceFrame, x, value, textHeight);
		} else {
			point = getPoint(PriceFrame, x, value);
		}
		mCanvas.drawCircle(point.x, point.y,
				StockView.FOCUS_POINT_INSIDE_RADIUS,
				PaintUtil.FOCUS_POINT_INSIDE);
	}

	/**
	 * 设置显示区域是否改变
	 * 
	 * @param showAreaChanged
	 */
	public void setShowAreaChanged(Boolean showAreaChanged) {
		this.showAreaChanged = showAreaChanged;
	}

	/**
	 * 虚拟方法，供Overlay的子类实现
	 * 
	 * @param canvas
	 */
	abstract void draw(Canvas canvas);

	/**
	 * 虚拟方法，供Overlay的子类实现
	 * 
	 * @param position
	 */
	protected void focusChange(int position, boolean fromTouch) {

	}

	/**
	 * The base has no data item to return.
	 */
	public Object getLastDataItem() {
		return null;
	}

	/*
	 * **************************************************************************
	 * 技术指标及通用接口
	 * ******************************
	 * **********************************************
	 */

	/**
	 * 获取当不同类型的技术指标顶部的提示信息的Bounds
	 * 
	 * @param tipString
	 *            提示信息
	 * @param paint
	 *            Paint
	 * @param align
	 *            对齐方式：0:左边界对齐 1:居中 2:右边界对齐
	 * @return
	 */
	protected Rect getTechInfoBounds(String tipString, Paint paint, int align) {
		// Box just above TechFrame, one padding wider and taller on each side than the text; an
		// align outside 0-2 returns the raw text bounds.
		Rect extendTipBounds = getTextBounds(paint, tipString);
		// 增加了边扩边的宽度
		int w = extendTipBounds.width() + TextPadding + TextPadding;
		int h = extendTipBounds.height() + TextPadding + TextPadding;
		switch (align) {
		case 1:
			int localInt = w >> 1;
			int begin = TechFrame.centerX() - localInt;
			extendTipBounds.set(begin, TechFrame.top - h, begin + w,
					TechFrame.top);
			break;
		case 2:
			extendTipBounds.set(TechFrame.right - w, TechFrame.top - h,
					TechFrame.right, TechFrame.top);
			break;
		case 0:
			// 左边对齐
			extendTipBounds.set(TechFrame.left, TechFrame.top - h,
					TechFrame.left + w, TechFrame.top);
		}
		return extendTipBounds;
	}

	/**
	 * 取成交量(成交额)
	 * 
	 * @param tipvalue
	 *            原始数据
	 * @param digit
	 *            小数点后的数字个数
	 * @param showUnit
	 *            是否以亿，万显示
	 * @return
	 */
	public String getDisplayTech(double tipvalue, int digit, boolean showUnit) {
		// digit picks one, two or three decimals. With units, |v| > 1e9 is shown in 亿 and > 1e5 in
		// 万: 250000 with digit 2 gives "25.00万".
		DecimalFormat temp = df2;
		if (digit < 2) {
			temp = df1;
		} else if (digit > 2) {
			temp = df3;
		}
		if (showUnit) {
			if (Math.abs(tipvalue) > 1000000000) {
				return getNumber(tipvalue / 100000000, temp) + "亿";
			} else if (Math.abs(tipvalue) > 100000) {
				return getNumber(tipvalue / 10000, temp) + "万";
			}
		}
		return getNumber(tipvalue, temp);
	}

	/**
	 * 技术指标刻度显示控制，如果刻度大于2位，则为缩位的，如果小于2或等于2，为正常的，可以获取小数点精度控制
	 */
	protected String getDisplayTechCal(double max, double min, double vol,
			int digit, boolean showUnit) {
		String str = "";
		// Ranges past ±1e8 or ±1e4 use two decimals whatever digit is, or return only the unit
		// marker when showUnit is set. Example: max 50000, vol 30000, showUnit false gives "3.00".
		double1: {
			DecimalFormat df = df2;
			if (max > 100000000 || min < -100000000) {
				if (showUnit) {
					str = "x亿";
				} else {
					str = getNumber(vol / 100000000, df);
				}
				break double1;
			}
			if (max > 10000 || min < -10000) {
				if (showUnit) {
					str = "x万";
				} else {
					str = getNumber(vol / 10000, df);
				}
				break double1;
			}
			if (digit < 2) {
				df = df1;
			} else if (digit > 2) {
				df = df3;
			}
			str = getNumber(vol, df);
		}
		return str;
	}

	/**
	 * 在本行情软件中，部分指标支持在图形中显示文字的大模式，同时，原显示比较小，对于小模式图形的不调整大小
	 */
	protected Boolean supportBigMode = false;

	/**
	 * Height reserved for in-chart text, passed as addHeight to getPoint in big mode; 0 outside
	 * it.
	 */
	protected int textHeight = 0;
	/**
	 * Recomputed on every draw from supportBigMode and orientation.
	 */
	protected Boolean callsDrawInChart = false;
	protected Boolean isLANDSCAPE = false;

	/**
	 * Takes effect on the next draw, where callsDrawInChart is recomputed.
	 */
	public void setSupportBigMode(Boolean supportBigMode) {
		this.supportBigMode = supportBigMode;
	}
	
	/**
	 * 获取文字高度，因为画笔更换，带有精度的类对象获取的高度是变化的，所以对相应画笔name计算
	 * @param paint
	 * @return
	 */
	public int getTextHeight(Paint paint)
	{
		Paint.FontMetrics fontCache = paint.getFontMetrics();
		// ascent is negative, so descent - ascent is the full line height; ascent -20.5 and
		// descent 5.2 give 26 after ceil, plus 2 gives 28.
		return (int)(Math.ceil(fontCache.descent - fontCache.ascent)) + 2;
	}

	protected LinearGradient linearGradient = null;
}
