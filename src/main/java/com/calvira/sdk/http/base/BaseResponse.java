/*
 * Serializable, cloneable holder for the code, msg and exts strings of a response, with accessors
 * and a toString for logging.
 */
package com.calvira.sdk.http.base;

import java.io.Serializable;

public class BaseResponse implements Cloneable, Serializable {

    private static final long serialVersionUID = 8332759807975698187L;

    private String code;
    private String msg;
    private String exts;

    /**
     * Object.clone gives a field-by-field copy; since all three fields are immutable Strings,
     * changing the copy's fields never alters the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCode() {
        return code;
    }

    public String getExts() {
        return exts;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", exts='" + exts + '\'' +
                '}';
    }

}
