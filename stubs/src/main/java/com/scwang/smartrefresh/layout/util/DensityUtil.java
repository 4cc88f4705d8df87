// Stand-in for SmartRefreshLayout 1.x's DensityUtil (com.scwang.smartrefresh.layout.util), which
// 2.0.5 names SmartUtil: dp to px at the device density.
package com.scwang.smartrefresh.layout.util;

public class DensityUtil {
    public static int dp2px(float dpValue) {
        return SmartUtil.dp2px(dpValue);
    }
}
