// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): screen capture size and density.
package com.qiniu.pili.droid.streaming;

public class ScreenSetting {
    /**
     * Both setters drop their values in this stub, while the SDK keeps them for screen capture.
     */
    public ScreenSetting setSize(int width, int height) { return this; }
    public ScreenSetting setDpi(int dpi) { return this; }
}
