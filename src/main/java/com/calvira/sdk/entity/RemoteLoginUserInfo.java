/*
 * Serializable pair of a message and a UserInfo, with a fixed serialVersionUID.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

public class RemoteLoginUserInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 3528524611312064185L;

    public String message;
    public UserInfo userInfo;
}
