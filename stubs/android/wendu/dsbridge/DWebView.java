/*
 * Stand-in for DSBridge's wendu.dsbridge.DWebView (not served as a jar here): a WebView whose page
 * entry point "_dsbridge.call(method, args)" calls the @JavascriptInterface method of that name on
 * an object added with addJavascriptObject ("namespace.method" for a named one). The args are JSON
 * {"data": ..., "_dscbstub": callbackName}; a method taking (Object, CompletionHandler) replies
 * through the handler, which evaluates callbackName(reply) in the page.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJava(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** The stand-in runs no page script of its own, so there is no page dialog to hold back. */
    public void disableJavascriptDialogBlock(boolean disable) {
    }

    private String callJava(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        JsonObject ret = new JsonObject();
        ret.addProperty("code", -1);
        if (target == null) {
            return ret.toString();
        }
        JsonObject args = argStr == null ? new JsonObject() : JsonParser.parseString(argStr).getAsJsonObject();
        JsonElement data = args.get("data");
        Object arg = data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        String callback = args.has("_dscbstub") ? args.get("_dscbstub").getAsString() : null;
        try {
            Method method = findMethod(target, name);
            if (method == null) {
                return ret.toString();
            }
            method.invoke(target, arg, (CompletionHandler<Object>) value ->
                    post(() -> evaluateJavascript(callback + "(" + new Gson().toJson(value) + ")", null)));
            ret.addProperty("code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method findMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && params.length == 2 && params[1] == CompletionHandler.class) {
                return method;
            }
        }
        return null;
    }
}
