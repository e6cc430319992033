/*
 * Exposes four public string fields on top of BaseRequest with no accessors; callers assign them
 * directly, and unset fields stay null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

public class QuestionRequest extends BaseRequest {
    /**
     * *问题反馈标题类型
     */
    public String feedbackType;
    /**
     * *订单订单号/操作时间
     */
    public String feedbackDate;
    /**
     * *问题描述
     */
    public String feedbackQuestion;
    /**
     * *联系电话或QQ
     */
    public String feedbackTitle;
}
