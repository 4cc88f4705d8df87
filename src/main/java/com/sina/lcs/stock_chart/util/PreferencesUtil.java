/*
 * Persists chart settings in two private SharedPreferences files. The general file holds string
 * arrays joined by a separator and single values whose getter or setter is picked by runtime type.
 * The second file holds indicator parameter arrays serialized as JSON with Gson. Each call opens
 * the file afresh, and most public methods return early or give an empty or default result when
 * the Context is null. Writes use apply for arrays and typed values but commit for indicator
 * settings.
 */
package com.sina.lcs.stock_chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.stock_chart.model.LineType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description：用于SharedPreferences存储
 */
public class PreferencesUtil {
    public final static String KLINE_MAIN_SORT = "kline_main_sort_";//k线主图指标上次选择的框图指标
    public final static String KLINE_SUB_SORT = "kline_sub_sort_";//k线副图指标上次选择的框图指标
    private final static String NAME_OF_PREFERENCE = "chart_module";
    /**
     * Appended after every element, so [a, b] is stored as a##b##, and String.split drops the
     * trailing empty piece on read to give back [a, b]. An element that itself contains this
     * separator comes back as several elements.
     */
    private final static String SEPARATOR = "##";

    public static void saveStringArray(Context context, String key, String[] values) {
        StringBuffer sb = new StringBuffer();
        SharedPreferences sharePreferences = PreferencesUtil.getSharedPreferences(context);

        // A null or empty array writes nothing, so any value already stored under the key stays in
        // place.
        if (values != null && values.length > 0) {
            for (String value : values) {
                sb.append(value);
                sb.append(SEPARATOR);
            }

            SharedPreferences.Editor editor = sharePreferences.edit();
            editor.putString(key, sb.toString());
            editor.apply();
        }
    }

    /**
     * Copies the list into an array and delegates; a null or empty list likewise leaves the stored
     * value untouched.
     */
    public static void saveStringArray(Context context, String key, List<String> listValues) {
        if (listValues != null && !listValues.isEmpty()) {
            String[] strValues = new String[listValues.size()];
            for (int i = 0; i < listValues.size(); i++) {
                strValues[i] = listValues.get(i);
            }
            saveStringArray(context, key, strValues);
        }
    }

    /**
     * 获取Preference设置
     */
    public static String[] getStringArray(Context mContext, String key) {
        if (mContext == null) {
            return new String[]{};
        }
        SharedPreferences settings = getSharedPreferences(mContext);
        // A missing key still goes through split on the default, so this method never returns
        // null.
        return settings.getString(key, "").split(SEPARATOR);
    }

    public static String[] getStringArrayV2(final Context context, final String key) {
        if (context == null) {
            return new String[]{};
        }
        SharedPreferences settings = getSharedPreferences(context);
        // Unlike getStringArray, a missing key returns null, which lets callers tell an unsaved
        // key from a stored one; only a null Context gives an empty array.
        String value = settings.getString(key, null);
        return value != null ? value.split(SEPARATOR) : null;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_OF_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static final String INDEX_SETTING_PREFERENCE = "index_setting";
    private static final String INDEX_SETTING_KEY_PATTERN = "%s:%s:%s";

    /**
     * Stores the parameters as a JSON array under a key built from the line type's value and the
     * title, written synchronously with commit.
     */
    public static void setIndexSetting(Context context, String quoteId, LineType lineType, String title, int[] params) {
        if (context == null) {
            return;
        }
        SharedPreferences settings = getIndexSettingPreferences(context);
        String key = getIndexSettingKey(quoteId, lineType, title);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        editor.putString(key,
                !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params)).commit();
    }

    private static SharedPreferences getIndexSettingPreferences(Context context) {
        return context.getSharedPreferences(INDEX_SETTING_PREFERENCE, Context.MODE_PRIVATE);
    }

    private static String getIndexSettingKey(String quoteId, LineType lineType, String title) {
        return String.format(INDEX_SETTING_KEY_PATTERN, "", lineType.value, title);
    }

    /**
     * Reads back what setIndexSetting stored for the same line type and title and parses it with a
     * TypeToken for int[]; returns null for a null Context or when nothing was saved.
     */
    public static int[] getIndexSetting(Context context, String quoteId, LineType lineType, String title) {
        if (context == null) {
            return null;
        }
        SharedPreferences settings = getIndexSettingPreferences(context);
        String json = settings.getString(getIndexSettingKey("", lineType, title), null);
        if (json == null) {
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<int[]>() {
        }.getType();
        int[] obj = (int[]) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson(gson, json, type));
        return obj;
    }

    /**
     * The value's runtime type picks the editor method; any other type, including null, writes
     * nothing, although apply still runs.
     */
    public static void put(Context context, String key, Object object) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_OF_PREFERENCE,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        editor.apply();
    }

    /**
     * The default's runtime type decides which getter runs, so it must match what put stored:
     * get(ctx, k, 0) reads an int, and SharedPreferences throws ClassCastException if the stored
     * value has another type. A null or unsupported default is returned unchanged without reading.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) return defaultObject;
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_OF_PREFERENCE,
                context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        return defaultObject;
    }
}
