/*
 * Stand-in for the meeting SDK engine's PTApp (the host): a sign-in with an account or a phone
 * number makes a current user profile, logout drops it; it keeps the vendor and the SSO cloud it
 * is given (nothing reads a recent JID back). What the engine would fetch from its web service
 * (new version package, alternative hosts) sits in public fields that the host fills.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.common.task.SsoCloudInfo;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

public class PTApp {

    private static final PTApp instance = new PTApp();

    public String latestVersion;
    public String packageName;
    public String packageDownloadUrl;
    public String packageCheckSum;
    public final List<MeetingInfoProtos.AlterHost> altHosts = new ArrayList<>();

    private PTUserProfile profile;
    private SsoCloudInfo ssoCloudInfo;
    private final ZoomProductHelper productHelper = new ZoomProductHelper();
    private final ZoomMessenger messenger = new ZoomMessenger();
    private final ZoomMessageTemplate messageTemplate = new ZoomMessageTemplate();

    public static PTApp getInstance() {
        return instance;
    }

    public int loginZoom(String userName, byte[] password, boolean rememberMe) {
        return signIn(userName, userName, password);
    }

    public int loginWithPhonePasswd(String countryCode, String phoneNumber, byte[] password, boolean rememberMe) {
        return signIn("+" + countryCode + phoneNumber, null, password);
    }

    /** 0 on success; 1001 (authentication failed) without a password. */
    private int signIn(String userId, String email, byte[] password) {
        if (password == null || password.length == 0) {
            return 1001;
        }
        profile = new PTUserProfile();
        profile.userID = userId;
        profile.email = email;
        return 0;
    }

    public void logout(int reason) {
        logout(reason, false);
    }

    public void logout(int reason, boolean keepAccount) {
        profile = null;
    }

    public boolean isWebSignedOn() {
        return profile != null;
    }

    public PTUserProfile getCurrentUserProfile() {
        return profile;
    }

    public void setRencentJid(String jid) {
    }

    public int getAltHostCount() {
        return altHosts.size();
    }

    public MeetingInfoProtos.AlterHost getAltHostAt(int index) {
        return index >= 0 && index < altHosts.size() ? altHosts.get(index) : null;
    }

    /** 0: given name first, the engine's default. */
    public int getRegionCodeForNameFormating() {
        return 0;
    }

    public ZoomProductHelper getZoomProductHelper() {
        return productHelper;
    }

    public SsoCloudInfo getSSOCloudInfo() {
        return ssoCloudInfo;
    }

    public void setSSOURL(String ssoUrl, int ssoCloud) {
        ssoCloudInfo = new SsoCloudInfo(ssoUrl, null, null, ssoCloud, false);
    }

    /** This host offers no switch between clouds. */
    public boolean isEnableCloudSwitch() {
        return false;
    }

    public boolean getCloudSwitchList(List<String> cloudNames) {
        return false;
    }

    public boolean hasActiveCall() {
        return AppContextHolder.getApplication().isConfProcessRunning();
    }

    public ZoomMessenger getZoomMessenger() {
        return messenger;
    }

    public ZoomMessageTemplate getZoomMessageTemplate() {
        return messageTemplate;
    }

    public String getLatestVersionString() {
        return latestVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageDownloadUrl() {
        return packageDownloadUrl;
    }

    public String getPackageCheckSum() {
        return packageCheckSum;
    }

    /** The engine's messages run on the main looper here: none wait for an idle call. */
    public void dispatchIdleMessage() {
    }
}
