package com.sina.licaishilibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opening another screen: plainly, with extras, in place of the current one, or as the only
 * screen left (the task cleared). The app's navigation helpers build on it.
 */
public class SinaActivityUtils {

    public static void toNextActivity(Context from, Class<?> to) {
        toNextActivity(from, to, null);
    }

    public static void toNextActivity(Context from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Opens the screen and closes the current one. */
    public static void toNextActivityAndFinish(Activity from, Class<?> to) {
        toNextActivity(from, to);
        from.finish();
    }

    /** Opens the screen as the only one left: every screen of the task is closed. */
    public static void toNextActivityAndClear(Activity from, Class<?> to) {
        Intent intent = new Intent(from, to);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        from.finish();
    }
}
