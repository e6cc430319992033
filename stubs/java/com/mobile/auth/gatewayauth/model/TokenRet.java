// Stand-in for the Ali number-auth SDK's TokenRet: a token result, read from the JSON the stand-in's helper writes ({"code","msg","token"}).
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public TokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    /**
     * Unreadable JSON gives code "-1", so getCode() is never null.
     */
    public static TokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new TokenRet(object.optString("code", "-1"), object.optString("msg"),
                    object.has("token") ? object.getString("token") : null);
        } catch (JSONException | NullPointerException e) {
            return new TokenRet("-1", String.valueOf(e.getMessage()), null);
        }
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code).put("msg", msg).put("token", token);
        } catch (JSONException e) {
            // keys and values are plain strings
        }
        return object.toString();
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
