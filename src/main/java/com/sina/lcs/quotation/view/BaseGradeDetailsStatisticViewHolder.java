/*
 * Base for a view holder that shows three kinds of quote data, each tagged with a security's name
 * and symbol: buy and sell price and quantity lists, tick details, and statistics. Subclasses
 * supply all the rendering.
 */
package com.sina.lcs.quotation.view;

import android.view.View;

import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;

import java.util.List;

public abstract class BaseGradeDetailsStatisticViewHolder extends BaseViewHolder {

    public BaseGradeDetailsStatisticViewHolder(View view) {
        super(view);
    }

    public abstract void setGrades(String securityName, String securitySymbol, List<Double> buyPrices, List<Double> sellPrices, List<Long> buyQuantities, List<Long> sellQuantities);
    public abstract void setDetails(String securityName, String securitySymbol, List<VMTick> cells);
    public abstract void setStatistics(String securityName, String securitySymbol, VMStatistics statistics);
}
