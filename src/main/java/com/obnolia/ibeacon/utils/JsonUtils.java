/*
 * Turns JSON text into string maps, one map per object, with every value kept as text.
 */
package com.obnolia.ibeacon.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON转换工具，嵌套的数组/对象以JSON字符串保存
 */
public final class JsonUtils {

    /**
     * All or nothing: any parse error, including an element that is not an object, gives null
     * instead of a partial list.
     */
    public static List<Map<String, String>> jsonArrayToList(String json) {
        List<Map<String, String>> list = null;
        try {
            JSONArray array = new JSONArray(json);
            list = new ArrayList<Map<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toMap(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Unlike the list variant, a parse error gives an empty map, never null.
     */
    public static Map<String, String> jsonToMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return new HashMap<String, String>();
        }
    }

    private static Map<String, String> toMap(JSONObject obj) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString returns numbers and booleans as their text as well.
            map.put(key, obj.getString(key));
        }
        return map;
    }
}
