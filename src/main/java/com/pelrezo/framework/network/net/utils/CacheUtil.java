/*
 * Writes and reads single objects with Java serialization, one file per object under a name chosen
 * by the caller inside the app's cache folder; md5 gives a lowercase MD5 text of a string that can
 * serve as such a name. Both save and read catch every exception, print its stack trace and report
 * the failure as false or null instead of throwing.
 */
package com.pelrezo.framework.network.net.utils;

import android.content.Context;

import com.pelrezo.framework.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in files of the app's cache folder.
 */
public class CacheUtil {

    public static String md5(String text) {
        return StringUtil.getMD5String(text).toLowerCase();
    }

    public static boolean saveObject(Context context, Serializable object, String fileName) {
        // A file of the same name is overwritten, and try-with-resources closes the stream even
        // when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), fileName)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Try.printStackTrace(e);
            return false;
        }
    }

    /**
     * The object kept under fileName, or null when there is none.
     */
    public static Serializable readObject(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A stream that can't be deserialized or cast ends in the catch below and yields null,
            // the same result as a missing file.
            return (Serializable) in.readObject();
        } catch (Exception e) {
            Try.printStackTrace(e);
            return null;
        }
    }
}
