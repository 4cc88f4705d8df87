/*
 * Orders MOptionalModel ascending, first ranking stocks that SinaLcsUtil.isStockNormal rejects
 * below all normal ones. Normal stocks are then compared by getDrift_rate() parsed as a float,
 * with an empty rate taken as VALUE_MIN. A null model compares equal to anything, and non-numeric
 * rates make Float.parseFloat throw.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.Comparator;

/**
 * 涨幅比较器
 */

public class StockRateComparable implements Comparator<MOptionalModel> {

    /**
     * -1e10 as a float lies below any realistic rate, so a normal stock with a missing rate sorts
     * lowest among normal stocks.
     */
    private static final String VALUE_MIN = "-10000000000";

    @Override
    public int compare(MOptionalModel mOptionalModel1, MOptionalModel mOptionalModel2) {
        float value1;
        float value2;

        if(null == mOptionalModel1 || null == mOptionalModel2){
            return 0;
        }

        // An abnormal model is always "less" than a normal one; two abnormal models are equal.
        boolean normal1 = SinaLcsUtil.isStockNormal(mOptionalModel1);
        boolean normal2 = SinaLcsUtil.isStockNormal(mOptionalModel2);
        if(!normal1 || !normal2){
            return normal1 == normal2 ? 0 : (normal1 ? 1 : -1);
        }

        String drift_rate1 = mOptionalModel1.getDrift_rate();
        String drift_rate2 = mOptionalModel2.getDrift_rate();

        if (TextUtils.isEmpty(drift_rate1)) {
            drift_rate1 = VALUE_MIN;
        }
        if (TextUtils.isEmpty(drift_rate2)) {
            drift_rate2 = VALUE_MIN;
        }

        value1 = Float.parseFloat(drift_rate1);
        value2 = Float.parseFloat(drift_rate2);

        return Float.compare(value1, value2);
    }
}
