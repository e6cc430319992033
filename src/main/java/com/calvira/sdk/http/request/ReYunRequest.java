/*
 * Holds an appid, a who string and a context map of arbitrary values on top of BaseRequest.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

import java.util.HashMap;

public class ReYunRequest extends BaseRequest {


    private static final long serialVersionUID = 6571860469013519018L;
    private String appid;
    private HashMap<String, Object> context;
    private String who;

    public String getAppid() {
        return appid;
    }

    /**
     * Returns the stored map itself, so changes made through the result alter this request's
     * context.
     */
    public HashMap<String, Object> getContext() {
        return context;
    }

    public String getWho() {
        return who;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Keeps the caller's map reference without copying it.
     */
    public void setContext(HashMap<String, Object> context) {
        this.context = context;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
