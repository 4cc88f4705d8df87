/*
 * Buy and sell points for one stock, each a time in seconds plus a b or s direction.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.List;

public class AStockBsInfo implements Serializable {
    public String stock; // 当前个股
    public List<BsModel> info;  // 买卖点集合

    public static class BsModel implements Serializable {
        public long dt; // 时间
        public String val; // 买卖点方向 b or s

        /**
         * For example, dt 60 gives 60000.
         */
        public long getOptiontime() {//模型时间单位是秒，图表用的是毫秒
            return 1000 * dt;
        }
    }
}
