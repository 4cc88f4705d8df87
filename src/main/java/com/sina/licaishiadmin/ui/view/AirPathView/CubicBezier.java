/*
 * Maps animation progress through an easing type. With Linear, the only type, ease returns the
 * progress unchanged.
 */
package com.sina.licaishiadmin.ui.view.AirPathView;

/**
 * 动画进度的缓动曲线
 */
public class CubicBezier {

    public enum EaseType {
        Linear
    }

    /**
     * 按缓动曲线换算进度（0~1）
     */
    public static float ease(EaseType easeType, float progress) {
        switch (easeType) {
            case Linear:
            default:
                return progress;
        }
    }
}
