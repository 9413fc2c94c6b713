/*
 * Builds the REST endpoint addresses from a base address and sends requests through a shared
 * HttpClient, passing parsed results to ApiListener callbacks; refreshToken instead returns its
 * response directly. One instance is kept behind a WeakReference, so getInstance builds a fresh
 * one once no strong reference remains, and the constructor reads the stored login address and
 * calls initUrls. initUrls resets the client and rebuilds every derived address, so it must be
 * called again whenever the base address changes.
 */
package com.library.base.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.library.base.bean.AuthType;
import com.library.base.bean.BaseResult;
import com.library.base.bean.ChangePwdParams;
import com.library.base.bean.ConfigItem;
import com.library.base.bean.InviteInfo;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.MeetingPassword;
import com.library.base.bean.PrivateAccount;
import com.library.base.bean.Schedule;
import com.library.base.bean.ScheduleDetail;
import com.library.base.bean.ServiceAddress;
import com.library.base.bean.VersionInfo;
import com.library.base.bean.ZoomAccount;
import com.library.base.net.ApiListener;
import com.library.base.net.ApiResponse;
import com.library.base.net.HttpClient;
import com.library.base.utils.AppLogger;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.AppUtils;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;
import com.library.base.utils.TextUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ServerApi {

    /**
     * The application context, so the long-lived instance does not keep an activity alive.
     */
    private final Context mContext;
    /**
     * Weak, so the instance can be collected when callers drop it, after which getInstance creates
     * a new one.
     */
    private static WeakReference<ServerApi> instance;
    private Handler mHandler;
    private HttpClient apiClient;
    private String tenantName = "acme";
    private String baseUrl;

    private String urlEndpoint;
    private String loginUrl;
    private String logoutUrl;
    private String userUrl;
    private String currentUserUrl;

    private String invitationUrl;
    private String networkAppUrl;

    private String networkUrl;
    private String configUrl;

    private String noAuthConfigUrl;
    private String versionUrl;

    private String meetingUrl;
    private String meetingByNumberUrl;
    private String schedulesUrl;

    private String signUrl;

    /**
     * Relative path; getLoginType appends it to a caller-supplied base rather than to baseUrl.
     */
    private String loginTypeSuffix;
    private String validateUrl;

    public ServerApi(Context context, Handler handler) {
        this.mContext = context.getApplicationContext();
        this.mHandler = handler;
        AppLogger.INSTANCE.e("SdkSecuredPreference.getInstance().getLoginIP()== " + PrefsManager.peekInstance().getLoginIp());
        initUrls(PrefsManager.peekInstance().getLoginIp());
        AppLogger.INSTANCE.e("new BaseApi initApi  " + this.baseUrl);
    }

    /**
     * Every path begins with a slash, so baseUrl is expected without a trailing one: base B gives
     * B + "/api/v1/login". Addresses ending in "/" take an id or number appended by the request
     * methods.
     */
    public void initUrls(String baseUrl) {
        this.baseUrl = baseUrl;
        this.initClient();
        this.urlEndpoint = this.baseUrl + "/api/v1/url";
        this.loginUrl = this.baseUrl + "/api/v1/login";
        this.logoutUrl = this.baseUrl + "/api/v1/logout";
        this.userUrl = this.baseUrl + "/api/v1/system/user/";
        this.currentUserUrl = this.baseUrl + "/api/v1/current/user";
        this.versionUrl = this.baseUrl + "/api/v1/apphub/app/version/check";
        this.configUrl = this.baseUrl + "/api/v1/system/config";
        this.noAuthConfigUrl = this.baseUrl + "/api/v1/system/config/no-auth/";
        this.meetingUrl = this.baseUrl + "/api/v1/umeet/schedules/meeting/";
        this.meetingByNumberUrl = this.baseUrl + "/api/v1/umeet/schedules/meeting/by-number/";
        this.schedulesUrl = this.baseUrl + "/api/v1/umeet/schedules/";
        // Same prefix as schedulesUrl; signByNumber adds the number and its own suffix.
        this.signUrl = this.baseUrl + "/api/v1/umeet/schedules/";

        this.invitationUrl = this.baseUrl + "/api/v1/umeet/no-auth/network/check-invitation/";
        this.networkAppUrl = this.baseUrl + "/api/v1/umeet/configs/network-app";
        this.networkUrl = this.baseUrl + "/api/v1/umeet/no-auth/network/";
        this.loginTypeSuffix = "/api/v1/login/type";
        // An absolute address that does not change with baseUrl: the stored service-discovery
        // setting, by default the fixed address.
        this.validateUrl = PrefsManager.peekInstance().getString("validate_url", "https://api.acme.example/umeeting/vamingurl");
        AppLogger.INSTANCE.e("initApi " + this.baseUrl);
    }

    private void initClient() {
        // The shared client is reset before getInstance and is then given this object's handler;
        // every request below goes through apiClient.
        HttpClient.reset();
        apiClient = HttpClient.getInstance(this.mContext, this.baseUrl);
        this.apiClient.setHandler(this.mHandler);
    }

    public static synchronized ServerApi getInstance(Context context, Handler handler) {
        // Held in a local, so a collection right after the check cannot make this return null.
        ServerApi api = instance == null ? null : instance.get();
        // The context and handler matter only when a new instance is built; later calls with a
        // different handler keep the existing one.
        if (api == null) {
            api = new ServerApi(context, handler);
            instance = new WeakReference<>(api);
        }
        return api;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public static synchronized ServerApi getInstance(Context context) {
        // A new main-looper Handler is created on every call, but it is used only when an instance
        // has to be built.
        return getInstance(context, new Handler(Looper.getMainLooper()));
    }

    public static synchronized void clear() {
        // Drops the reference so the next getInstance builds a new instance with the current
        // stored login address.
        if (instance != null && instance.get() != null) {
            instance.clear();
            instance = null;
        }
    }

    public ApiResponse refreshToken(String refreshToken) {
        Map<String, String> params = new HashMap();
        params.put("refreshToken", refreshToken);
        // Synchronous: the response is returned, so the calling thread waits for the network round
        // trip.
        return this.apiClient.requestSync(this.urlEndpoint, params, null);
    }

    public void login(String userName, String pwd, ApiListener<LoginInfo> listener) {
        Map<String, String> params = new HashMap();
        params.put("username", userName);
        params.put("type", AuthType.AUTH_TYPE_DEFAULT.getType());
        // code is sent empty and isEncrypt as the string "true"; pwd is passed exactly as the
        // caller gives it.
        params.put("code", "");
        params.put("password", pwd);
        params.put("isEncrypt", "true");
        this.apiClient.post(this.loginUrl, params, LoginInfo.class, listener);
    }


    public void getServiceAddress(String validateType, String validateValue, ApiListener<ServiceAddress> listener) {
        Map<String, String> params = new HashMap();
        params.put("validateType", validateType);
        params.put("validateValue", validateValue);
        // Goes to the absolute validateUrl, independent of baseUrl.
        this.apiClient.post(this.validateUrl, params, ServiceAddress.class, listener);
    }

    public void getLoginType(String baseUrl, ApiListener<String> listener) {
        this.apiClient.get(baseUrl + this.loginTypeSuffix, null, String.class, listener);
    }

    public void createPrivateAccount(String apikey, String apiSecret, String httpHost, ApiListener<PrivateAccount> listener) {
        Map<String, String> params = new HashMap();
        // The stored user name is decoded, and an e-mail form is cut at the first "@":
        // "user@domain" becomes "user".
        String userName = TextUtil.decode(AppPreferences.peekInstance().getUserName());
        if (StringUtil.isEmail(userName)) {
            userName = userName.split("@")[0];
        }
        if (StringUtil.isNull(httpHost)) {
            httpHost = "https://api.acme.example";
        }
        if (!httpHost.startsWith("http"))
            httpHost = "https://" + httpHost;
        if (!httpHost.endsWith("/"))
            httpHost = httpHost + "/";
        params.put("account", userName);
        // A random password from AppUtils is sent with the account.
        params.put("password", AppUtils.getRandomPassword());
        params.put("api_key", apikey);
        params.put("api_secret", apiSecret);
        this.apiClient.post(httpHost + "umeeting/users/create", params, PrivateAccount.class, listener);
    }

    public void changePassword(String oldPwd, String newPwd, String userId, ApiListener<String> listener) {
        ChangePwdParams params = new ChangePwdParams();
        params.setNewPassword(newPwd);
        params.setOldPassword(oldPwd);
        // Sent as a JSON body built by Gson; userId goes into the path, giving userUrl + id +
        // "/change/password".
        this.apiClient.sendJson(this.userUrl + userId + "/change/password", new Gson().toJson(params), String.class, listener);
    }

    public void logout(ApiListener<String> listener) {
        this.apiClient.post(this.logoutUrl, null, String.class, listener);
    }

    public void getCurrentUser(ApiListener<LoginInfo> listener) {
        this.apiClient.get(this.currentUserUrl, null, LoginInfo.class, listener);
    }

    public void getInviteInfo(boolean isInstantMeeting, String invitationId, ApiListener<InviteInfo> listener) {
        // Both branches use the same address; only the client method differs, get for instant
        // meetings and getNoAuth otherwise.
        if (isInstantMeeting)
            this.apiClient.get(this.invitationUrl + invitationId, null, InviteInfo.class, listener);
        else
            this.apiClient.getNoAuth(this.invitationUrl + invitationId, null, InviteInfo.class, listener);
    }

    public void getMeetingPassword(String meetingId, ApiListener<MeetingPassword> listener) {
        // The meeting id is placed between networkUrl and "/only-join/expire".
        this.apiClient.getNoAuth(this.networkUrl + meetingId + "/only-join/expire", null, MeetingPassword.class, listener);
    }

    public void getSystemConfig(ApiListener<String> listener) {
        this.apiClient.get(this.configUrl, null, String.class, listener);
    }

    public void getZoomAccount(ApiListener<ZoomAccount> listener) {
        Map<String, String> params = new HashMap();
        // Sent as the query parameter tenantAccount=true.
        params.put("tenantAccount", "true");
        this.apiClient.get(this.networkAppUrl, params, ZoomAccount.class, listener);
    }

    public void getConfigItem(String tenantName, ApiListener<ConfigItem> listener) {
        // Uses the tenantName argument, not the field of the same name.
        this.apiClient.getNoAuth(this.noAuthConfigUrl + tenantName, null, ConfigItem.class, listener);
    }

    public void getSchedule(String bluemeetingId, ApiListener<Schedule> listener) {
        this.apiClient.get(this.meetingUrl + bluemeetingId, null, Schedule.class, listener);
    }

    public void getScheduleDetailByNumber(String invitationNumber, ApiListener<ScheduleDetail> listener) {
        AppLogger.INSTANCE.d(this.meetingByNumberUrl + invitationNumber);
        this.apiClient.get(this.meetingByNumberUrl + invitationNumber, null, ScheduleDetail.class, listener);
    }

    public void deleteSchedule(String url, ApiListener<String> listener) {
        // url is a path fragment appended to schedulesUrl, not a full address.
        this.apiClient.delete(this.schedulesUrl + url, null, String.class, listener);
    }

    public void checkVersion(ApiListener<VersionInfo> listener) {
        Map<String, String> params = new HashMap();
        // The current version is a fixed string, not read from the installed package; serialNumber
        // is the stored uuid.
        params.put("currentVersion", "3.12.1");
        params.put("platformType", "ANDROID");
        params.put("deviceType", "CLIENTS");
        params.put("serialNumber", AppPreferences.peekInstance().getUuid());
        this.apiClient.getNoAuth(this.versionUrl, params, VersionInfo.class, listener);
    }

    public void signByNumber(String scheduleNumber, String userId, ApiListener<BaseResult> listener) {

        Map<String, String> params = new HashMap();
        params.put("checkAgent", "JOIN");
        params.put("userId", userId);
        // Builds signUrl + scheduleNumber + "/sign-by-num" and sends checkAgent=JOIN with the user
        // id.
        this.apiClient.get(this.signUrl + scheduleNumber + "/sign-by-num", params, BaseResult.class, listener);
    }

}
