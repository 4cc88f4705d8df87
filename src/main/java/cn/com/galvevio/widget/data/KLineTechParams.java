/*
 * Shared helpers for building indicator series from a list of KLineItem bars. They provide a
 * per-bar KLineTech store that grows on demand, an N-bar low/high scan written into the shared
 * limit object, a mean absolute deviation over a trailing window, and one exponential moving
 * average step.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.KLineItem;

import java.util.List;

public class KLineTechParams {
	protected List<KLineTech> listParams = null;
	protected ParamsLimit limit = new ParamsLimit();

	/** 获取技术参数项 **/
	protected KLineTech getTechItem(int index) {
		// Returns the entry at index, first appending blank entries until the list holds index + 1
		// items; listParams must be assigned before this runs.
		KLineTech tech = null;
		int nSize = listParams.size();

		if (index >= nSize) {
			for (; index >= nSize; ++nSize) {
				tech = new KLineTech();
				listParams.add(tech);
			}
		} else {
			tech = listParams.get(index);
		}

		return tech;
	}

	/** 获取N周期最低值与最高值 **/
	public void _getNLowHigh(int index, List<KLineItem> listKLines, int periods) {
		// Scans bars max(0, index - periods + 1) through index inclusive, e.g. index 10 with
		// periods 9 scans 2 to 10. _max starts at 0.01, so it stays there if no high exceeds it.
		int i = 0, size = index + 1;
		limit._min = Float.MAX_VALUE;
		limit._max = 0.01f;
		if (index >= periods)
			i = index - periods + 1;

		for (; i < size; ++i) {
			KLineItem klineItem = listKLines.get(i);
			if (klineItem.low < limit._min) {
				limit._min = klineItem.low;
			}

			if (klineItem.high > limit._max) {
				limit._max = klineItem.high;
			}
		}
	}

	/**
	 * Sums |ma - values[i]| over the same trailing window that ends at index.
	 */
	public float _getMD(float[] values, float ma, int index, int periods) {
		int i = 0, size = index + 1;
		float fsum = 0;
		if (index >= periods)
			i = index - periods + 1;

		for (; i < size; ++i) {
			fsum += Math.abs(ma - values[i]);
		}

		float fn = size >= periods ? periods : size + 1;
		fsum = fsum / fn;
		return fsum;
	}

	public float _calcEMA(float fPreEMA, float fCur, int nPeriods) {
		// Weights the previous EMA by (n-1)/(n+1) and the current value by 2/(n+1); for n = 12
		// that is 11/13 and 2/13.
		float fn = nPeriods + 1;
		return (nPeriods - 1) * fPreEMA / fn + fCur * 2.0f / fn;
	}

	public class ParamsLimit {
		public float _max = 0.0f, _min = 0.0f;
	}

	public class RSIMaData {
		public RSIMaData() {
		}

		protected float ma1 = 0.0f, ma2 = 0.0f, ma3 = 0.0f,
				ma4 = 0.0f, ma5 = 0.0f, ma6 = 0.0f;
	}
}
