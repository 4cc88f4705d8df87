// Stand-in for the app's video player library (com.sina.lcs.playerlibrary), which can't be had:
// flags shared by the covers of one receiver group.
package com.sina.lcs.playerlibrary.receiver;

import java.util.HashMap;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }
}
