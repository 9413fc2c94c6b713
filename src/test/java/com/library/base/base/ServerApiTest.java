/*
 * Runs LoginModel calls against a local backend from TestBackend, which is started before and
 * stopped after each test; base holds its loopback address. Reply collects a callback's result,
 * and await blocks until the result arrives before data, code and msg are read. The first test
 * signs in and checks that the stored token opens the other calls. The second covers a refused
 * login, a server that answers with a generic error body, and an unreachable server.
 */
package com.library.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.login.api.LoginModel;

import com.library.base.bean.LoginInfo;
import com.library.base.bean.ServiceAddress;
import com.library.base.bean.VersionInfo;
import com.library.base.net.ApiErrorCode;
import com.library.base.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.TestBackend;
import stubserver.TestBackend.Reply;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String base;
    private LoginModel model;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start(context);
        // Expected URLs are built from this base, since the backend echoes its own address.
        base = "http://127.0.0.1:" + server.port();
        // The model is created after the server is started and pointed at.
        model = new LoginModel(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginFillsLoginInfoAndItsTokenOpensTheOtherCalls() throws Exception {
        Reply<LoginInfo> login = TestBackend.login(context, "alice", "Alice#2024");
        assertEquals("Alice Chen", login.data.getUser().getName());
        // The login token is stored in AppPreferences, and the calls below rely on it.
        assertEquals(login.data.getToken(), AppPreferences.peekInstance().getToken());

        Reply<String> config = new Reply<>();
        model.getUserConfig(config);
        // The config lists a MOBILE_DOMAIN entry that points at the local server's base.
        assertTrue(config.await().data.contains("{\"key\":\"MOBILE_DOMAIN\",\"value\":\"" + base + "/mobile/index.html\"}"));

        Reply<ServiceAddress> discovery = new Reply<>();
        model.getServiceAddress("DOMAIN", "acme", discovery);
        assertEquals(base, discovery.await().data.getData().getVamingUrl());
    }

    @Test
    public void aRefusalCarriesTheServersMessageAnErrorReplyOrUnreachableServerIsANetworkError() throws Exception {
        Reply<LoginInfo> login = TestBackend.login(context, "alice", "wrong");
        // A refused login is reported as ERROR_SERVICE_RESULT and carries the server's own
        // message.
        assertEquals(ApiErrorCode.ERROR_SERVICE_RESULT.getErrorCode(), login.code);
        assertEquals("Wrong account or password", login.msg);

        // A server failing with its own error reply, without the app's errorCode.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            // The body has no errorCode field and the status is 500, which the model reports as
            // ERROR_NET_WORK.
            byte[] reply = "{\"status\":500,\"error\":\"Internal Server Error\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        failing.start();
        // pointAt redirects the calls to the failing server for the rest of this test.
        TestBackend.pointAt(context, "http://127.0.0.1:" + failing.getAddress().getPort());
        Reply<VersionInfo> failed = new Reply<>();
        model.getVersion(failed);
        assertEquals(ApiErrorCode.ERROR_NET_WORK.getErrorCode(), failed.await().code);
        failing.stop(0);

        // With both servers stopped, the request cannot connect, and the message comes from the
        // network_request_failed string.
        server.stop();
        Reply<VersionInfo> version = new Reply<>();
        model.getVersion(version);
        assertEquals(ApiErrorCode.ERROR_NET_WORK.getErrorCode(), version.await().code);
        assertEquals(context.getString(R.string.network_request_failed), version.msg);
    }
}
