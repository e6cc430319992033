/*
 * Serializable holder for a single third-party number with a getter and setter; the fixed
 * serialVersionUID keeps its serialized form compatible.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

public class GetThirdUserInfo implements Serializable, Cloneable {
    private String thirdpartyNo;

    private static final long serialVersionUID = 3065952355007651548L;

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

}
