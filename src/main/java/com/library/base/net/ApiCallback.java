/*
 * Turns the OkHttp result of one request into a single call on an ApiListener, posted through a
 * Handler. Transport failures reach onFailure and map to a timeout, unknown-host or general
 * network code. Responses reach onResponse, which logs the exchange, parses the body with
 * org.json, and then either reports a server error or passes the raw text to the onResult hook for
 * a subclass. Errors and successes are delivered only when both the listener and the handler are
 * set, and the stored Context is used only to look up fallback error messages.
 */
package com.library.base.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonSyntaxException;
import com.library.base.utils.AppLogger;
import com.library.base.utils.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 接口调用后的结果回调。处理通用的逻辑
 */

public abstract class ApiCallback<T> implements Callback {

    /**
     * May be null; then notifyError drops the error silently and notifySuccess only logs it.
     */
    private ApiListener<T> listener;
    private final Handler mHandler;
    private Context context;

    ApiCallback(ApiListener<T> listener, Handler handler,Context context) {
        this.listener = listener;
        this.mHandler = handler;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AppLogger.INSTANCE.d("HTTP:接口请求失败：" + call.request().url().toString());

        // Only the exception type picks the code: SocketTimeoutException gives ERROR_TIME_OUT,
        // UnknownHostException gives ERROR_UNKNOWN_HOST, and every other IOException gives
        // ERROR_NET_WORK.
        if (e instanceof SocketTimeoutException) {
            notifyError(ApiErrorCode.ERROR_TIME_OUT);
            return;
        }
        if (e instanceof UnknownHostException) {
            notifyError(ApiErrorCode.ERROR_UNKNOWN_HOST);
            return;
        }
        notifyError(ApiErrorCode.ERROR_NET_WORK);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {

        try {
            // A failed status (not 2xx) is reported by handleUnsuccessful, unless the body is the
            // server's own {"errorCode", "message"} answer, which handleJsonBody reports with its
            // message. peekBody reads a copy, so the body itself is still there to read.
            if (!response.isSuccessful() && !response.peekBody(Long.MAX_VALUE).string().contains("\"errorCode\"")
                    && handleUnsuccessful(call, response)) {
                return;
            }
            // A response body can be consumed only once, so it is read into a string here, and
            // that one string is used both for logging and for parsing.
            String bodyStr = response.body().string();
            logResponse(call, bodyStr);
            // An empty body becomes "{}", which parses as an object without errorCode, so it
            // reaches onResult with a null message.
            if (StringUtil.isNull(bodyStr)) {
                bodyStr = "{}";
            }

            JSONTokener tokener = new JSONTokener(bodyStr);
            // nextValue reads only the first JSON value. An object goes to handleJsonBody, while
            // an array or quoted string is handed to onResult with the fixed message "OK". Any
            // other value, such as a number, true or null, is reported as ERROR_NET_WORK.
            Object json = tokener.nextValue();
            if (json instanceof JSONObject) {
                // 返回json数据
                handleJsonBody(bodyStr, (JSONObject) json);
                return;
            }

            if(json instanceof JSONArray){
                onResult("OK", bodyStr);
                return;
            }

            if(json instanceof String){
                onResult("OK", bodyStr);
                return;
            }else {
                notifyError(ApiErrorCode.ERROR_NET_WORK);
                return;
            }
        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
            // JsonSyntaxException is unchecked and nothing else in the try uses Gson, so it can
            // come only from an onResult override, which runs inside this try.
            notifyError(ApiErrorCode.ERROR_JSON_EXCEPTION);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(ApiErrorCode.ERROR_NET_WORK);
            return;
        }
    }


    /**
     * 请求未成功返回
     */
    private boolean handleUnsuccessful(Call call, Response response){
        // Returns true when it has handled the response itself: with no listener or handler it
        // only logs, and with a non-2xx status it reports ERROR_NET_WORK and logs the body. It
        // returns false only for a successful status, which lets onResponse go on to parse the
        // body.
        if (listener == null || mHandler == null) {
            AppLogger.INSTANCE.d("HTTP:接口调用成功，但是没有回调监听。listener = " + listener + "; handler = " + mHandler);
            return true;
        }

        if (!response.isSuccessful()) {
            AppLogger.INSTANCE.d("HTTP:请求失败：" + call.request().url() + "\n" + response);

            // The error is posted before the body is read, so the listener learns of the failure
            // even if reading the body then fails.
            notifyError(ApiErrorCode.ERROR_NET_WORK);
            try {
                logResponse(call, response.body().string());
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(ApiErrorCode.ERROR_NET_WORK);
            }
            return true;
        }

        return false;
    }


    /**
     * 接口返回一个json数据
     *
     * @param bodyStr    返回的json字符串
     */
    private void handleJsonBody(String bodyStr, JSONObject json) throws JSONException {
        // 返回json数据
        String message = null;

        // Example: {"errorCode":"E1","message":"bad"} makes the listener receive
        // onError("ERROR_SERVICE_RESULT", "bad"), while {"message":"ok","x":1} calls
        // onResult("ok", bodyStr).
        if (json.has("message")) {
            message = json.getString("message");
        }
        // Only the presence of the errorCode key matters, not its value.
        if(json.has("errorCode")){
            notifyError(ApiErrorCode.ERROR_SERVICE_RESULT,message);
        }else {
            onResult(message, bodyStr);
        }
    }


    /**
     * 网络请求结束返回数据
     */
    protected void onResult(String message,String json){

    }


    /**
     * 调用通知错误码
     *
     * @param errorCode 错误代码
     * @param message   错误消息
     */
    void notifyError(final ApiErrorCode errorCode, final String message) {
        // Posting moves the listener call onto the handler's thread, because OkHttp runs its
        // callbacks on its own worker threads. A null message falls back to the localized text for
        // the code.
        if(mHandler != null && listener != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errorCode.getErrorCode(), message == null ? errorCode.getMessage(context):message);
                }
            });
        }
    }

    /**
     * 调用发出错误
     *
     * @param errorCode 错误代码
     */
    void notifyError(ApiErrorCode errorCode) {
        notifyError(errorCode, null);
    }


    /**
     * Not called within this class; it is the path for handing a converted T to onSuccess on the
     * handler's thread.
     */
    void notifySuccess(final T data){

        if(listener != null && mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(data);
                }
            });
        }else {
            AppLogger.INSTANCE.d("HTTP: 接口调用成功，但是没有回调监听。listener = " + listener + "; handler = " + mHandler);
        }
    }


    /**
     * 打印请求结果到控制台
     *
     * @param call   http调用
     * @param bodyStr 返回结果
     */
    void logResponse(Call call, String bodyStr) {
        AppLogger.INSTANCE.d("HTTP:==============================================================================");

        Request request = call.request();
        AppLogger.INSTANCE.d("HTTP:" + request.url().toString());

        AppLogger.INSTANCE.d("HTTP:-----------------------------------");
        AppLogger.INSTANCE.d("HTTP:请求头：");
        AppLogger.INSTANCE.d("HTTP:" + request.headers().toString());

        try {
            RequestBody requestBody = request.body();
            if (requestBody == null) {
                AppLogger.INSTANCE.d("HTTP:无参数");
            } else {
                // The request body is written into an in-memory buffer so it can be read back as
                // UTF-8 text. Splitting on '&' prints one key=value pair per line for form-encoded
                // bodies. Any failure here is only printed, so the response is still logged.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String params = buffer.readString(Charset.forName("UTF-8"));
                AppLogger.INSTANCE.d("HTTP:-----------------------------------");
                AppLogger.INSTANCE.d("HTTP:参数信息：");
                String[] pairs = params.split("&");
                for (String p : pairs) {
                    AppLogger.INSTANCE.d("HTTP:" + p + "\n");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 打印结果
        AppLogger.INSTANCE.d("HTTP:-----------------------------------");
        AppLogger.INSTANCE.d("HTTP:返回结果：\n");
        // Long bodies are logged in chunks of at most 3072 characters. Example: a 7000-character
        // body gives three lines covering 0–3072, 3072–6144 and 6144–7000, with the last chunk
        // stopping at the body's end.
        int maxSize = 3072;
        if (bodyStr.length() > maxSize) {
            int pos = 0;
            while (pos < bodyStr.length()) {
                if (pos + maxSize < bodyStr.length()) {
                    AppLogger.INSTANCE.d("HTTP:" + bodyStr.substring(pos, pos + maxSize));
                } else {
                    AppLogger.INSTANCE.d("HTTP:" + bodyStr.substring(pos, bodyStr.length()));
                }
                pos += maxSize;
            }
        } else {
            AppLogger.INSTANCE.d("HTTP:" + bodyStr);
        }
        AppLogger.INSTANCE.d("HTTP:-----------------------------------");
    }
}
