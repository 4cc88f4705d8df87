/*
 * An immutable holder made through its Builder. The context, image loader and theme are required
 * constructor arguments; the function config and the scroll listener are optional and stay null
 * unless set. GalleryFinal.init stores the built instance for global access.
 */
package com.pelrezo.framework.finalteam;

import android.content.Context;

/**
 * The gallery's set-up: its image loader, theme, functions and scroll behaviour.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final PauseOnScrollListener pauseOnScrollListener;

    /**
     * Copies the builder's fields, so changing the builder after build leaves this config as it
     * was.
     */
    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
        pauseOnScrollListener = b.pauseOnScrollListener;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public PauseOnScrollListener getPauseOnScrollListener() {
        return pauseOnScrollListener;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        /**
         * Optional: null when setFunctionConfig was never called, so whoever reads
         * getFunctionConfig has to handle null.
         */
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        /**
         * The setters return the builder, so calls can be chained before build.
         */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        /**
         * Each call makes a new CoreConfig from the builder's current values.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
