package com.zj.fennetor.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson;

    private GsonUtil() {

    }

    static {
        // One Gson is built once and shared by every call.
        gson = new Gson();
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns Object, so callers must cast the result.
     */
    public static Object fromJson(String json, Class<? extends Object> clsss) {
        return gson.fromJson(json, clsss);
    }
}
