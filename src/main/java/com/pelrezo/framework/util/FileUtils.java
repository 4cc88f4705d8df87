/*
 * Static file helpers with no shared state: read the trimmed, non-blank lines of a bundled asset,
 * and check the size, existence or deletion of a file on disk.
 */
package com.pelrezo.framework.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: the lines of a config file in the app's assets, the size of a file, whether a
 * path names an existing file, and deleting one.
 */
public class FileUtils {

    /**
     * Lines of the asset file named name, or null when it can't be read.
     */
    public static List<String> getExpsConfigFile(Context context, String name) {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the reader, and the asset stream under it, on both the normal
        // and the failing path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines holding only whitespace are dropped and kept lines are trimmed, so "  a  "
                // is stored as "a".
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning null rather than an empty list lets a caller tell an unreadable asset from
            // one with no usable lines.
            return null;
        }
        return lines;
    }

    /**
     * Size of file in bytes; a missing file throws.
     */
    public static long getFileSize(File file) throws IOException {
        // File.length() gives 0 for a missing file; the check turns that case into an exception,
        // so 0 can only mean an empty file.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * True when path names an existing file (not a directory).
     */
    public static boolean isFileExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * Deletes the file or empty directory at path; true when nothing is left there.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return true;
        }
        File file = new File(path);
        // A missing file counts as success; a directory that still has entries can't be deleted
        // this way, so it gives false.
        return !file.exists() || file.delete();
    }
}
