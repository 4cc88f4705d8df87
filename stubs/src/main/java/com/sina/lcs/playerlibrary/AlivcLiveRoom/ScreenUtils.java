// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// screen size helper.
package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;

public class ScreenUtils {
    /** Width of the screen in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
