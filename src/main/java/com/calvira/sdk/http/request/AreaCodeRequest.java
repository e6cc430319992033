/*
 * Adds one private areaCode string to BaseRequest; no accessors are declared for it.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class AreaCodeRequest extends BaseRequest {
    //国家ID
    private String areaCode;

}
