/*
 * Resolves a uri to a file path: file uris give their path directly, and content uris are queried
 * for the media store's DATA column.
 */
package com.android.uilib.Matisse.Youtu;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of picked pictures.
 */
public class FileUtils {

    /**
     * The file path behind uri: the path of a file uri, or the file column of a media-store
     * entry; null when the uri names no file.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Try-with-resources accepts a null cursor. A provider that refuses the query throws a
            // RuntimeException, which is caught below so that the method returns null.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
