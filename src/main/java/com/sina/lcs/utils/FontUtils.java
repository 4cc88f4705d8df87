/*
 * Loads the typeface at fonts/number.otf from the app assets once and applies it to TextViews and
 * Paints. getInstance builds the shared instance on its first call from the application context,
 * and later calls reuse that instance and ignore their context argument.
 */
package com.sina.lcs.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    private static FontUtils ourInstance;
    private Typeface numberTf;

    public static FontUtils getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new FontUtils(context.getApplicationContext());
        }

        return ourInstance;
    }

    private FontUtils(Context context) {
        numberTf = Typeface.createFromAsset(context.getAssets(), "fonts/number.otf");
    }

    public void on(TextView target) {
        target.setTypeface(numberTf);
    }

    public void on(Paint target) {
        target.setTypeface(numberTf);
    }

    public Typeface getNumberTf() {
        return numberTf;
    }
}
