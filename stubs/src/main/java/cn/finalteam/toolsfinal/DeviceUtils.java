// Stand-in for toolsfinal (cn.finalteam.toolsfinal): screen size and dp conversion.
package cn.finalteam.toolsfinal;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
