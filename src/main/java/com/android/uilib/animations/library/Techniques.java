/*
 * Each constant builds a fresh Animator for its target. YoYo sets the duration and starts it, and
 * YoYoString.stop resets exactly the properties used here, translationX and alpha.
 */
package com.android.uilib.animations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations that {@link YoYo} plays: a bounce in from the right and a horizontal shake.
 */
public enum Techniques {

    BounceInRight {
        @Override
        Animator create(View target) {
            // Width 0 means the view is not yet measured, so 300 is used. A view at left 40 with
            // width 200 starts 240 px to the right, overshoots to -30 and settles at 0.
            float width = target.getWidth() > 0 ? target.getWidth() : 300f;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, "translationX", width + target.getLeft(), -30f, 10f, 0f));
            return set;
        }
    },

    Shake {
        @Override
        Animator create(View target) {
            return ObjectAnimator.ofFloat(target, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        }
    };

    abstract Animator create(View target);
}
