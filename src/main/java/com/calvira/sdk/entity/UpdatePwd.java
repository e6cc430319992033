/*
 * Serializable type with no fields, used for password-change response data.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 修改密码返回的 data（未读取任何字段）
 */
public class UpdatePwd implements Serializable {

    private static final long serialVersionUID = -1958347611085519634L;
}
