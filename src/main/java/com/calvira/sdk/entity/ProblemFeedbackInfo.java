/*
 * Name and id of a feedback category, set only by the constructor; only the name has a getter.
 */
package com.calvira.sdk.entity;

/**
 * 问题反馈的问题类型
 */
public class ProblemFeedbackInfo {

    private String problemId;
    private String problemName;

    public ProblemFeedbackInfo(String problemId, String problemName) {
        this.problemId = problemId;
        this.problemName = problemName;
    }

    public String getProblemName() {
        return problemName;
    }
}
