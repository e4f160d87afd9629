package com.zj.fennetor.util.qiniu;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.utils.StringMap;

import java.lang.reflect.Type;
import java.util.Map;

public final class Json {

    private Json() {
    }

    /**
     * 编码返回字符串
     *
     * @param stringMap
     * @return String
     */
    public static String encode(StringMap stringMap) {
        // Null entries in the map are left out of the output, unlike encode(Object), which writes
        // them as JSON null.
        return new Gson().toJson(stringMap.map());
    }

    /**
     * 将对象转换成json格式
     *
     * @param object
     * @return String
     */
    public static String encode(Object object) {
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }

    /**
     * 将字符串转换成对象
     *
     * @param text     json格式字符串
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T decode(String text, Class<T> classOfT) {
        return new Gson().fromJson(text, classOfT);
    }

    /**
     * 将json格式字符串转换成StringMap对象
     *
     * @param text json格式字符串
     * @return StringMap
     */
    public static StringMap decode(String text) {
        Type mapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        // With Object as the value type, Gson reads every JSON number back as a Double, so an
        // integer arrives as a value like 3.0.
        Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(text, mapType);
        return new StringMap(map);
    }

}
