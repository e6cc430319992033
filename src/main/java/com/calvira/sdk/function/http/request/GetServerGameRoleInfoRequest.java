/*
 * Request for a user's server roles or gift list, adding one role ID, which can be set but not
 * read here, to BaseRequest's own fields.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 查询区服角色 / 礼包列表请求
 */
public class GetServerGameRoleInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 8350186324975532617L;

    private String gamersRoleId;

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }
}
