/*
 * Built once through its Builder, whose flags all default to false, so only the features switched
 * on with a setter are offered. Only the camera and preview flags have getters here.
 */
package com.pelrezo.framework.finalteam;

/**
 * What the gallery offers: camera, edit, crop, rotate, preview.
 */
public class FunctionConfig {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    /**
     * A flag of its own, separate from enableCrop; the builder does not tie the two together.
     */
    private final boolean forceCrop;
    private final boolean enableRotate;
    private final boolean enablePreview;

    /**
     * Copies every flag at build time, so the config cannot change afterwards.
     */
    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        forceCrop = b.forceCrop;
        enableRotate = b.enableRotate;
        enablePreview = b.enablePreview;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public static class Builder {
        /**
         * Defaults to false: a bare new Builder().build() turns every feature off.
         */
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean forceCrop;
        private boolean enableRotate;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        /**
         * Can be called more than once; each call takes the current flags into a new config.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
