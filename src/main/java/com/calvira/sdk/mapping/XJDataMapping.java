/*
 * Converts JSON strings into a login config object or a list of share configs using Gson. Null,
 * empty or malformed input that throws JsonSyntaxException yields a fresh default object or an
 * empty list instead of an exception.
 */
package com.calvira.sdk.mapping;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvira.sdk.base.login.CalviRaLoginConfigInfo;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class XJDataMapping {

    /**
     * json -> LoginConfig
     */
    public static CalviRaLoginConfigInfo json2LoginConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return new CalviRaLoginConfigInfo();
        }

        try {
            return new Gson().fromJson(json, CalviRaLoginConfigInfo.class);
        } catch (JsonSyntaxException e) {
            return new CalviRaLoginConfigInfo();
        }
    }

    /**
     * json -> ShareConfigList
     */
    public static List<CalviRaShareConfigInfo> json2ShareConfigList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        try {
            // The TypeToken keeps the element type, so Gson builds CalviRaShareConfigInfo elements
            // for the list.
            return new Gson().fromJson(json, new TypeToken<List<CalviRaShareConfigInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here. The fallback is a new mutable list on each
            // call, never a shared instance.
            return new ArrayList<>();
        }
    }
}
