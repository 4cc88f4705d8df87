/*
 * Draws a price line chart with a gradient fill beneath it, volume bars, time labels by year or by
 * month, and three price labels with percentages, all for a sliding window of KLineItem columns.
 * init, offsetChanged, columnChanged and displayLast move the window through startColumn and
 * defaultColumns. draw rescans the window for ranges and rebuilds the cached paths and rectangles
 * in drawData only when showAreaChanged is set. It then paints from that cache and, if a column
 * has focus, a crosshair. Every method that reads or writes the window locks on this, so draw
 * never sees a half-updated window.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.YearKLineDrawData;

import java.util.List;

//年K线
public class YearKLine extends Overlay
{
	private List<KLineItem> list = null;
	/**
	 * Index in list of the first column currently drawn.
	 */
	private int startColumn;
	/**
	 * Start index that drag offsets are measured from; it moves only when an offset is committed,
	 * the column count changes, or the view is reset to the newest data.
	 */
	private int defaultColumnIndex;
	/**
	 * Number of visible columns; columnChanged overwrites it after using the old value.
	 */
	private int defaultColumns = 250;
	private boolean isYear = true;//时间单位是年还是月
	private float max_price;
	private float min_price;
	private float max_volume;
	/**
	 * Three price label rows: top, middle and bottom.
	 */
	private int KPriceCalsLen = 3;
	private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
	private String[] priceCals = new String[KPriceCalsLen];
	private String[] percentageCals = new String[KPriceCalsLen];
	private JChartStockAdjust jcP = null;//PriceFrame
	private JChartStockAdjust jcV = null;//VolumeFrame
	private YearKLineDrawData drawData = new YearKLineDrawData();
	
	public YearKLine(StockArea area, List<KLineItem> l) {
		super(area);
		if(area == StockArea.AREA_HK){
			df = df3;
		}else{
			df = df2;
		}
		if(l == null){
			return;
		}
		init(l);
	}
	
	/**
	 * 初始化图表需要的数据
	 * list 图表数据列表
	 */
	public void init(List<KLineItem> l){
		synchronized (this) {
			list = l;
			// Shows the newest defaultColumns items: with 300 items and 250 columns, the start is
			// 50; with 100 items it is 0.
			defaultColumnIndex = Math.max(0,list.size() - defaultColumns);
			startColumn = defaultColumnIndex;
			setMaxColumns(22 * 60);
			setMinColumns(22);//最少缩小到这里
			int size = list.size()+1;
			// With fewer than 21 items the minimum zoom shrinks to a quarter of size, but never
			// below 2: 9 items give size 10 and 10 >> 2 = 2.
			if(getMinColumns() > size) {
				setMinColumns(Math.max(2,size >> 2));
			}
			
			setColumns(defaultColumns);
		}
	}
	
	@Override
	protected void focusChange(int focus, boolean cancel) {
		super.focusChange(focus,cancel);
		
		synchronized (this) {
			if(list == null){
				return;
			}
			// focus is relative to startColumn and is capped at the last list index; an empty list
			// gives -1.
			focusColumn = Math.min(focus, list.size() - 1);
			
			// On cancel the listener receives -1 and the newest item, or null when the list is
			// empty.
			if(cancel) {
				focusColumn = -1;
				if (getOnFoucsChangedListener() != null){
					KLineItem item = null;
					if(list.size()>0){
						item = list.get(list.size() - 1);
					}
					getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
				}
			}
		}
	}
	
	@Override
	protected void offsetChanged(int offset, boolean persistence) {
		super.offsetChanged(offset,persistence);
		
		synchronized (this) {
			if(list == null){
				return;
			}
			// The offset is added to the committed start and clamped so the window never runs past
			// the end: with start 50, 300 items, 250 columns and offset 20, min(70, 50) = 50;
			// offset -60 gives max(0, -10) = 0.
			startColumn = Math.max(0, Math.min(defaultColumnIndex + offset, list.size() - defaultColumns));
			
			// Committing makes later offsets count from here; without it, each offset in a drag
			// stays relative to where the drag began.
			if(persistence) {
				defaultColumnIndex = startColumn;
			}
		}
	}
	
	@Override
	protected void columnChanged(int columns) {
		super.columnChanged(columns);
		
		synchronized (this) {
			if(list == null){
				return;
			}
			// Keeps the right edge fixed: going from 250 to 200 columns moves the start right by
			// 50 before it is clamped.
			startColumn += defaultColumns - columns;
			startColumn = Math.max(0, Math.min(startColumn, list.size() - columns));
			
			defaultColumnIndex = startColumn;
			defaultColumns = columns;
		}
	}
	
	/**
	 * 显示最新数据
	 * */
	public void displayLast() {
		synchronized (this) {
			// Re-anchors the window to the newest items using the current column count.
			defaultColumnIndex = Math.max(0,list.size() - defaultColumns);
			startColumn = defaultColumnIndex;
		}
	}
	/**
	 * 设置时间单位
	 * true是按年，false是按月
	 * */
	public void setTimeUnit(boolean isYear){
		// Chooses between the yearly and monthly label branches in initDrawData.
		this.isYear = isYear;
	}
	
	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			final List<KLineItem> l = list;
			if(l == null) {
				return;
			}

			// Exclusive end of the window: start 50, 250 columns and 300 items give 300.
			int endColumn = Math.min(l.size(), startColumn + defaultColumns);
			if(endColumn == 0) {
				drawNoData(canvas);
				return;
			}
			
			// Ranges and cached geometry are rebuilt only when the shown area changed; the flag is
			// cleared further down after painting.
			if(showAreaChanged) {
				initBundle(l,endColumn);
			}
			
			drawVolumeCal(jcV);
			float max_price_adjust = jcP.getSelectedMax();
			float min_price_adjust = jcP.getSelectedMin();
			float max_price_adjust_sub_min_price_adjust = max_price_adjust - min_price_adjust;
			// A flat price range returns before showAreaChanged is cleared, so the next draw
			// rebuilds again.
			if(Math.abs(max_price_adjust_sub_min_price_adjust) < DataUtil.EPSILON) return;
			float max_volumn_adjust = jcV.getSelectedMax();
			//初始化各种数据
			if(showAreaChanged) {
				initDrawData(l,endColumn,max_price_adjust,max_volumn_adjust,max_price_adjust_sub_min_price_adjust);
				initCals(max_price_adjust,min_price_adjust);
			}
			// --------- 绘制时间刻度 ----------
			for (YearKLineDrawData.DateTimeScale scale : drawData.timeCals) {
				drawTimeCal(scale.strTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S,scale.timeIndex);
			}
			
			// Bars exist only when the largest volume is non-zero; initDrawData skips them under
			// the same test.
			if(Math.abs(max_volumn_adjust) > DataUtil.EPSILON) {
				// --------- 绘制成交量led ----------
				for (YearKLineDrawData.LineRectsToDraw lineRect : drawData.drawRects) {
					Paint p = lineRect.isFall ? FallRect : RiseRect;
					canvas.drawRect(lineRect.rect, p);
				}
			}
			
			// The gradient is built once from PriceFrame's edges and reused on later draws.
			if(linearGradient == null) {
				linearGradient = new LinearGradient(PriceFrame.left,
						PriceFrame.top, PriceFrame.left, PriceFrame.bottom,
						0xFFBFDBF5, 0xFFD9EAFA,
						Shader.TileMode.MIRROR);
			}
			// --------- 绘制价格线 ----------
			Paint pp = new Paint();
			pp.setShader(linearGradient);
			// The fill is drawn first so the price line stays on top of it.
			canvas.drawPath(drawData.closePathbg, pp);
			canvas.drawPath(drawData.closePath, PaintUtil.PRICE_LINE);
			// A single column gives a path with only a moveTo, which draws no line, so a dot is
			// drawn instead.
			if(endColumn == 1)
				drawOneDotData((max_price_adjust - l.get(0).close) / max_price_adjust_sub_min_price_adjust);
			drawPriceCal(priceCals,percentageCals,priceCalPaint);
			
			showAreaChanged = false;
			
			// --------- 绘制焦点线 ----------
			if(focusColumn != -1 && isEnabled()){
				drawFocusInfo(canvas,l,endColumn,max_price_adjust,max_volumn_adjust,max_price_adjust_sub_min_price_adjust);
			}
		}
	}

	private void drawFocusInfo(Canvas canvas, final List<KLineItem> l,
			int endColumn, float max_price_adjust, float max_volumn_adjust,float max_price_adjust_sub_min_price_adjust) {
		// Turns the relative focus into a list index, capped at the last column drawn.
		KLineItem item = l.get(Math.min(startColumn + focusColumn,endColumn - 1));
		// Scale runs from 0 at the top price to 1 at the bottom: with max 12, min 8 and close 10
		// it is 0.5.
		float scale = (max_price_adjust - item.close) / max_price_adjust_sub_min_price_adjust;
		Point p = getPoint(PriceFrame, focusColumn,scale);
		canvas.drawLine(p.x, PriceFrame.top, p.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y, PaintUtil.IVH_LINE);
		drawFocusBall(p);
		drawFocousMATop(getDisplayTime(item.date),PaintUtil.TIME_F, PaintUtil.F_BG,p);
		drawFocousPriceLeft(getNumber(item.close,this.df),PaintUtil.V_F,PaintUtil.F_BG,p);
		int index = (priceCals.length - 1) >> 1;
		// The right label is the change from the middle label's price: max 12 and min 8 give a
		// margin of 2 and a middle price of 10, so a close of 11 shows 10%.
		float marginPrice = max_price_adjust_sub_min_price_adjust / (priceCals.length - 1);
		float line_price = max_price_adjust - index * marginPrice;
		String right = null;
		if(Math.abs(marginPrice) < DataUtil.EPSILON){
			right = getPercentage(0.0,this.df);
		}else{
			right = getPercentage((item.close - line_price) * 100 / line_price,this.df);
		}
		drawFocousPriceRight(right,PaintUtil.V_F,PaintUtil.F_BG, p);
		
		if(Math.abs(max_volumn_adjust) > DataUtil.EPSILON){
			scale = (max_volumn_adjust - item.volume) / max_volumn_adjust;
			p = getPoint(VolumeFrame, focusColumn, scale);
			if (item.strVolume == null){
				// Caches the formatted volume on the item so it is built only once.
				String[] strV = getDisplayVolume(item.volume);
				item.strVolume = strV[0]+strV[1];
			}
			drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F,PaintUtil.F_BG, p);
		}
		if (getOnFoucsChangedListener() != null){
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}
	
	private void initDrawData(final List<KLineItem> l, int endColumn,float max_price_adjust, float max_volumn_adjust, float adjust) {
		drawData.init();
		drawData.initPath();
		Boolean has_volum = Math.abs(max_volumn_adjust) > DataUtil.EPSILON;
		
		float stroke_width = PaintUtil.PRICE_LINE.getStrokeWidth();
		
		int displayColumn = endColumn;
		int index = 0;
		int lastDataTimeIndex = -1;
		Point lp = null;
		int jumpStartColumn = startColumn;//开始的(startColumn + n * jumpDrawTimeCalNum)列将绘制底部时间刻度
		// For months, the first label is shifted right by the columns half its text needs, so it
		// is not clipped at the left edge.
		if(endColumn > startColumn && !isYear){
			jumpStartColumn += calculateJumpDrawTimeCalNum(
					getDisplayMonth(l.get(startColumn).date),
					displayColumn - startColumn);//startColumn < endColumn
		}
		for (int i = startColumn; i < endColumn; i++) {
			// --------- 存储底部时间刻度 ----------
			KLineItem item = l.get(i);
			// 如果这是新的一年，绘制时间刻度
			int currentDataTimeIndex = -1;
			if(isYear){
				currentDataTimeIndex = item.getYear();
				// A year label goes on each column whose year differs from the column before it.
				if(currentDataTimeIndex != lastDataTimeIndex){
					YearKLineDrawData.DateTimeScale scale = drawData.new DateTimeScale();
					scale.strTime = getDisplayYear(item.date);
					scale.timeIndex = index;
					drawData.timeCals.add(scale);
				}else{
					currentDataTimeIndex = lastDataTimeIndex;
				}
			}else{
				// Month labels repeat every jumpDrawTimeCalNum columns from jumpStartColumn: a
				// start of 0, a shift of 5 and a step of 23 give columns 5, 28 and 51.
				if ((i >= jumpStartColumn) && ((i - jumpStartColumn) % jumpDrawTimeCalNum) == 0) {
					YearKLineDrawData.DateTimeScale scale = drawData.new DateTimeScale();
					scale.strTime = getDisplayMonth(item.date);
					scale.timeIndex = index;
					drawData.timeCals.add(scale);
				}
			}
			float scale = (max_price_adjust - item.close) / adjust;
			lp = getPoint(PriceFrame, index, scale);
			if (i == startColumn) {
				drawData.closePath.moveTo(lp.x, lp.y);
				// The fill path starts at the bottom under the first point and follows the points
				// raised by the stroke width, so the fill sits under the line; it is closed down
				// to the bottom after the loop.
				drawData.closePathbg.moveTo(lp.x, PriceFrame.bottom);
			} else {
				drawData.closePath.lineTo(lp.x, lp.y);
			}
			drawData.closePathbg.lineTo(lp.x, lp.y - stroke_width);
			
			if(has_volum) {
				// --------- 存储成交量led ----------
				scale = (max_volumn_adjust - item.volume) / max_volumn_adjust;
				YearKLineDrawData.LineRectsToDraw lineToDraw = drawData.new LineRectsToDraw();
				lineToDraw.rect = getRect(VolumeFrame, index, scale, 1.0);
				lineToDraw.isFall = item.isFall;
				drawData.drawRects.add(lineToDraw);
			}
			lastDataTimeIndex = currentDataTimeIndex;
			index++;
		}
		if(null != lp){
			drawData.closePathbg.lineTo(lp.x,PriceFrame.bottom);
			drawData.closePathbg.close();
        }
	}
	
	private void initCals(float max_price_adjust,float min_price_adjust){
		int index = (priceCals.length - 1) >> 1;
		// Walks down from the top price by marginPrice: with max 12 and min 8, rows are 12 (+20%,
		// Rise), 10 (0%, PREV_LINE) and 8 (-20%, Fall).
		float marginPrice = (max_price_adjust - min_price_adjust) / (priceCals.length - 1);
		float line_price = max_price_adjust - index * marginPrice;
		for (int i = 0; i < priceCals.length; i++) {
			float percentage = 0;
			if(!(Math.abs(marginPrice) < DataUtil.EPSILON)){
				percentage = (max_price_adjust - line_price) * 100 / line_price;
			}
			priceCals[i] = getNumber(max_price_adjust,this.df);
			if (i == index) {
				priceCalPaint[i] = PaintUtil.PREV_LINE;
				percentageCals[i] = getPercentage(0.0, this.df);
			} else {
				percentageCals[i] = getPercentage(percentage, this.df);
				if (i < index) {
					priceCalPaint[i] = Rise;
				} else if (i > index) {
					priceCalPaint[i] = Fall;
				}
			}
			max_price_adjust -= marginPrice;
		}
	}
	
	/**
	 * 计算月K时底部时间刻度的间隔列数jumpDrawTimeCalNum，返回左侧需跳过的列数
	 * */
	private int calculateJumpDrawTimeCalNum(String displayTime, int displayColumn){
		jumpDrawTimeCalNum = 0;//清零
		// Converts half the label width plus padding from pixels into columns using the current
		// zoom: with 30 px, 250 columns and 500 px, that is 15 columns.
		int halfTextWidth = (getTextBounds(PaintUtil.TIME_S, displayTime).width() >> 1) + TextPadding;
		int leftJumpColumns = (halfTextWidth * getColumns()) / PriceFrame.width();
		//保证从左侧起leftJumpColumns有文字绘制
		jumpDrawTimeCalNum = (2 * halfTextWidth * getColumns()) / PriceFrame.width();
		if(jumpDrawTimeCalNum < 23){//间隔至少23列
			jumpDrawTimeCalNum = 23;
		}
		//防止列间距太小而画出来是一条黑色实线
		int remainderColumn = (displayColumn - leftJumpColumns - leftJumpColumns);//remainderColumn < displayColumn
		// With 250 columns on screen, 220 are left; 220 / 30 + 1 = 8 labels; the gap then grows to
		// 220 / 7 = 31 so the labels spread evenly.
		int limitNum = (remainderColumn / jumpDrawTimeCalNum + 1);
		if(limitNum > 10){//最多10条时间刻度线
			limitNum = 10;
		}
		if(limitNum > 1){//限制一屏内时间刻度线的最大数量
			int jumpDrawTimeCalNumTmp = remainderColumn / (limitNum - 1);
			if(jumpDrawTimeCalNumTmp > jumpDrawTimeCalNum){
				jumpDrawTimeCalNum = jumpDrawTimeCalNumTmp;
			}
		}
		return leftJumpColumns;
	}
	
	private void initBundle(final List<KLineItem> l, int endColumn) {
		// 获取最大最小值
		max_price = 0;
		// MAX_VALUE lets the first low replace it; the high is taken from item.high and the low
		// from item.low, not from close.
		min_price = Float.MAX_VALUE;
		max_volume = 0;
		for (int i = startColumn; i < endColumn; i++) {
			KLineItem item = l.get(i);

			if (max_price < item.high)
				max_price = item.high;
			if (min_price > item.low)
				min_price = item.low;
			if (max_volume < item.volume)
				max_volume = item.volume;
		}
		//调整价格和成交量的最大最小值
		if(jcP == null) jcP = new JChartStockAdjust(max_price,min_price,KPriceCalsLen - 1,false);
		else jcP.init(max_price,min_price,KPriceCalsLen - 1,false,false);
		if(jcV == null) jcV = new JChartStockAdjust(max_volume,0,0,true);
		else jcV.init(max_volume,0,0,true,false);
	}
	
	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			// Returns the newest item when there is one.
			if(list != null && list.size() > 0) {
				return list.get(list.size() - 1);
			}
			return super.getLastDataItem();
		}
	}
	
	public List<KLineItem> getList(){
		// Returns the held list itself.
		return list;
	}

}
