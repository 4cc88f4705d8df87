/*
 * Turns a parsed reply's data array into UsStatus objects, one per JSON object.
 */
package com.sina.licaishi_library.stock.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 美股盘中状态接口的解析：result.data 为 {symbol, status} 数组，每条对应一个 UsStatus。
 */
public class UsStatusParser extends BaseParser {

    /**
     * Stays null when there is no root object or no data array, unlike an empty list for an empty
     * array.
     */
    private List<UsStatus> list = null;

    public UsStatusParser(String json) {
        super(json);
        JSONObject jsonObj = getJsonObj();
        if (jsonObj != null) {
            JSONArray array = jsonObj.optJSONArray("data");
            if (array != null) {
                list = new ArrayList<UsStatus>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries that are not objects are skipped, so [{..}, 5, {..}] yields two
                    // items.
                    if (item != null) {
                        list.add(new UsStatus(item));
                    }
                }
            }
        }
    }

    public List<UsStatus> getList() {
        return list;
    }
}
