package com.belronia.sdk.analysis;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>Description: 一次查询出的缓存记录: json 为要发送的事件数组, records 为这些行的 id (发送成功后删除)
 */
public final class CachedRecords {
    public String json;
    public final List<String> records = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
}
