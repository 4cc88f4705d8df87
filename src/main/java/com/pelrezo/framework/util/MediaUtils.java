/*
 * Reads an audio file's duration through MediaMetadataRetriever and releases the retriever on
 * every path.
 */
package com.pelrezo.framework.util;

import android.media.MediaMetadataRetriever;

/**
 * Facts about local media files.
 */
public class MediaUtils {

    /**
     * Length of the audio file at path in whole seconds, as text; "0" when it can't be read.
     */
    public static String getVoiceDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are rounded to the nearest second: 2500 gives "3" and 1499 gives "1".
            return millis == null ? "0" : String.valueOf(Math.round(Long.parseLong(millis) / 1000.0));
        } catch (RuntimeException e) {
            // A bad path and non-numeric metadata both throw RuntimeExceptions, and both end here.
            return "0";
        } finally {
            try {
                // release() runs whichever way the try ends; it can throw itself, so it has its
                // own catch.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
