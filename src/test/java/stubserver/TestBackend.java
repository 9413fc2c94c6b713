package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.library.base.base.ServerApi;
import com.library.base.callback.RequestCallback;
import com.library.base.utils.AppUtils;
import com.library.base.utils.PrefsManager;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in in-process on a free port and points the app at it: the server address
 * (PrefsManager login_ip) and the service-discovery setting. Stop it with stop().
 */
public final class TestBackend {

    public static BackendServer start(Context context) throws Exception {
        BackendServer server = new BackendServer(0, "stubs/server/data.json").start();
        AppUtils.init(context);
        pointAt(context, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Points the app at another address (e.g. one where nothing listens). */
    public static void pointAt(Context context, String base) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        prefs.setLoginIp(base);
        prefs.putString("validate_url", base + "/umeeting/vamingurl");
        ServerApi.clear();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A callback that keeps the reply; await() runs the main looper until it came (at most 10 s). */
    public static class Reply<T> implements RequestCallback<T> {
        public T data;
        public String code;
        public String msg;
        private boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        public Reply<T> await() throws InterruptedException {
            TestBackend.await(() -> done);
            return this;
        }
    }
}
