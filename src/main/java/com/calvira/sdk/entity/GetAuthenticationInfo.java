/*
 * Serializable type with no fields, used for certification response data.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 实名认证返回的 data（未读取任何字段）
 */
public class GetAuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 8127405317946425183L;
}
