/*
 * Adapts two public fields to IUserInfo: the login name and user number come from the fields,
 * while the token is always empty and both binding checks always return false.
 */
package com.calvira.sdk.entity;

import com.calvira.sdk.base.entity.IUserInfo;

public class HCUserInfo implements IUserInfo {
    public String loginName;
    public String userNo;

    @Override
    public String getXJLoginName() {
        return loginName;
    }

    @Override
    public String getXJUserNo() {
        return userNo;
    }

    @Override
    public String getXJToken() {
        return "";
    }

    @Override
    public boolean hasBindEmail() {
        return false;
    }

    @Override
    public boolean hasBindPhone() {
        return false;
    }
}
