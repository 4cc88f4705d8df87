/*
 * Builds an Android Bundle from an optional VC_NAME string plus alternating key/value varargs,
 * storing each value with the put method that matches its runtime type.
 */
package com.sina.lcs.quotation.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class BundleHelper {

    public static String  stockName;

    /**
     * objects must alternate key, value: an odd count throws ArrayIndexOutOfBoundsException when
     * reading the last value, and a null key throws NullPointerException on toString.
     */
    public static Bundle obtainArg(String vcName, Object... objects) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(vcName)) {
            bundle.putString("VC_NAME", vcName);
        }

        if (objects != null) {
            int length = objects.length;
            for (int i = 0; i < length; i += 2) {
                String key = objects[i].toString();
                Object obj = objects[i + 1];
                // Checks run in this order, so any CharSequence is stored as a String and a value
                // that is both Parcelable and Serializable is stored as Parcelable; other types,
                // and null values, are skipped.
                if (obj instanceof CharSequence) {
                    bundle.putString(key, obj.toString());
                } else if (obj instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(key, (int) obj);
                } else if (obj instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) obj);
                } else if (obj instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) obj);
                }
            }
        }
        return bundle;
    }
}
