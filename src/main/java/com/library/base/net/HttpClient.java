package com.library.base.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one HTTP client of the app, over okhttp. Every call but requestSync is asynchronous: its reply goes through
 * ApiCallback to the ApiListener on the handler's thread, parsed by Gson into the given bean class (for String,
 * the body as it came). The stored login token goes with every call but getNoAuth, as "Authorization: Bearer".
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static HttpClient instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private Handler handler;

    private HttpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Callers pass absolute URLs, so one client serves every base address.
     */
    public static synchronized HttpClient getInstance(Context context, String baseUrl) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public <T> void get(String url, Map<String, String> params, Class<T> clazz, ApiListener<T> listener) {
        send(url, params, "GET", null, true, clazz, listener);
    }

    public <T> void getNoAuth(String url, Map<String, String> params, Class<T> clazz, ApiListener<T> listener) {
        send(url, params, "GET", null, false, clazz, listener);
    }

    /**
     * Posts the parameters as a form.
     */
    public <T> void post(String url, Map<String, String> params, Class<T> clazz, ApiListener<T> listener) {
        send(url, null, "POST", form(params), true, clazz, listener);
    }

    public <T> void sendJson(String url, String json, Class<T> clazz, ApiListener<T> listener) {
        send(url, null, "POST", RequestBody.create(json, JSON), true, clazz, listener);
    }

    /**
     * Deletes the resource at url (a schedule).
     */
    public <T> void delete(String url, Map<String, String> params, Class<T> clazz, ApiListener<T> listener) {
        send(url, params, "DELETE", null, true, clazz, listener);
    }

    /**
     * Posts the parameters as a form and waits for the reply, which is read as an ApiResponse whose data is a
     * clazz (any JSON value when null). Network and server errors come back in its error code and message.
     */
    public ApiResponse requestSync(String url, Map<String, String> params, Class<?> clazz) {
        ApiErrorCode error = ApiErrorCode.ERROR_NET_WORK;
        String message = null;
        try (Response reply = client.newCall(request(HttpUrl.get(url), null, "POST", form(params), true)).execute()) {
            String body = reply.body().string();
            JSONObject json = new JSONObject(body);
            if (!json.has("errorCode")) {
                return gson.fromJson(body, clazz == null ? ApiResponse.class : TypeToken.getParameterized(ApiResponse.class, clazz).getType());
            }
            error = ApiErrorCode.ERROR_SERVICE_RESULT;
            message = json.optString("message", null);
        } catch (JSONException | JsonSyntaxException e) {
            error = ApiErrorCode.ERROR_JSON_EXCEPTION;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        ApiResponse response = new ApiResponse();
        response.setErrorCode(error.getErrorCode());
        response.setMessage(message == null ? error.getMessage(context) : message);
        return response;
    }

    private <T> void send(String url, Map<String, String> query, String method, RequestBody body, boolean auth,
                          final Class<T> clazz, ApiListener<T> listener) {
        ApiCallback<T> callback = new ApiCallback<T>(listener, handler, context) {
            @Override
            protected void onResult(String message, String json) {
                notifySuccess(clazz == String.class ? clazz.cast(json) : gson.fromJson(json, clazz));
            }
        };
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // No usable server address, e.g. none stored yet: reported as an unknown host.
            callback.notifyError(ApiErrorCode.ERROR_UNKNOWN_HOST);
            return;
        }
        client.newCall(request(httpUrl, query, method, body, auth)).enqueue(callback);
    }

    private Request request(HttpUrl url, Map<String, String> query, String method, RequestBody body, boolean auth) {
        HttpUrl.Builder withQuery = url.newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> param : query.entrySet()) {
                withQuery.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(withQuery.build()).method(method, body);
        String token = AppPreferences.peekInstance().getToken();
        if (auth && !StringUtil.isNull(token)) {
            request.header("Authorization", "Bearer " + token);
        }
        return request.build();
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        return form.build();
    }
}
