/* Stand-in for the APM instrumentation calls (com.networkbench.agent) left in the app: instrumented calls hand on to the real call; tracing and session calls do nothing. */
package com.networkbench.agent.impl.instrumentation;

import java.io.InputStream;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(is, outPadding, options);
    }
}
