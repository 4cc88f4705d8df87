/*
 * Draws a fund's history as net value lines, reusing FundHisRepay's window, zoom, pan and focus
 * handling and replacing only the drawing. Each draw runs under the object's lock. When
 * showAreaChanged is set, it rescans the visible rows for the value range and rebuilds the paths.
 * It then paints the gradient fill, the lines and the price scale, followed by either the focus
 * crosshair or a lone dot. Outside AREA_FUNDMONEY the main line follows ljjzWs and a second path
 * follows jz7y at rows where the two differ; in AREA_FUNDMONEY only jz7y is plotted.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.widget.data.FundLineParams;

import java.util.ArrayList;

/**
 * The parent's drawing helpers are private, so they are not overridden; this class keeps its own
 * copies, and its draw override calls those instead.
 */
public class FundHisNav extends FundHisRepay{

	Path navPath = null;
    public FundHisNav(StockArea area, ArrayList<FundNavItem> list,FundLineParams.PeriodType type) {
        super(area, list,type);
    }

	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			ArrayList<FundNavItem> list = this.list;
			if (list == null) {
				return;
			}

			int columns = Math.min(list.size(), startColumn + defaultColumns);

			if (columns == 0) {
				drawNoData(canvas);
				return;
			}

			if (showAreaChanged) {
				initBundle(list, columns);
			}

			// 1.画横轴
			jumpDrawTimeCalNum = 0;
			// A label is drawn at i once i - last reaches jumpDrawTimeCalNum; above 1, the index
			// jumps so that the loop's i++ lands exactly that many rows after the last label, e.g.
			// with 5 labels fall at startColumn, +5 and +10.
			for (int i = startColumn, last = 0; i < columns; i++) {
				if (i - last >= jumpDrawTimeCalNum) {
					drawTimeCal(list.get(i).date, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, i - startColumn);
					last = i;
					if (jumpDrawTimeCalNum > 1) {
						i += jumpDrawTimeCalNum - 1;
					}
				}
			}

			float max = jcP.getSelectedMax();
			float min = jcP.getSelectedMin();
			float range = max - min;

			// A zero range would divide every ratio by zero; returning here also leaves
			// showAreaChanged set, so the paths get built on a later draw.
			if (Math.abs(range) < DataUtil.EPSILON) {
				return;
			}

			if (showAreaChanged) {
				initDrawData(list, columns, max, range);
			}

