/*
 * Parses response JSON with org.json and a shared Gson. It reads the "IsSucceed" flag, pulls a
 * string, object or list stored under a key, or converts whole strings and objects. Keyed lookups
 * use optString, so a missing key reaches Gson as an empty string. Most methods print and swallow
 * errors and return false, "" or null instead.
 */
package com.ixsario.weishiren.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilJSONHelper {

    /**
     * A single Gson instance serves every call; Gson is thread-safe for these conversions.
     */
    private static final Gson gson = new Gson();

    /**
     * 返回是否成功字段的值
     *
     * @param result
     * @return
     */

    public static boolean isSuccess(String result) {
        boolean isRult = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            isRult = jsonObject.getBoolean("IsSucceed");
            return isRult;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            return isRult;
        }
    }

    public static <T> T getSingleBean(String jsonStr, String key, Class<T> clazz) throws Exception {
        T t = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing key gives an empty string, for which Gson returns null; a nested object
            // value arrives as its JSON text and is parsed into clazz.
            t = gson.fromJson(jsonObject.optString(key), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }
    /**
     * Unlike the keyed overload, this one lets Gson's parse exceptions reach the caller.
     */
    public static <T> T getSingleBean(String jsonStr, Class<T> clazz){

        return gson.fromJson(jsonStr, clazz);
    }

    public static String getString(String jsonStr, String keyString) throws Exception {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String json = jsonObject.optString(keyString);
            if (json != null) {
                // Encoding to UTF-8 and decoding back yields a string equal to json.
                result = new String(json.getBytes("UTF-8"), "UTF-8");
            } else {
                result = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * type must describe the whole list, for example new TypeToken<List<Item>>(){}; a missing key
     * or bad JSON returns null.
     */
    public static <T> List<T> getList(String jsonStr, String key, Class<T> clazz, TypeToken<?> type) throws Exception {
        List<T> t = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            t = gson.fromJson(jsonObject.optString(key), type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;

    }

    public static <T> List<T> getList(String jsonStr, Type type) throws Exception {
        List<T> t = null;
        try {
            t = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * 将对象序列化为JSON字符串
     *
     * @param src
     * @return
     */
    public static String toJson(Object src) {
        // A null source gives null rather than Gson's "null" text.
        return src == null ? null : gson.toJson(src);
    }

}
