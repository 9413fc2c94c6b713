package com.library.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.login.api.LoginModel;

import com.library.base.bean.LoginInfo;
import com.library.base.bean.ScheduleDetail;
import com.library.base.bean.ServiceAddress;
import com.library.base.bean.VersionInfo;
import com.library.base.net.ApiErrorCode;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.PasswordEncryptor;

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
        base = "http://127.0.0.1:" + server.port();
        model = new LoginModel(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Reply<LoginInfo> login(String password) throws InterruptedException {
        Reply<LoginInfo> reply = new Reply<>();
        model.login("alice", PasswordEncryptor.encrypt(password), reply);
        return reply.await();
    }

    @Test
    public void loginFillsLoginInfoAndItsTokenOpensTheOtherCalls() throws Exception {
        Reply<LoginInfo> login = login("Alice#2024");
        assertEquals("Alice Chen", login.data.getUser().getName());
        assertEquals(login.data.getToken(), AppPreferences.peekInstance().getToken());

        Reply<String> config = new Reply<>();
        model.getUserConfig(config);
        assertTrue(config.await().data.contains("{\"key\":\"MOBILE_DOMAIN\",\"value\":\"" + base + "/mobile/index.html\"}"));

        Reply<ServiceAddress> discovery = new Reply<>();
        model.getServiceAddress("DOMAIN", "acme", discovery);
        assertEquals(base, discovery.await().data.getData().getVamingUrl());
    }

    @Test
    public void jsonAndDeleteCallsCarryTheToken() throws Exception {
        login("Alice#2024");
        Reply<String> change = new Reply<>();
        model.changePassword(PasswordEncryptor.encrypt("Alice#2024"), PasswordEncryptor.encrypt("New#2025"), "1", change);
        assertNull(change.await().code);
        assertEquals("Alice Chen", login("New#2025").data.getUser().getName());

        Reply<String> delete = new Reply<>();
        model.deleteSchedule("s-100", delete);
        assertNull(delete.await().code);
        Reply<ScheduleDetail> schedule = new Reply<>();
        model.getScheduleByMeetingNumber("6201234567", schedule);
        assertNull(schedule.await().data.getId());
    }

    @Test
    public void serverRefusalsReachTheCallerWithTheServersMessage() throws Exception {
        Reply<LoginInfo> login = login("wrong");
        assertEquals(ApiErrorCode.ERROR_SERVICE_RESULT.getErrorCode(), login.code);
        assertEquals("Wrong account or password", login.msg);

        AppPreferences.peekInstance().setToken("unknown");
        Reply<String> config = new Reply<>();
        model.getUserConfig(config);
        assertEquals(ApiErrorCode.ERROR_SERVICE_RESULT.getErrorCode(), config.await().code);
        assertEquals("Not logged in or the token is unknown", config.msg);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        server.stop();
        Reply<VersionInfo> version = new Reply<>();
        model.getVersion(version);
        assertEquals(ApiErrorCode.ERROR_NET_WORK.getErrorCode(), version.await().code);
        assertEquals(context.getString(R.string.network_request_failed), version.msg);
    }
}
