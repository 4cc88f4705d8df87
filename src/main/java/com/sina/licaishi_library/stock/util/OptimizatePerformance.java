/*
 * Static helpers that switch rendering paths: one sets the hardware-acceleration flag on an
 * Activity's window, the other makes a single View draw through a software layer, overriding
 * acceleration for that View alone.
 */
package com.sina.licaishi_library.stock.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class OptimizatePerformance {

	// 为窗口开启硬件加速
	public static void openHardwareAccelerate(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	// 将该view改为软件绘制
	public static void closeHardwareAccelerate(View view) {
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public static void optimizate() {
	}
}
