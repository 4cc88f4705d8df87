package com.sina.licaishilibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opening the next screen: the base of the app's ActivityUtils/MsgUtils.
 */
public class SinaActivityUtils {

    public static void toNextActivity(Context context, Class<?> activityClass) {
        toNextActivity(context, activityClass, null);
    }

    /** extras, when given, go on the intent. */
    public static void toNextActivity(Context context, Class<?> activityClass, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the next screen and closes this one. */
    public static void toNextActivityAndFinish(Activity activity, Class<?> activityClass) {
        if (activity == null) {
            return;
        }
        toNextActivity(activity, activityClass);
        activity.finish();
    }

    /** Opens the next screen on a new task: every screen before it is gone, back does not return to them. */
    public static void toNextActivityAndClear(Activity activity, Class<?> activityClass) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
