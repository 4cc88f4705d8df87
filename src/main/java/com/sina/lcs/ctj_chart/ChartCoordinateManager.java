/*
 * Keeps a chart's value axes and its single time axis, stacks the value axes vertically and maps
 * data points to pixel coordinates. Each axis added gets an id from a counter shared by every
 * manager, and is kept both in a list, which is sorted by level and used for layout and drawing,
 * and in an id map for lookup. Callers sort, then call updateAxisesYCoordinate so each band gets
 * its origin and the time axis sits below them. Values then flow in through updateAxisValue, and
 * setShapeAttributeValues and drawAxises read the resulting ranges. Layout and drawing both
 * dereference the time axis, so it must be set first.
 */
package com.sina.lcs.ctj_chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sina.lcs.ctj_chart.axis.KAxis;
import com.sina.lcs.ctj_chart.axis.KTimeAxis;
import com.sina.lcs.ctj_chart.shape.KShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChartCoordinateManager {
    /**
     * Static, so ids keep rising across all managers and are not reused after destroyAxis.
     */
    private static int AxisId = 0;
    private ArrayList<KAxis> axises = new ArrayList<>();
    private HashMap<Integer, KAxis> idMapAxis = new HashMap<>();
    private KTimeAxis timeAxis;
    private float totalAxisHeight;//所有坐标轴的高度
    private float marginTop;//顶部距离
    private float marginBottom;//底部距离

    public KTimeAxis createTimeAxis(float length, int unitTotalNumber, ArrayList<KTimeAxis.KTimeLabel> labels) {
        timeAxis = new KTimeAxis(length, unitTotalNumber, labels);
        return timeAxis;
    }

    public void setTimeAxis(KTimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    public KTimeAxis getTimeAxis() {
        return timeAxis;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void addAxis(KAxis axis) {
        axis.setAxisId(AxisId++);
        idMapAxis.put(axis.getAxisId(), axis);
        axises.add(axis);
    }

    public void destroyAxis(int axisId) {
        KAxis axis = idMapAxis.get(axisId);
        axises.remove(axis);
        idMapAxis.remove(axisId);
    }

    /**
     * 更新坐标轴某个点的值
     */
    public void updateAxisValue(int axisId, double value) {
        if (idMapAxis.containsKey(axisId)) {
            KAxis axis = idMapAxis.get(axisId);
            if (axis != null) {
                axis.updateAxis(value);
            }
        }
    }

    /**
     * 更新坐标轴的值，以基准值为中心
     *
     * @param close      收盘价
     */
    public void updateAxisValue(int closeAxisId, double close, double baseClose) {
        if (idMapAxis.containsKey(closeAxisId)) {
            KAxis axis = idMapAxis.get(closeAxisId);
            if (axis != null) {
                axis.updateAxis(close, baseClose);
            }
        }
    }

    /**
     * 初始化坐标值
     */
    public void initAxisValue(int axisId) {
        if (idMapAxis.containsKey(axisId)) {
            KAxis axis = idMapAxis.get(axisId);
            if (axis != null) {
                axis.initAxisValue();
            }
        }
    }

    /**
     * 初始化坐标值
     */
    public void initAxisesValue() {
        for (KAxis axis : idMapAxis.values()) {
            axis.initAxisValue();
        }
    }

    /**
     * 排序坐标轴，用于计算y坐标
     */
    public void sortAxises() {
        Collections.sort(axises);
    }

    /**
     * 计算所有坐标轴的高度
     */
    private void countTotalAxisHeight() {
        totalAxisHeight = 0;
        // Sentinel level, so the first non-null axis opens a band unless its level equals this
        // value.
        int axisLevel = Integer.MIN_VALUE + 1;
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            // Only a change of level adds height, so consecutive axes of equal level share one
            // band; this relies on the order set by sortAxises.
            if (axis.getBuilder().getLevel() != axisLevel) {
                totalAxisHeight += axis.getBuilder().getLength();
                axisLevel = axis.getBuilder().getLevel();
            }
        }
    }

    public void drawAxises(Canvas canvas, Paint paint) {
        // The time axis is placed under the stacked bands, so totalAxisHeight must already hold
        // the sum from updateAxisesYCoordinate.
        timeAxis.draw(canvas, paint, marginTop + totalAxisHeight, marginTop, marginBottom);
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            axis.draw(canvas, paint);
        }
    }

    /**
     * 设置坐标轴长度
     *
     * @param axisId 坐标轴id
     * @param length 长度
     */
    public void setAxisLength(int axisId, float length) {
        KAxis axis = idMapAxis.get(axisId);
        if (axis != null) {
            axis.getBuilder().setLength(length);
        }
    }

    /**
     * 更新坐标轴的y坐标
     */
    public void updateAxisesYCoordinate() {
        totalAxisHeight = 0;
        int axisLevel = Integer.MIN_VALUE + 1;
        float length = 0, oy = marginTop;
        for (KAxis axis : axises) {
            if (axis == null) {
                continue;
            }
            // A new level starts a band below the previous one, with oy advanced by that band's
            // length. Example: marginTop 20, levels 0,0,1, lengths 300,300,100 give oy 20, 20,
            // 320, total height 400 and the time axis at 420.
            if (axis.getBuilder().getLevel() != axisLevel) {
                oy += length;
                length = axis.getBuilder().getLength();
                totalAxisHeight += axis.getBuilder().getLength();
                axisLevel = axis.getBuilder().getLevel();
            }
            axis.setOY(oy);
        }
        timeAxis.setOY(marginTop + totalAxisHeight);
    }

    public void setShapeAttributeValues(int axisId, double dataValue, int dataIndex, KShape kShape) {
        KAxis axis = idMapAxis.get(axisId);
        double unit = 0;
        if (axis != null) {
            unit = axis.getAxisUnit();
        }
        // A zero unit comes from a missing axis, a zero length or a range with ticker 0; the shape
        // is then left unchanged.
        if (unit == 0) {
            return;
        }
        double baseValue = axis.getBaseValue();
        float x = timeAxis.axisUnit * dataIndex;
        // y grows downward from the band top, with the base value at the bottom. Example: length
        // 300, 5 mark lines, base 10, ticker 1 give a unit of 4/300 per pixel, so value 12 lands
        // at y 150.
        float y = (float) (axis.getBuilder().getLength() - (dataValue - baseValue) / unit);
        kShape.setX(x);
        kShape.setY(y);

        // OX/OY are absolute canvas positions; X/Y are relative to the axis origin.
        kShape.setOX(timeAxis.getOX() + x);
        kShape.setOY(axis.getOY() + y);
        kShape.setCoordinateHeight(axis.getBuilder().getLength());
        kShape.setCoordinateWidth(timeAxis.getLength());
    }
}
