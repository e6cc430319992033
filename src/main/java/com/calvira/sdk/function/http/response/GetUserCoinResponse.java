/*
 * Holds the user's platform-coin balance as one string, readable and writable.
 */
package com.calvira.sdk.function.http.response;

/**
 * 用户平台币
 */
public class GetUserCoinResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
