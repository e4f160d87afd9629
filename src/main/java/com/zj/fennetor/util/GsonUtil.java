/*
 * Wraps one Gson instance, built once in the static initializer and shared by every caller, for
 * converting objects to JSON and back.
 */
package com.zj.fennetor.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson;

    private GsonUtil() {

    }

    static {
        gson = new Gson();
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clsss) {
        return gson.fromJson(json, clsss);
    }
}
