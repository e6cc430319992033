/*
 * Role lookup payload: a tips string and a list of rows, both read through getters only.
 */
package com.calvira.sdk.function.http.response;

import java.util.List;

/**
 * 区服角色信息
 */
public class GetServerGameRoleInfoDataResponse {

    private String tips;
    /**
     * 每个区服的每个角色一行
     */
    private List<GetServerGameRoleInfoDataListResponse> list;

    public String getTips() {
        return tips;
    }

    public List<GetServerGameRoleInfoDataListResponse> getList() {
        return list;
    }
}
