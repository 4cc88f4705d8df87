/*
 * Turns a pager scroll offset into drawing progress for a WoWoPathView. play clamps the offset to
 * the startOffset–endOffset window, scales it to 0–1, passes it through CubicBezier.ease and hands
 * it to setProcess. ViewAnimation calls play only for the entry's own page.
 */
package com.sina.licaishiadmin.ui.view.AirPathView;

import android.view.View;

import com.sina.licaishiadmin.ui.view.WoWoPathView;

/**
 * 引导页第 page 页滑动时，按滑动比例（startOffset~endOffset）逐段画出路径
 */
public class WoWoPathAnimation {

    private final int page;
    private final float startOffset;
    private final float endOffset;
    private final CubicBezier.EaseType easeType;
    private final boolean useSameEaseTypeBack;

    public WoWoPathAnimation(int page, float startOffset, float endOffset, CubicBezier.EaseType easeType,
                             boolean useSameEaseTypeBack) {
        this.page = page;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.easeType = easeType;
        this.useSameEaseTypeBack = useSameEaseTypeBack;
    }

    public int getPage() {
        return page;
    }

    /**
     * positionOffset 在 startOffset 之前画 0，在 endOffset 之后画完整路径
     */
    public void play(View view, float positionOffset) {
        float progress;
        // When startOffset equals endOffset, the first two branches cover every offset, so the
        // division below never runs with a zero width.
        if (positionOffset <= startOffset) {
            progress = 0f;
        } else if (positionOffset >= endOffset) {
            progress = 1f;
        } else {
            // Example: start 0.2, end 0.6 and offset 0.5 give (0.5 − 0.2) / 0.4 = 0.75.
            progress = (positionOffset - startOffset) / (endOffset - startOffset);
        }
        progress = CubicBezier.ease(easeType, progress);
        // A view that is not a WoWoPathView ignores the progress.
        if (view instanceof WoWoPathView) {
            ((WoWoPathView) view).setProcess(progress);
        }
    }
}
