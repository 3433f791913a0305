/*
 * Wraps one shared Gson instance to serialize objects and to parse JSON into an object or a typed
 * list.
 */
package com.e.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson工具
 */
public class EGsonUtils {

    /**
     * Gson is thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON数组转列表，元素为cls类型；空串或"null"得null
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // TypeToken.getParameterized builds List<cls> at runtime, so the elements come out as cls
        // instances rather than generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T toObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return toObject(json, cls);
    }
}