			if (linearGradient == null) {
				linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top,
				PriceFrame.left, PriceFrame.bottom, 0xFFBFDBF5,
				0xFFD9EAFA, Shader.TileMode.MIRROR);
			}
			Paint paint = new Paint();
			paint.setShader(linearGradient);
			canvas.drawPath(closePathbg, paint);

			// Outside AREA_FUNDMONEY the ljjzWs line uses HISNAV_LINE and the jz7y path uses
			// PRICE_LINE; in AREA_FUNDMONEY the single jz7y line uses PRICE_LINE.
			Paint p = PaintUtil.PRICE_LINE;
			if (mArea != StockArea.AREA_FUNDMONEY) {
				p = PaintUtil.HISNAV_LINE;
				canvas.drawPath(navPath, PaintUtil.PRICE_LINE);
			}
			canvas.drawPath(closePath, p);
			drawPriceCal(jcP);

			showAreaChanged = false;

			// A single row gives closePath no segment to show, so it is marked with a dot, but
			// only while nothing is focused.
			if (focusColumn != -1 && isEnabled()) {
				drawFocusInfo(canvas, list, columns, max, range);
			} else {
				if (columns == 1) { // 只有一条数据画点
					FundNavItem navi = list.get(0);
					drawOneDotData(canvas, navi, max, range);
				} 
			}
		}
	}

	private void drawOneDotData(Canvas canvas, FundNavItem navi, float max, float range) {
		float value = navi.jz7y;
		Boolean hasNav = mArea != StockArea.AREA_FUNDMONEY;

		if (hasNav) {
			value = navi.ljjzWs;
		}
		float ratio = (max- value) / range;
		drawOneDotData(ratio);
		if(hasNav && Math.abs(navi.ljjzWs - navi.jz7y)  > DataUtil.EPSILON){
			ratio = (max - navi.jz7y)/range;
			drawOneDotData(ratio);
		}
	}

	private void drawFocusInfo(Canvas canvas, ArrayList<FundNavItem> list,
			int columns, float max, float range) {
		int column = Math.min(startColumn + focusColumn, columns - 1);
		FundNavItem navi = list.get(column);

		float value = navi.jz7y;
		Boolean hasNav = mArea != StockArea.AREA_FUNDMONEY;
		if (hasNav) {
			value = navi.ljjzWs;
		}
		float ratio = (max- value) / range;
		Point pf = getPoint(PriceFrame, focusColumn, ratio);

		canvas.drawLine(pf.x, PriceFrame.top, pf.x, VolumeFrame.bottom,
				PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, pf.y, PriceFrame.right, pf.y,
				PaintUtil.IVH_LINE);

		drawFocusBall(pf);

		drawFocousMATop(navi.date, PaintUtil.TIME_F, PaintUtil.F_BG, pf);
		drawFocousPriceLeft(getNumber(value, df), PaintUtil.V_F, PaintUtil.F_BG, pf);
		// Only y moves here, so the second ball and price label sit on the same vertical line as
		// the first.
		if(hasNav && Math.abs(navi.ljjzWs - navi.jz7y)  > DataUtil.EPSILON){
			pf.y =(int) (PriceFrame.top + PriceFrame.height() * (max - navi.jz7y) / range);
			canvas.drawLine(PriceFrame.left, pf.y, PriceFrame.right, pf.y,
					PaintUtil.IVH_LINE);

			drawFocusBall(pf);
			drawFocousPriceLeft(getNumber(navi.jz7y, df), PaintUtil.V_F, PaintUtil.F_BG, pf);
		}
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, navi);
		}
	}

	private void initDrawData(ArrayList<FundNavItem> list, int columns,
			float max, float range) {
		if (closePath == null) {
			closePath = new Path();
		} else {
			closePath.reset();
		}

		if (closePathbg == null) {
			closePathbg = new Path();
		} else {
			closePathbg.reset();
		}
		Boolean hasNav = mArea != StockArea.AREA_FUNDMONEY;
		if(hasNav){
			if (navPath == null) {
				navPath = new Path();
			} else {
				navPath.reset();
			}
		}
		FundNavItem navi =null;
		float strokeWidth = PaintUtil.PRICE_LINE.getStrokeWidth();
		Point p = null;
		// Stays true until the first differing, non-jump row after startColumn; that row opens a
		// new sub-path with moveTo instead of joining the start point.
		Boolean firstNav = true;
		for (int i = startColumn,j = 0; i < columns; i++,j++) {
			navi = list.get(i);
			float value = navi.jz7y;
			if (hasNav) {
				value = navi.ljjzWs;
			}
			float ratio = (max- value) / range;
			
			p = getPoint(PriceFrame, j, ratio);

			if (i == startColumn) {
				closePath.moveTo(p.x, p.y);
				closePathbg.moveTo(p.x, PriceFrame.bottom);
			} else {
				closePath.lineTo(p.x, p.y);
			}
			closePathbg.lineTo(p.x, p.y - strokeWidth);
			// Rows where jz7y matches ljjzWs add nothing to navPath, so the next differing row
			// joins across them with lineTo unless its jump flag starts a new sub-path.
			if(hasNav && Math.abs(navi.ljjzWs - navi.jz7y)  > DataUtil.EPSILON){
				value = navi.jz7y;
				ratio = (max - value)/range;
				p = getPoint(PriceFrame, j, ratio);
				if(i == startColumn){
					navPath.moveTo(p.x, p.y);
				}else {
					if(navi.jump){
						navPath.moveTo(p.x, p.y);
					}else {
						if (firstNav) {
							navPath.moveTo(p.x,p.y);
							firstNav = false;
						} else {
							navPath.lineTo(p.x,p.y);
						}
						
					}
				}
			}
		}
		if (p != null) {
			closePathbg.lineTo(p.x, PriceFrame.bottom);
			closePathbg.close();
		}
	}

	private void initBundle(ArrayList<FundNavItem> list, int columns) {
		min = Float.MAX_VALUE;
		max = 0;
		int column = startColumn;
		FundNavItem navi = null;
		if(mArea !=  StockArea.AREA_FUNDMONEY){
			while (column < columns) {
				navi = list.get(column);
				if (max < navi.ljjzWs) {
					max = navi.ljjzWs;
				}
				if (max < navi.jz7y) {
					max = navi.jz7y;
				}

				if (min > navi.ljjzWs) {
					min = navi.ljjzWs;
				}
				if (min > navi.jz7y) {
					min = navi.jz7y;
				}
				column++;
			}
		}else{
			while (column < columns) {
				navi = list.get(column);
				if (max < navi.jz7y) {
					max = navi.jz7y;
				}
				
				if (min > navi.jz7y) {
					min = navi.jz7y;
				}
				column++;
			}
		}
		if (jcP == null) {
			jcP = new JChartStockAdjust(max, min, 2,false);
		} else {
			jcP.init(max, min, 2,false,false);
		}
	}
}
