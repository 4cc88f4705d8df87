package gifdecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for android-gif-drawable's native gif decoder (GifInfoHandle's native calls): every
 * picture opens as one 1x1 frame with no next frame. Registered for every Robolectric run in
 * robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {
    }

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static long renderFrame(long gifInfoPtr, android.graphics.Bitmap frameBuffer) {
        return -1;
    }
}
