/*
 * Holds a server reply envelope as Gson maps it: the JSON key "code" fills errorCode and "msg"
 * fills message. The detail and data fields are matched by their own names, and data takes the
 * caller's generic type.
 */
package com.library.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回内容
 */
public class ApiResponse<T> {
    @SerializedName("code")
    private String errorCode; // 错误码
    @SerializedName("msg")
    private String message; // 错误消息
    private String detail; // 错误详细信息
    private T data; // 对象

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
