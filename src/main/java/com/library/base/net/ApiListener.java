package com.library.base.net;

/**
 * 接口在GET, POST等操作后返回数据的监听
 */
public interface ApiListener<T> {
    /**
     * 错误时调用
     * @param msg 错误信息，一般是调用{@link ApiErrorCode#getMessage(android.content.Context)}方法返回的内容
     */
    void onError(String errorCode,String msg);


    /**
     * 成功时调用
     */
    void onSuccess(T data);

}
