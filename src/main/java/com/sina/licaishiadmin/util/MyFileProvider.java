/*
 * Adds nothing to the AndroidX FileProvider; it serves files through content URIs under its own
 * class name.
 */
package com.sina.licaishiadmin.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
