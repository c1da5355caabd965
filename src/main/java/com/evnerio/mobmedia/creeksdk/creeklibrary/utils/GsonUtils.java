/*
 * Parses JSON into a bean with one shared Gson instance.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson sGson = new Gson();

    /**
     * Returns null for JSON that does not parse into the class.
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // JsonSyntaxException and JsonIOException both extend JsonParseException, so malformed
            // JSON gives null, and Gson itself returns null for a null json.
            return null;
        }
    }
}
