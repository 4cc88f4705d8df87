/*
 * Pairs one point with the paint used to draw at it.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Paint;
import android.graphics.Point;

public class MinuteDrawData {

	public Point pointV = null;
	public Paint paintL = null;

	public MinuteDrawData() {
	}
}
