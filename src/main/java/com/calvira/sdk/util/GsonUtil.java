/*
 * Converts lists to and from JSON with a new Gson instance on each call.
 */
package com.calvira.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GsonUtil {
    public static <T> String list2Json(Collection<T> dataList) {
        // An empty collection gives "" rather than "[]"; json2List turns "" back into an empty
        // list.
        if(dataList.isEmpty()) return "";
        Gson gson = new Gson();
        return gson.toJson(dataList);
    }

    public static  <T> List<T> json2List(String json, Class<T> clazz){
        if (TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // Building the List<clazz> type makes Gson create clazz elements instead of generic maps.
        return gson.fromJson(json,TypeToken.getParameterized(List.class, clazz).getType());
    }
}
