package com.calvira.sdk.http.network;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 功能描述: （运营神器）用户提交问题上传的请求实体
 */
public class FeedbackRequest extends BaseRequest {
    /**
     * 游戏标识
     */
    public String gamePid;
    /**
     * 游戏版本
     */
    public String gameVersion;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * 手机体ip
     */
    public String ip;
    /**
     * 问题提交时间
     */
    public String feedbackDate;
    /**
     * 反馈类型
     */
    public String feedbackType;
    /**
     * 反馈标题
     */
    public String feedbackTitle;
    /**
     * 问题描述
     */
    public String feedbackQuestion;
}
