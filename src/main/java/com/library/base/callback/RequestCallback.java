/*
 * Reports a request's outcome: data on success, or code and message.
 */
package com.library.base.callback;

public interface RequestCallback<T> {

    void onSuccess(T data);

    void onError(String code, String msg);
}
