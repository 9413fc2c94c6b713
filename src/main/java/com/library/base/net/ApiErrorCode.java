/*
 * Lists the error codes passed to ApiListener.onError, each carrying a string identical to its
 * constant name. It also turns a code into user-facing text taken from the app's string resources.
 */
package com.library.base.net;

import android.content.Context;

import com.library.base.AppResources;

/**
 * 接口错误码类型
 */
public enum  ApiErrorCode {

    ERROR_NET_WORK("ERROR_NET_WORK"), //未知的网络请求错误
    ERROR_SERVICE_RESULT("ERROR_SERVICE_RESULT"),//服务端返回失败
    ERROR_NOT_NET("ERROR_NOT_NET"), //没有网络
    ERROR_TIME_OUT("ERROR_TIME_OUT"), //连接超时
    ERROR_UNKNOWN_HOST("ERROR_UNKNOWN_HOST"), //未知的host
    ERROR_JSON_EXCEPTION("ERROR_JSON_EXCEPTION"),//json字符串异常
    ERROR_TOKEN_INVALID("ERROR_TOKEN_INVALID"), //token失效


    ERROR_EMPTY_DATA("ERROR_EMPTY_DATA"), //obj 字段内容为空

    ;

    private String errorCode;

    ApiErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Scans every constant for an exact, case-sensitive match. An unknown or null string gives
     * ERROR_NET_WORK. The receiver is not used, so the method can be called on any constant.
     */
    public ApiErrorCode value(String errorCode){
        for (ApiErrorCode apiErrorCode : ApiErrorCode.values()){
            if(apiErrorCode.errorCode.equals(errorCode)){
                return apiErrorCode;
            }
        }
        return ERROR_NET_WORK;
    }

    public String getErrorCode() {
        return errorCode;
    }


    /**
     * 获取错误码对应的消息内容
     */
    public String getMessage(Context context){
        String msg = null;
        // The switch cannot receive null, because each constant passes a string literal.
        // ERROR_NET_WORK, ERROR_SERVICE_RESULT and the default case share the generic failure
        // text.
        switch (errorCode) {
            case "ERROR_NOT_NET":
                msg = context.getString(AppResources.string.network_not_connected);
                break;
            case "ERROR_TIME_OUT":
                msg = context.getString(AppResources.string.network_request_timeout);
                break;
            case "ERROR_UNKNOWN_HOST":
                msg = context.getString(AppResources.string.the_unknown_domain_name);
                break;
            case "ERROR_JSON_EXCEPTION":
                msg = context.getString(AppResources.string.data_format_exception);
                break;
            case "ERROR_TOKEN_INVALID":
                msg = context.getString(AppResources.string.token_expired);
                break;
            case "ERROR_EMPTY_DATA":
                msg = context.getString(AppResources.string.no_data);
                break;
            case "ERROR_NET_WORK":
            case "ERROR_SERVICE_RESULT":
            default:
                msg = context.getString(AppResources.string.network_request_failed);
                break;
        }
        return msg;
    }
}
