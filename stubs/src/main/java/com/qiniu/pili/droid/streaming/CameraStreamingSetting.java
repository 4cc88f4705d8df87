// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): camera settings, only accepted.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    public enum PREVIEW_SIZE_LEVEL { SMALL, MEDIUM, LARGE }
    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }
    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }

    public static class FaceBeautySetting {
        /**
         * The three levels are dropped in this stub and nothing applies them, unlike the SDK,
         * where they set the built-in beauty filter's strength.
         */
        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
        }
    }

    public CameraStreamingSetting setCameraId(int id) { return this; }
    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) { return this; }
    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) { return this; }
    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) { return this; }
    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) { return this; }
    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE type) { return this; }
    public CameraStreamingSetting setFocusMode(String focusMode) { return this; }
    public CameraStreamingSetting setFrontCameraPreviewMirror(boolean mirror) { return this; }
    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) { return this; }
    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delayMs) { return this; }
    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) { return this; }
}
