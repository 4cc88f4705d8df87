/*
 * Wraps the YoYo animation library. The returned YoYoString is the handle for the animation now
 * running on the view.
 */
package com.sina.licaishilibrary.util;

import android.view.View;

import com.android.uilib.animations.library.Techniques;
import com.android.uilib.animations.library.YoYo;

/**
 * Small view animations used to draw attention to a control.
 */
public class AnimationUtils {

    /**
     * Shakes the view sideways, playing once and then repeatTimes more, each run lasting
     * duration ms.
     */
    public static YoYo.YoYoString shakeView(View view, int repeatTimes, long duration) {
        return YoYo.with(Techniques.Shake).duration(duration).repeat(repeatTimes).playOn(view);
    }
}
