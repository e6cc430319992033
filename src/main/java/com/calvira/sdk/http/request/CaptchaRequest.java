/*
 * Adds two plain strings, gamePlatform and validate, to BaseRequest; each accessor reads or writes
 * its field directly, with no checks or defaults, so unset values stay null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class CaptchaRequest extends BaseRequest {


    private static final long serialVersionUID = -1345872301769035179L;
    private String gamePlatform;
    private String validate;

    public String getGamePlatform() {
        return gamePlatform;
    }

    public String getValidate() {
        return validate;
    }

    public void setGamePlatform(String gamePlatform) {
        this.gamePlatform = gamePlatform;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
