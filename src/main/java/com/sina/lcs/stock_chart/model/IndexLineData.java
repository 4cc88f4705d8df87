/*
 * Holds one chart indicator series: a name, a color, flags for circle or bar drawing, and either a
 * float array or an array of ResonanceKD entries. updateOrAddData is built on addLatest and
 * updateData. It overwrites in place, grows the array, appends or ignores the input, depending on
 * where from falls against the current length. copy and copyAndAdd build new instances through the
 * private constructor, each with its own data array, while resonanceData is shared with the
 * source.
 */
package com.sina.lcs.stock_chart.model;

import android.util.Log;

import com.sina.lcs.stock_chart.util.ArrayUtil;

import java.io.Serializable;
import java.util.Arrays;

public class IndexLineData implements Serializable {
    private static final String TAG = "IndexLineData";
    public String  name;
    public boolean drawCircles; // 是否对股价进行圆点绘制
    public float[] data;
    public int     color;
    public boolean barLine;

    public ResonanceKD[] resonanceData;

    /**
     * Used only by copy and copyAndAdd, which fill the fields themselves; neither sets
     * drawCircles, so copies keep false.
     */
    private IndexLineData() {
    }

    public IndexLineData(String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }
    public IndexLineData(String name, float[] data, int color, boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    public IndexLineData(boolean drawCircles, String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.drawCircles = drawCircles;
    }

    public IndexLineData(String name, ResonanceKD[] resonanceData, int color, boolean barLine) {
        this.name = name;
        this.resonanceData = resonanceData;
        this.color = color;
        this.barLine = barLine;
    }

    /**
     * Builds a fresh array of combined length instead of growing in place: data of 3 plus 2 values
     * gives length 5, with the new values at positions 3 and 4. Null or empty input leaves data
     * untouched.
     */
    public void addLatest(float[] appendData) {
        if (appendData == null || appendData.length == 0) {
            return;
        }
        float[] tmpArray = new float[data.length + appendData.length];
        System.arraycopy(data, 0, tmpArray, 0, data.length);
        System.arraycopy(appendData, 0, tmpArray, data.length, appendData.length);
        data = tmpArray;
    }

    /**
     * Positions past the end are logged and skipped; the array is never grown here.
     */
    public void updateData(int position, float newValue) {
        if (position > data.length - 1) {
            Log.d(TAG, "-----updateData: position > this.data.length - 1");
            return;
        }
        data[position] = newValue;
    }

    /**
     * 更新某一段数据，或者添加尾部数据
     * @param from 从哪一个位置开始修改
     */
    public void updateOrAddData(float[] newData, int from) {
        // With length 5 and three new values: from 2 overwrites 2..4; from 4 copies all old values
        // into a length-7 array, then writes 4..6; from 5 appends; from 6 logs and changes
        // nothing.
        int originLen = this.data.length;
        if (originLen >= newData.length + from) {
            for (int i = from; i < newData.length + from; i++) {
                updateData(i, newData[i - from]);
            }
        } else if (originLen > from) {
            float[] tmp = new float[newData.length + from];
            System.arraycopy(this.data, 0, tmp, 0, this.data.length);
            System.arraycopy(newData, 0, tmp, from, newData.length);
            this.data = tmp;
        } else if (originLen == from) {
            addLatest(newData);
        } else {
            Log.d(TAG, "-----updateOrAddData no update : originLen < from");
        }
    }

    public IndexLineData copyAndAdd(float newData) {
        IndexLineData newOne = new IndexLineData();
        newOne.name = name;
        newOne.color = color;
        newOne.barLine = barLine;
        newOne.resonanceData = resonanceData;
        newOne.data = ArrayUtil.copyAndAdd(data, newData);
        return newOne;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    public IndexLineData copy() {
        IndexLineData newOne = new IndexLineData();
        newOne.name = name;
        newOne.color = color;
        newOne.barLine = barLine;
        newOne.resonanceData = resonanceData;
        newOne.data = Arrays.copyOf(data, data.length);
        return newOne;
    }

    public static class ResonanceKD {
        public int dirRes;
        public float dataK;
        public float dataD;

        public ResonanceKD(int dirRes, float dataK, float dataD) {
            this.dirRes = dirRes;
            this.dataK = dataK;
            this.dataD = dataD;
        }
    }
}
