package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.library.base.base.ServerApi;
import com.library.base.bean.LoginInfo;
import com.library.base.callback.RequestCallback;
import com.library.base.utils.AppUtils;
import com.library.base.utils.PasswordEncryptor;
import com.library.base.utils.PrefsManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.torrolio.umeet.login.api.LoginModel;

/**
 * Starts the backend stand-in in-process on a free port and points the app at it: the server address
 * (PrefsManager login_ip) and the service-discovery setting. Stop it with stop().
 */
public final class TestBackend {

    private static final String DATA = "stubs/server/data.json";

    public static BackendServer start(Context context) throws Exception {
        return start(context, DATA);
    }

    /** As start(context), over a copy of the data with texts replaced (text, replacement, …; e.g. another config value). */
    public static BackendServer start(Context context, String... textAndReplacement) throws Exception {
        Path data = Files.createTempFile("data", ".json");
        String seed = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        for (int i = 0; i < textAndReplacement.length; i += 2) {
            seed = seed.replace(textAndReplacement[i], textAndReplacement[i + 1]);
        }
        Files.write(data, seed.getBytes(StandardCharsets.UTF_8));
        return start(context, data.toString());
    }

    private static BackendServer start(Context context, String dataFile) throws Exception {
        BackendServer server = new BackendServer(0, dataFile).start();
        AppUtils.init(context);
        pointAt(context, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Logs the user in through the app's LoginModel, as the login screen does; the reply once it came. */
    public static Reply<LoginInfo> login(Context context, String user, String password) throws InterruptedException {
        Reply<LoginInfo> reply = new Reply<>();
        new LoginModel(context).login(user, PasswordEncryptor.encrypt(password), reply);
        return reply.await();
    }

    /** Points the app at another address (e.g. one where nothing listens). */
    public static void pointAt(Context context, String base) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        prefs.setLoginIp(base);
        prefs.putString("validate_url", base + "/umeeting/vamingurl");
        ServerApi.clear();
    }

    /**
     * Runs the main looper, its clock kept in step, until the condition holds (at most 10 s): replies come
     * from the server on other threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10000);
    }

    public static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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
