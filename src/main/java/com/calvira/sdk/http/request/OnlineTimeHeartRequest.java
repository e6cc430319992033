package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 心跳包上传时长的接口
 */
public class OnlineTimeHeartRequest extends BaseRequest {

}
