/*
 * Bridges the gallery's scroll listener to the ImageLoader singleton. The two flags are handed to
 * the base class, and pause and resume simply forward to the singleton, so the effect is shared by
 * everything that uses that loader.
 */
package com.sina.licaishilibrary.ui.widget;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelrezo.framework.finalteam.PauseOnScrollListener;

/**
 * Pauses the app's image loader while the gallery scrolls.
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }
}
