/*
 * Reusable drawing state for a yearly K-line chart: time-axis labels, bar rectangles and two
 * close-price paths. init and initPath clear these in place rather than rebuilding them.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class YearKLineDrawData {

	public List<DateTimeScale> timeCals = new ArrayList<DateTimeScale>(3);
	public List<LineRectsToDraw> drawRects = null;
	public Path closePath = null;
	public Path closePathbg = null; // 收盘价背景path

	/**
	 * Clears both lists, creating the rectangle list with room for 30 on first use.
	 */
	public void init() {
		timeCals.clear();
		if (drawRects == null) {
			drawRects = new ArrayList<LineRectsToDraw>(30);
		} else {
			drawRects.clear();
		}
	}

	/**
	 * Allocates each path once, then resets it on later calls so earlier segments do not carry
	 * over.
	 */
	public void initPath() {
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
	}

	public class DateTimeScale {
		public DateTimeScale() {
		}

		public String strTime = null;
		/**
		 * Stays -1 until a bar index is assigned.
		 */
		public int timeIndex = -1;
	}

	public class LineRectsToDraw {
		public LineRectsToDraw() {
		}

		public Rect rect = null;
		public boolean isFall = false; // 是否是跌
	}
}
