/*
 * Each instance is tied to one folding view and one arrow; toggle reads the view's visibility to
 * choose the direction, and animate sets its layout height frame by frame.
 */
package com.sina.lcs.aquote.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a view open or shut with a height animation: toggle() opens a hidden view to the given
 * height (in dp) and shuts a shown one to zero, turning the arrow view half a turn each time.
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final View arrowView;
    private final int heightPx;

    private HiddenAnimUtils(Context context, View hideView, View arrowView, int heightDp) {
        this.hideView = hideView;
        this.arrowView = arrowView;
        // Rounds to the nearest pixel: 100dp at density 2.625 gives 262.5 + 0.5, cast to 263.
        this.heightPx = (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrowView, int heightDp) {
        return new HiddenAnimUtils(context, hideView, arrowView, heightDp);
    }

    public void toggle() {
        if (arrowView != null) {
            // rotationBy adds to the current angle, so successive toggles swing the arrow back and
            // forth.
            arrowView.animate().rotationBy(180f).setDuration(DURATION).start();
        }
        if (hideView.getVisibility() == View.VISIBLE) {
            animate(hideView.getHeight(), 0, true);
        } else {
            // Made visible before growing, so the growth from height 0 is seen.
            hideView.setVisibility(View.VISIBLE);
            animate(0, heightPx, false);
        }
    }

    private void animate(int from, int to, boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = hideView.getLayoutParams();
            lp.height = (int) a.getAnimatedValue();
            hideView.setLayoutParams(lp);
            // Set to GONE only once the fraction reaches 1, so the view keeps its space until it
            // has shrunk to zero.
            if (hideAtEnd && a.getAnimatedFraction() >= 1f) {
                hideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
