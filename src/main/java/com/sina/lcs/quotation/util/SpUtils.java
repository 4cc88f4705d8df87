/*
 * Two kinds of storage. Typed key-value pairs go into the private SharedPreferences file
 * "quotation_list_data", and Java-serialized objects go into files under the temp directory.
 * setParam chooses the typed putter from the runtime type of the value. getParam chooses the
 * getter from the type of the default, so a read must pass a default of the same type used for the
 * write. writeFile and readFile find the same file when given the same filePath. I/O errors are
 * printed and never rethrown.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import com.sina.lcs.quotation.model.QuotationListData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 存储,工具类(用于存储文件到手机)
 */

public class SpUtils {

    private static final String FILE_NAME = "quotation_list_data";

    /**
     * SP中写入参数值
     *
     * @param context 上下文
     * @param key     参数名
     * @param value   参数值
     */
    public static void setParam(Context context, String key, Object value) {
        // 定义SP文件名
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Each call opens its own editor and writes exactly one key.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString() text and must be read back with a String
            // default. A null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }

        // Uses apply rather than commit, so getParam sees the new value at once while the disk
        // write happens in the background.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * SP中读取参数值，类型由默认值决定
     *
     * @param context 上下文
     * @param key     参数名
     * @return 参数值
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // If the key was written with a different type, SharedPreferences throws
            // ClassCastException instead of returning the default.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A default of any other type, null included, returns null without reading the file.
            return null;
        }
    }


    public static void writeFile(String filePath, Serializable serializable) {
        // The file lives in the app's temp directory and is always prefixed with
        // "tempFile-". readFile must use the same filePath to find it.
        File file = new File(System.getProperty("java.io.tmpdir"), "tempFile-" + filePath);
        // If createNewFile fails, the error is only printed. The FileOutputStream below creates a
        // missing file itself and truncates an existing one, so each call replaces the earlier
        // contents.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(serializable);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static QuotationListData readFile(String filePath) {
        ObjectInputStream ois = null;
        // Builds the same path as writeFile. A missing file raises FileNotFoundException, which
        // the IOException branch catches, and the method returns null.
        File file = new File(System.getProperty("java.io.tmpdir"), "tempFile-" + filePath);
        QuotationListData serializable = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Only a QuotationListData can be read back; a file holding any other type throws
            // ClassCastException, which is not caught here.
            serializable = (QuotationListData) ois.readObject();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return serializable;
    }
}
