package com.calvira.sdk.tracking;

/**
 * MSA OAID SDK 的版本代: 1.0.0 用旧的监听接口, 1.0.26 起需要证书 (InitCert)
 */
public enum OaidVersion {
    TYPE_1_0_0,
    TYPE_1_0_25,
    TYPE_1_0_26
}
