/*
 * Draws a fund's cumulative return over a window of rows as a percentage line with a gradient
 * fill, and keeps that window in step with period tabs, zoom and pan. The window is defaultColumns
 * rows starting at startColumn. setColumnByParam sets it from a period type, using a binary search
 * over date strings in getDefaultColumns, and the Overlay callbacks columnChanged and
 * offsetChanged move it. setList marks showAreaChanged, and the next draw rebases lshb on the
 * first visible row's ljzf, finds the range, rebuilds the paths and clears the flag. draw and the
 * Overlay callbacks take the object's lock.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.parser.MyDay;
import cn.com.galvevio.widget.data.FundLineParams;
import cn.com.galvevio.widget.data.FundLineParams.PeriodType;

import java.util.ArrayList;

public class FundHisRepay extends Overlay {
	protected ArrayList<FundNavItem> list = null;
    private FundLineParams mParams = new FundLineParams();
	
    protected int defaultColumns = 250;
	protected int startColumn = 0;    //曲线Enable为True时表示当前取到的最早的点
    /**
     * Index that pan offsets are counted from; offsetChanged moves it to startColumn only when
     * isLeft is set.
     */
    protected int defaultColumnIndex = 0;
    
    protected float max = 0, min = 0;
    protected JChartStockAdjust jcP = null;

    protected Path closePath = null,closePathbg = null;

    /**
     * True while the window still matches the selected period; zoom clears it, and setParamsType
     * sets it again.
     */
    protected Boolean periodFixed = true;
    public FundHisRepay(StockArea area, ArrayList<FundNavItem> list,PeriodType type) {
		super(area, false);
		setMaxColumns(1320);
		setMinColumns(22);
		setList(list);
		mParams.paramsType = type;
		init(type);
		df = df2;
	}

    private void init(PeriodType type){
    	if (list == null) {
    		return;
    	}

        //净值型基金的收益率计算
        setColumnByParam(type);
        // The newest row's lshb is rebased on the window's first row here, so it has a value
        // before any draw rebases the visible rows.
        FundNavItem last = (FundNavItem) getLastDataItem();
        if (last != null) {
            float base = list.get(startColumn).ljzf;
            if (Math.abs(base) > DataUtil.EPSILON) {
                last.lshb = (last.ljzf - base) * 100 /base;
            }
        }
    }

    protected void setColumnByParam(PeriodType type){
        if (list == null) {
            return;
        }
        int dataSize = list.size();
        // getDefaultColumns counts the rows in the period ending at the last row, and the window
        // becomes that many trailing rows, e.g. 300 rows and a count of 22 give startColumn 278.
        startColumn = Math.max(0, dataSize - (defaultColumns = getDefaultColumns(type, dataSize - 1)));
        defaultColumnIndex = startColumn;

        // With fewer rows than the period needs, the window widens to size + 1 and the minimum
        // zoom drops to a quarter of that, but at least 2; e.g. 10 rows give 11 columns and a
        // minimum of 2.
        if (list.size() < defaultColumns) {
            defaultColumns = dataSize + 1;
            if (getMinColumns() > defaultColumns) {
                setMinColumns(Math.max(2, defaultColumns >> 2));
            }
        }
        setColumns(defaultColumns);
    }

	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			if (list == null || list.size() <= 0) {
				return super.getLastDataItem();
			}
			
			return list.get(list.size() - 1);
		}
	}

    public void setList(ArrayList<FundNavItem> list) {
        synchronized (this) {
            if (list == null) {
                return;
            }
            int lastSize = 0;
            if (this.list != null) {
            	lastSize = this.list.size();
			}
            this.list = list;

            reset(lastSize);
        }
    } 

    private void reset(int lastSize) {
    	showAreaChanged = true;

    	// A list shorter than before can leave startColumn past its end, so the window is
    	// recomputed from the period type.
    	if (lastSize > list.size()) {
			init(mParams.paramsType);
		}
    }

    @Override
    protected void focusChange(int column, boolean isLeave) {
        super.focusChange(column, isLeave);
        synchronized (this) {
            if (list == null) {
                return;
            }
            focusColumn = Math.min(column, list.size() - 1);

            if (isLeave) {
                focusColumn = -1;
                if (getOnFoucsChangedListener() != null) {
                    FundNavItem navi = null;
                    if (list.size() > 0) {

                        navi = list.get(list.size() - 1);
                    }
                    getOnFoucsChangedListener().foucsChanged(this, focusColumn, navi);
                }
            }
        }
    }

    @Override
    protected void offsetChanged(int offset, boolean isLeft) {
        super.offsetChanged(offset, isLeft);
        
        synchronized (this) {
            if (list == null) {
                return;
            }
            adjustColumn(offset);
            if(isLeft){
            	defaultColumnIndex = startColumn;
            }
        }
    }

    @Override
    protected void columnChanged(int columns) {
        super.columnChanged(columns);
        synchronized (this) {
            if (list == null) {
                return;
            }
            // Shifting by the change in column count keeps the right edge fixed, e.g. start 100
            // with 250 columns zoomed to 200 gives start 150, still ending at 350; the clamp then
            // keeps the start within 0 to size - columns.
            startColumn += defaultColumns - columns;
            startColumn = Math.max(0, Math.min(startColumn, list.size() - columns));

            defaultColumns = columns;
            defaultColumnIndex = startColumn;

            periodFixed = false; //移动或缩放后，更改tab选择状态
        }
    }

    @Override
    void draw(Canvas canvas) {
        synchronized (this) {
            ArrayList<FundNavItem> list = this.list;
            if (list == null) {
                return;
            }

            int columns = Math.min(list.size(), defaultColumns + startColumn);
            
            if (columns == 0) {
                drawNoData(canvas);
                return;
            }

            if (showAreaChanged) {
                initBundle(list, columns);
            }

            // 1.画横轴
            float max = jcP.getSelectedMax();
            float min = jcP.getSelectedMin();
            float range = max - min;
            // A zero range would divide every ratio by zero; returning also leaves showAreaChanged
            // set for a later draw.
            if (Math.abs(range) < DataUtil.EPSILON) {
            	return;
            }
            jumpDrawTimeCalNum = 0;
            for (int i = startColumn, last = 0; i < columns; i++) {
                if (i - last >= jumpDrawTimeCalNum) {
                    drawTimeCal(list.get(i).date, PaintUtil.GRID_DIVIDER,
                            PaintUtil.TIME_S, i - startColumn);
                    last = i;
                    if(jumpDrawTimeCalNum > 1){
                        i += jumpDrawTimeCalNum - 1;
                    }
                }
            }

            if(showAreaChanged){
                initDrawData(list, columns, max, range);
            }

            if(linearGradient == null){
                linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top,
                		PriceFrame.left, PriceFrame.bottom, 0xFFBFDBF5,
                		0xFFD9EAFA, Shader.TileMode.MIRROR);
            }
            Paint paint = new Paint();
            paint.setShader(linearGradient);

            canvas.drawPath(closePathbg, paint);
            canvas.drawPath(closePath, PaintUtil.PRICE_LINE);
            
            if (columns == 1){
                FundNavItem navi = list.get(0);
                float value = navi.lshb;
                float ratio = (max- value) / range;
                drawOneDotData(ratio);
            }
            drawPriceCal(jcP, true);

            showAreaChanged = false;
            if (focusColumn != -1 && isEnabled()) {
                drawFocusInfo(canvas, list, columns, max,range);
            }
        }
    }

    private void drawFocusInfo(Canvas canvas, ArrayList<FundNavItem> list, int columns, float max, float range) {
        int column = Math.min(startColumn + focusColumn, columns - 1);
        FundNavItem navi = list.get(column);
        float value = navi.lshb;
        float ratio = (max- value)/ range;

        Point pf = getPoint(PriceFrame, focusColumn, ratio);
        canvas.drawLine(pf.x, PriceFrame.top, pf.x, VolumeFrame.bottom,
                PaintUtil.IVH_LINE);
        canvas.drawLine(PriceFrame.left, pf.y, PriceFrame.right, pf.y,
                PaintUtil.IVH_LINE);

        drawFocusBall(pf);

        drawFocousMATop(navi.date, PaintUtil.TIME_F, PaintUtil.F_BG, pf);
        drawFocousPriceLeft(getPercentage(value, df), PaintUtil.V_F, PaintUtil.F_BG, pf);

        if (getOnFoucsChangedListener() != null) {
            getOnFoucsChangedListener(). foucsChanged(this, focusColumn, navi);
        }
    }

    private void initDrawData(ArrayList<FundNavItem> list, int columns,
                                              float max, float range) {
        if (closePath == null) {
            closePath = new Path();
        }else {
		    closePath.reset();
		}

        if (closePathbg == null) {
            closePathbg = new Path();
        }else {
		    closePathbg.reset();
		}

        Point p = null;
        FundNavItem navi = null;
        float strokeWidth = PaintUtil.PRICE_LINE.getStrokeWidth();

        // ratio is 0 at max and 1 at min, e.g. max 20, min -5 and lshb 10 give (20 - 10) / 25 =
        // 0.4. The fill starts at the frame bottom and follows each point raised by the stroke
        // width, then closes under the last point.
        if (startColumn < columns) {
            navi = list.get(startColumn);
            float value = navi.lshb;
            float ratio = (max- value) / range;

            p = getPoint(PriceFrame, 0, ratio);

            closePath.moveTo(p.x, p.y);
            closePathbg.moveTo(p.x, PriceFrame.bottom);
            closePathbg.lineTo(p.x, p.y - strokeWidth);
        }

        for (int i = startColumn + 1; i < columns; i++) {
            navi = list.get(i);
            float value = navi.lshb;
            float ratio = (max- value) / range;

            p = getPoint(PriceFrame, i - startColumn, ratio);

            closePath.lineTo(p.x, p.y);
            closePathbg.lineTo(p.x, p.y - strokeWidth);
        }

        if (p != null) {
            closePathbg.lineTo(p.x, PriceFrame.bottom);
            closePathbg.close();
        }
    }

    private void initBundle(ArrayList<FundNavItem> list, int columns) {
    	int column = startColumn;
        FundNavItem navi = null;
        // Rebasing makes the first visible row 0 percent and every other row its percent change
        // from it, e.g. base 1.25 and ljzf 1.50 give 20; a zero base leaves lshb as it was.
        float base = list.get(column).ljzf;
        if (Math.abs(base) > DataUtil.EPSILON) {
        	while (column < columns) {
        		navi = list.get(column);
                navi.lshb = (navi.ljzf - base) * 100 / base;
        		column++;
        	}
        }
        
        // Because max starts at 0, the range top is never below 0; min starts at Float.MAX_VALUE,
        // so any row lowers it.
        max = 0;
        min = Float.MAX_VALUE;
        column = startColumn;
        while (column < columns) {
        	navi = list.get(column);
            if (max < navi.lshb) {
                max = navi.lshb;
            }
            
            if (min > navi.lshb) {
                min = navi.lshb;
            }
            column++;
        }
        
        if (jcP == null) {
            jcP = new JChartStockAdjust(max, min, 2,false,true);
        } else {
            jcP.init(max, min, 2,false,true);
        }
    }
    
    public Boolean hasLineData() {
    	return list != null;
    }

    public void setParamsType(PeriodType type) {
    	// Reselecting the same tab is skipped unless zoom has cleared periodFixed, in which case
    	// the window is recomputed for the period.
    	if (mParams.paramsType == type && periodFixed) {
            return;
        }

    	mParams.paramsType = type;

        setColumnByParam(type);
        periodFixed = true;
    }

    /**
     * 获取固定周期对应的绘制的点个数
     * @param dateTag //起点以当前数据点为参照
     */
    private int getDefaultColumns(PeriodType paramsType, int dateTag) {
        // Returns how many rows, counting back from index dateTag inclusive, fall within the
        // period; after the increment below, dateTag is a row count, so dateTag - k counts rows
        // from index k through the end row. EAll returns every row, and an unlisted type keeps
        // defaultColumns.
        int result = defaultColumns;
        String top = null;
        String date = null;
        if (dateTag >= 0 && dateTag < list.size()) {
            date = list.get(dateTag).date;
        }
        MyDay md = new MyDay(date);
        int end = dateTag;
        dateTag++;
        switch (paramsType) {
            case EOneMth:
                top = md.getDayOneMthBefore();
                break;
            case EThrMth:
                top = md.getDayThrMthBefore();
                // For the longer periods the search's upper bound starts a fixed number of rows
                // below the end row; a bound at or below 0 is replaced by the last index further
                // down.
                end -= 30;
                break;
            case EOneYear:
                top = md.getDayOneYearBefore();
                end -= 200;
                break;
            case EThrYear:
                top = md.getDayThrYearBefore();
                end -= 700;
                break;
            case EThisYear:
                top = md.getDayThisYearBefore();
                break;
             case EAll:
                 result = dateTag;
                 return result;
            default:
                return result;
        }
 
        int offset = 0;      
        int jumpMax = md.jumpMax;
        if (!TextUtils.isEmpty(top)) {
            // The lower bound is jumpMax rows back from the end. If that falls before the list
            // start and the first row's date already compares after top, the whole list is inside
            // the period and every row is returned.
            offset = dateTag -jumpMax;
            if (offset < 0) {
                if (dateTag > 0) {
                    FundNavItem item = list.get(0);
                    if (!TextUtils.isEmpty(item.date)) {
                        if (top.compareTo(item.date) < 0) {
                            return dateTag;
                        }
                    }
                }
                offset = 0;
            }
            
            if (end <= 0) {
                end = dateTag - 1;
            }
            
            if (end >= offset) {
                // Binary search comparing date strings lexicographically, which needs rows in
                // ascending date order with a sortable date format. An exact match at index k
                // returns dateTag - k, e.g. 100 rows with top found at index 79 give 21.
                for (int begin = offset; begin < dateTag && end < dateTag;) {
                    offset = (end + begin) >> 1;

                    FundNavItem navi = list.get(offset);
                    date = navi.date;
                    if (TextUtils.isEmpty(date)) {
                        break;
                    }
                    
                    if (top.compareTo(date) < 0) {
                        end = offset -1;
                        
                        // Once the bounds meet, the row at the bound decides: it is counted if its
                        // date is not before top, otherwise one row fewer is returned.
                        if (begin >= end) {
                            if (end < 0) {
                                return dateTag;
                            }
                            
                            navi = list.get(end);
                            result = dateTag - end;
                            if (top.compareTo(navi.date) <= 0) {
                                return result;
                            }
                            return result - 1;
                        }
                        
                    } else if (top.compareTo(date) > 0) {
                        begin = offset +1;
                        if (begin >= end ) {
                            if (begin >= dateTag) {
                                return 0;
                            }
                            
                            navi = list.get(begin);
                            result = dateTag - begin;
                            if (top.compareTo(navi.date) <= 0) {
                                return result;
                            }
                            return result - 1;
                        }
                        
                    }else {
                        result = dateTag - offset;
                        return result;
                    }
                }
            }
        }
        

        // Reached when the search stops without a result, such as on an empty date or when end is
        // below offset; the count is then MyDay's jumpMax.
        return jumpMax;
    }

    private void adjustColumn(int offset) {
        // The offset counts from defaultColumnIndex rather than the current start.
        startColumn = defaultColumnIndex + offset;
        PeriodType type = mParams.paramsType;
        // While a fixed one-month to three-year tab is active, a pan recounts the period to end at
        // the window's last row and refits startColumn. The window thus stays one calendar period
        // long, and its column count can change as the pan crosses spans with more or fewer rows.
        if ((type == PeriodType.EOneMth || type == PeriodType.EThrMth ||
        		type == PeriodType.EOneYear ||type == PeriodType.EThrYear)
                && list.size()>=2 && periodFixed && offset != 0) {
            if (startColumn < 0) {
                startColumn = 0;
                return;
            }
            int end = Math.min(list.size(), startColumn + defaultColumns);
            int defaultColumns = getDefaultColumns(mParams.paramsType, end -1);
            if (defaultColumns <= end) {//结束点数据存在
                saveColumns = Columns = defaultColumns;
                this.defaultColumns = defaultColumns;
                startColumn = end - defaultColumns;
                return;
            }
        }

        startColumn = Math.max(0, Math.min(startColumn, list.size() - defaultColumns));
    }
}
