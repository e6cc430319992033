package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 上传游戏闪退时长的接口
 */
public class OnlineTimeRequest extends BaseRequest {

}
