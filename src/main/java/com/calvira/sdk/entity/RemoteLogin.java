/*
 * Carries one public String flag with no default and no behaviour.
 */
package com.calvira.sdk.entity;

public class RemoteLogin {
    public String isRemoteLogin;
}
