/*
 * Converts JSON to and from objects, creating a new Gson instance on every call.
 */
package com.calvira.sdk.util.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @desc Json 与对象转换
 */
public class ConvertUtil {

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        // Building List<clazz> at runtime keeps the elements typed as clazz; with a plain
        // List.class, Gson would return maps for JSON objects.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String objToString(Object obj) {
        return new Gson().toJson(obj);
    }
}
