// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    /**
     * Two options only; MPAndroidChart's EasingOption lists many more curves.
     */
    public enum EasingOption {
        Linear, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        if (easing == EasingOption.EaseInOutQuad) {
            return input -> {
                float t = input * 2f;
                if (t < 1f) return 0.5f * t * t;
                t -= 1f;
                return -0.5f * (t * (t - 2f) - 1f);
            };
        }
        return input -> input;
    }
}
