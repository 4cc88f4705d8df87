package gifdecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for android-gif-drawable's native library (libpl_droidsonroids_gif.so, built for Android
 * only): it is not loaded. Registered for every Robolectric run in robolectric.properties, with
 * ShadowGifInfoHandle as the decoder.
 */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader")
public class ShadowLibraryLoader {
    @Implementation
    protected static void loadLibrary() {
    }
}
