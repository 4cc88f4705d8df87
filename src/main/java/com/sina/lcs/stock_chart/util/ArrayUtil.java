/*
 * Returns a new array one element longer than src, holding src's values followed by addItem. src
 * itself is left as it is.
 */
package com.sina.lcs.stock_chart.util;

public class ArrayUtil {

    public static float[] copyAndAdd(float[] src, float addItem) {
        float dst[] = new float[src.length + 1];
        System.arraycopy(src, 0, dst, 0, src.length);
        dst[dst.length - 1] = addItem;
        return dst;
    }
}
