/*
 * Maps list scroll states onto the subclass's pause and resume. Idle always resumes; touch
 * scrolling and flinging pause only when their flag was set in the constructor.
 */
package com.pelrezo.framework.finalteam;

import android.widget.AbsListView;

/**
 * Pauses the gallery's image loading while its grid scrolls (and, if asked, while it flings).
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When both flags are false, pause is never called, but resume still runs each time
        // scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            resume();
        } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            pause();
        }
    }

    /**
     * Per-position scroll events are ignored; only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
