package com.belronia.sdk.analysis.bean;

/**
 * <br>Description: 上报数据的加密方式, type 随请求头 encryptionType 发送
 */
public enum EncryptionType {
    NO_ENCRYPTION(0),
    DES3(1);

    public final int type;

    EncryptionType(int type) {
        this.type = type;
    }
}
