/*
 * Picks rounded upper and lower bounds and a cell count for a chart axis so that they cover a
 * given value range. The constructors call init, which tries each candidate count with steps of 1,
 * 2, 3, 4, 5, 6 or 8 times a power of ten. It keeps the first covering range, then swaps in later
 * ones that are no wider, have tidier steps and ends, or have more even margins. The results stay
 * in fields read by the getters, and dealWithBundle can afterwards make the range symmetric about
 * zero.
 */
package cn.com.galvevio.widget;

public class JChartStockAdjust {

    /**
     * These hold the results of the last init call; they are reset to zero at its start and stay
     * zero when no covering range is found.
     */
    private float selectedMax = 0;
    private float selectedMin = 0;
    private int count = 0;
    public float getSelectedMax(){
        return this.selectedMax;
    }

    public float getSelectedMin(){
        return this.selectedMin;
    }

    public int getCount(){
        return this.count;
    }

    private boolean getNotRightNum(float num){
        // This works in hundredths: 0.3 gives 30, which is cut to 3 tenths, and 3 is neither a
        // multiple of 5 nor even, so the result is true. 0.2, 0.35 and any whole number give
        // false.
        int j = Math.round(num * 100);
        if(j % 100 != 0){
            int k  = j;
            if(k % 10 == 0){
                k = (int)(k * 0.1);
            }
            if(k % 5 != 0){
                if(k % 2 != 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reduces a cell count to a smaller count that divides it evenly. With isHand it keeps halving
     * or dividing by 3 while above 5, so 20 becomes 5 and 18 becomes 3. Otherwise it divides once,
     * and only above 9, trying 3, then 4, then 2, so 12 gives 4 and 14 gives 7.
     */
    private int getNarrowCount(int count, boolean isHand){
        int result = count;
        if (isHand) {// 确定混合显示的数据值
            while (result > 5) {
                if (result % 2 == 0) {
                    result = result >> 1;
                } else {
                    if (result % 3 == 0) {
                        result = result / 3;
                    } else {
                        break;
                    }
                }
            }
        } else {
            if (result > 9) {// 确定单独显示的数据值
                if (result % 3 == 0) {
                    result = result / 3;
                } else {
                    if (result % 4 == 0) {
                        result = result >> 2;
                    } else {
                        if (result % 2 == 0) {
                            result = result >> 1;
                        }
                    }
                }
            }
        }
        return result;
    }

    public JChartStockAdjust(float max, float min, int digit, boolean isHand){
        init(max, min, digit, isHand, false);
    }

    public JChartStockAdjust(float max, float min, int digit, boolean isHand, boolean allowNegative){
        init(max, min, digit, isHand, allowNegative);
    }

    /**
     *
     * @param max 调整前最大值
     * @param min 调整前最小值
     * @param digit 数字小数点后的个数
     * @param isHand 混合与单独的显示的格子数
     * @param allowNegative 是否允许最小值为负
     */
    public void init(float max, float min, int digit, boolean isHand, boolean allowNegative){
        selectedMax = 0;
        selectedMin = 0;
        count = 0;
        // Each candidate range is built around this centre after rounding it to the step.
        float mid = 0.5F * (max + min);
        int[] nCountSeries;
        if (isHand) {// 标准开关
            nCountSeries = new int[] {
                    4, 5, 6, 8, 9, 10, 12, 15, 16, 18, 20
            };
        } else {
            nCountSeries = new int[] {
                    4, 5, 6, 7, 8, 9, 10, 12, 14, 15, 16, 18, 20
            };
        }

        int[] nKeyFactorSeries = {1, 2, 3, 4, 5, 6, 8};
        float distance = max - min;// 上下间距
        boolean isFound = false;
        float fSelectedTotal = 0;

        int nKeyFactorNum = nKeyFactorSeries.length;
        int nCountNum = nCountSeries.length;
        // Counts are tried in increasing order, and a later count replaces the current choice only
        // if it passes the checks below.
        for (int countIndex = 0; countIndex < nCountNum; ++countIndex) {
            int nCount = nCountSeries[countIndex];
            float distanceAverage = distance / (float) (nCount);

            // The step starts at the smallest unit allowed by digit, such as 0.1 for digit 1, and
            // grows tenfold on each pass of the while loop until some step yields a covering
            // range.
            float keyFactor = (float) Math.pow(10, -digit);
            boolean isDone = false;
            while (!isDone) {// 取精度因子，选择合适的
                for (int kfIndex = 0; kfIndex < nKeyFactorNum; ++kfIndex) {
                    float f = nKeyFactorSeries[kfIndex] * keyFactor;
                    // 为了防止计算存在误差(差0.000001),取不小于计算值的数
                    if ((f - distanceAverage) > -0.000001F) {
                        float max2, min2;
                        // Both branches span exactly nCount steps with ends on multiples of f; for
                        // odd counts the rounded point lies half a step above the span's centre.
                        if ((nCount & 0x01) == 1) {// 奇数格：中心值按半格偏移后取整
                            max2 = (float) Math.round((mid + 0.5 * f) / f) * f;
                            max2 += (nCount - 1) * 0.5F * f;// 最大值取整后，向上扩展

                            min2 = (float) Math.round((mid + 0.5 * f) / f) * f;
                            min2 -= (nCount + 1) * 0.5F * f;// 最小值取整后，向下扩展
                        } else {
                            // Example: max 9.3, min 1.2, digit 1, count 4 give an average of
                            // 2.025, so the first step not below it is 3; 5.25/3 rounds to 2,
                            // giving 12 and 0, which covers the input.
                            max2 = (float) Math.round(mid / f) * f;
                            max2 += 0.5F * nCount * f;// 最大值取整后，向上扩展

                            min2 = (float) Math.round(mid / f) * f;
                            min2 -= 0.5F * nCount * f;// 最小值取整后，向下扩展
                        }
                        // The top may equal max within the tolerance, but min2 must fall strictly
                        // below min, or else the next factor is tried.
                        if ((max2 - max) > -0.000001F) {
                            if ((min2 - min) < -0.000001F) {
                                if (min2 < 0 && !allowNegative) {// 不允许负值时以0为下限
                                    // Shifts the whole range up so that it starts at 0 while
                                    // keeping its span.
                                    max2 -= min2;
                                    min2 = 0;
                                }

                                // 表示有结果；找最符合要求的结果!
                                isDone = true;
                                // Any break below only leaves the factor loop; isDone is already
                                // set, so the while loop ends too and the next count is tried with
                                // the current choice kept.
                                if (isFound) {// 跨度更大或格值不规整时不采用
                                    int indexN = getNarrowCount(nCount, isHand);

                                    // After narrowing, the label step must be 0.01, 0.1 or pass
                                    // getNotRightNum, and the span must not exceed the chosen
                                    // span.
                                    float scale_value = (max2 - min2) / (float)(indexN);
                                    if ((Math.round(scale_value * 100) != 1
                                            && Math.round(scale_value * 10) != 1
                                            && getNotRightNum(scale_value))
                                            || max2 - min2 > fSelectedTotal) {
                                        break;
                                    }

                                    // 若高度相同，则取上下留白更均衡的值
                                    if (max2 - min2 == fSelectedTotal) {
                                        // This is the difference between the top and bottom
                                        // margins; the candidate wins only if it is strictly
                                        // smaller.
                                        float scale_value2 = Math.abs(max2 - max - (min - min2));
                                        float scale_selected = Math.abs(selectedMax - max - (min - selectedMin));
                                        if (scale_value2 >= scale_selected) {
                                            break;
                                        }
                                    }

                                    if (getNotRightNum(max2) || getNotRightNum(min2)) {// 端点不规整则不采用
                                        break;
                                    }
                                    selectedMax = max2;
                                    selectedMin = min2;
                                    count = nCount;
                                } else {
                                    isFound = true;
                                    selectedMax = max2;// 最后选中的坐标
                                    selectedMin = min2;
                                    count = nCount;
                                }

                                // This line is reached only after a candidate is accepted, so it
                                // always holds the current choice's span.
                                fSelectedTotal = (max2 - min2);// 上下间距总值
                                break;
                            }
                        }
                    }
                }

                keyFactor *= 10F;// 乘以的因子值(在精度因子的基础上乘以10、100、1000...)
            }
        }
        // The cell count is replaced by its narrowed value, which stays 0 if nothing was found.
        count = getNarrowCount(count, isHand);
    }

    /**
     * Uses the larger magnitude for both ends, so 12 and -3 become 12 and -12; count is unchanged.
     */
    public void dealWithBundle(){
        selectedMax = Math.max(Math.abs(selectedMax), Math.abs(selectedMin));
        selectedMin = -selectedMax;
    }
}
