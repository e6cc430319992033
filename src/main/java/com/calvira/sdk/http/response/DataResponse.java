package com.calvira.sdk.http.response;

/**
 * 接口返回外层 {code, msg, data}；code 为 100 表示成功
 */
public class DataResponse<T> {

    public int code;
    public String msg;
    public T data;
}
