/*
 * Every navigation path builds an explicit Intent for the target class. The finishing variants
 * start the next page before finishing the current one.
 */
package com.sina.licaishilibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转的公共方法（应用的 ActivityUtils、MsgUtils 继承它）：打开页面、带参数打开、
 * 打开后关闭当前页、清空任务栈后打开。
 */
public class SinaActivityUtils {

    public static void toNextActivity(Context context, Class<?> cls) {
        toNextActivity(context, cls, null);
    }

    public static void toNextActivity(Context context, Class<?> cls, Bundle extras) {
        // A null context is ignored silently: the caller gets no page and no error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an Activity, such as the Application, has no task to start into,
        // so NEW_TASK must be added or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toNextActivityAndFinish(Activity activity, Class<?> cls) {
        toNextActivity(activity, cls);
        // Finishing after startActivity keeps the current page alive until the next one has been
        // launched.
        activity.finish();
    }

    /** 清空当前任务栈后打开 cls（如退出到启动页） */
    public static void toNextActivityAndClear(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they clear the whole task
        // before the target starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
