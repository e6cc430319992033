/*
 * Read-only result holding the user's age as a string.
 */
package com.calvira.sdk.http.response;

/**
 * 实名认证接口（desIdCardUpdate）返回的 data
 */
public class CertificationResponse {

    private String age;

    public String getAge() {
        return age;
    }
}
