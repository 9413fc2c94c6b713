package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.base.bean.HistoryMeeting;
import com.library.base.bean.LoginInfo;

import java.util.ArrayList;

/**
 * What the app keeps for the user: the session token, the account and password that the launcher
 * logs in with again, values of the server's config, the device id and the join settings.
 * AppUtils.init creates it; everyone else reads it through peekInstance.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LOGIN_PWD = "login_pwd";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_AUTH_TYPE = "auth_type";
    private static final String KEY_FEEDBACK_URL = "feedback_url";
    private static final String KEY_UMEET_URL = "umeet_url";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";
    private static final String KEY_SERVICE_AGREEMENT = "service_agreement";
    private static final String KEY_JOIN_DISPLAY_NAME = "join_display_name";
    private static final String KEY_INVITE_URL = "invite_url";
    private static final String KEY_JOIN_ONLY_INVITE = "join_only_invite";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_MEETING_HISTORY = "meeting_history";

    private static AppPreferences instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppPreferences(context);
    }

    public static AppPreferences peekInstance() {
        return instance;
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getLoginPwd() {
        return getString(KEY_LOGIN_PWD);
    }

    public void setLoginPwd(String loginPwd) {
        putString(KEY_LOGIN_PWD, loginPwd);
    }

    public String getUuid() {
        return getString(KEY_UUID);
    }

    public void setUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public String getAuthType() {
        return getString(KEY_AUTH_TYPE);
    }

    public void setAuthType(String authType) {
        putString(KEY_AUTH_TYPE, authType);
    }

    public String getFeedbackUrl() {
        return getString(KEY_FEEDBACK_URL);
    }

    public void setFeedbackUrl(String feedbackUrl) {
        putString(KEY_FEEDBACK_URL, feedbackUrl);
    }

    public String getUmeetUrl() {
        return getString(KEY_UMEET_URL);
    }

    public void setUmeetUrl(String umeetUrl) {
        putString(KEY_UMEET_URL, umeetUrl);
    }

    public String getPrivacyAgreementUrl() {
        return getString(KEY_PRIVACY_AGREEMENT);
    }

    public void setPrivacyAgreement(String url) {
        putString(KEY_PRIVACY_AGREEMENT, url);
    }

    public String getServiceAgreementUrl() {
        return getString(KEY_SERVICE_AGREEMENT);
    }

    public void setServiceAgreement(String url) {
        putString(KEY_SERVICE_AGREEMENT, url);
    }

    public String getJoinDisplayName() {
        return getString(KEY_JOIN_DISPLAY_NAME);
    }

    public void setJoinDisplayName(String displayName) {
        putString(KEY_JOIN_DISPLAY_NAME, displayName);
    }

    public String getInviteUrl() {
        return getString(KEY_INVITE_URL);
    }

    public void setInviteUrl(String inviteUrl) {
        putString(KEY_INVITE_URL, inviteUrl);
    }

    public boolean isJoinOnlyInvite() {
        return preferences.getBoolean(KEY_JOIN_ONLY_INVITE, false);
    }

    public void setJoinOnlyInvite(boolean joinOnlyInvite) {
        preferences.edit().putBoolean(KEY_JOIN_ONLY_INVITE, joinOnlyInvite).apply();
    }

    /**
     * The signed-in user, null when none is stored.
     */
    public LoginInfo.UserBean getUserInfo() {
        return gson.fromJson(preferences.getString(KEY_USER_INFO, null), LoginInfo.UserBean.class);
    }

    public void setUserInfo(LoginInfo.UserBean userInfo) {
        putString(KEY_USER_INFO, gson.toJson(userInfo));
    }

    /**
     * The meetings joined by number, newest first; null when none is stored.
     */
    public ArrayList<HistoryMeeting> getMeetingHistory() {
        return gson.fromJson(preferences.getString(KEY_MEETING_HISTORY, null), new TypeToken<ArrayList<HistoryMeeting>>() {
        }.getType());
    }

    public void setMeetingHistory(ArrayList<HistoryMeeting> meetingHistory) {
        putString(KEY_MEETING_HISTORY, gson.toJson(meetingHistory));
    }

    public void clearMeetingHistory() {
        preferences.edit().remove(KEY_MEETING_HISTORY).apply();
    }

    /**
     * Forgets the signed-in user: token, user info, account and password.
     */
    public void clearSession() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).remove(KEY_USER_NAME).remove(KEY_LOGIN_PWD).apply();
    }

    private String getString(String key) {
        return preferences.getString(key, "");
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
