/*
 * Gathers static login helpers built on the PTApp instance: password sign-in, checks on integer
 * vendor codes, SSO URL building, error text lookup and activity changes around login.
 * setVendorAndUrl and setSsoUrlForVendor store the current vendor in the product helper and set
 * the SSO URL. buildSsoUrl and getSsoPostfix work out that URL from a domain and the stored SSO
 * cloud info. The vendor predicates test fixed sets of codes that overlap but are not the same.
 */
package com.belrozo.videobox.login.auth;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.common.task.SsoCloudInfo;
import com.belrozo.videobox.login.LoginUtil;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomProductHelper;
import com.belrozo.videobox.util.ZMDomainUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.PlatformUtil;
import us.zoom.androidlib.utils.RegexUtil;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.app.R;
import us.zoom.app.ZoomBuildFlags;

public class LoginHelper {
    private static String TAG = "LoginHelper";

    public static int loginZoom(String username, byte[] passwordBytes, boolean remeberMe) {
        // an 11-digit number starting with 1 is treated as a phone number with country code 86
        if (RegexUtil.matches("^[1][\\d]{10}$", username)) {
            return PTApp.getInstance().loginWithPhonePasswd("86", username, passwordBytes, remeberMe);
        }
        return PTApp.getInstance().loginZoom(username, passwordBytes, remeberMe);
    }

    public static boolean isAllowedForVendor(int vendor) {
        // Returns true only for build target 0 and a vendor other than 1 or 2; only then is the
        // platform checked, so vendor 2 returns false without that check.
        boolean ret = ZoomBuildFlags.buildTarget == 0 && (vendor != 1 && vendor != 2);
        if (ret) {
            ret = PlatformUtil.isSupported(AppContextHolder.getApplication());
        }
        return ret;
    }

    @Nullable
    public static byte[] getPasswordBytes(@Nullable EditText edtPassword) {
        // Returns null, not an empty array, for a missing or empty field; otherwise the text is
        // copied through getChars into a char array before conversion.
        if (edtPassword == null || edtPassword.length() == 0) {
            return null;
        }
        char[] c = new char[edtPassword.length()];
        edtPassword.getText().getChars(0, edtPassword.length(), c, 0);
        return StringUtil.toBytes(c);
    }

    public static void finishLoginActivity(@Nullable Context context, boolean opencApp) {
        // The cast happens before the null check, so a non-null context that is not a ZMActivity
        // throws ClassCastException.
        ZMActivity activity = (ZMActivity) context;
        if (activity == null) {
            return;
        }

        openIMAndFinish(activity, opencApp);
    }

    private static void openIMAndFinish(@NonNull ZMActivity activity, boolean opencApp) {
        // Runs the login-finished hook, launches the IM screen, then finishes this activity and
        // applies the slide transition.
        LoginUtil.onLoginFinished(activity);

        if (opencApp) {
            IMActivity.launchForApp(activity);
        } else {
            IMActivity.launch(activity);
        }

        activity.finish();
        activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    public static int getConnectFailedMessageId(int vendor) {
        // 0 means no message: it is returned for any vendor outside the listed codes.
        int msgId = 0;
        if (vendor == 0) {
            msgId = R.string.zm_alert_connect_facebook_failed_msg;
        } else if (vendor == 2) {
            msgId = R.string.zm_alert_connect_google_failed_msg;
        } else if (vendor == 11 || vendor == 100 || vendor == 101
                || vendor == 21 || vendor == 22 || vendor == 23) {
            msgId = R.string.zm_alert_connect_zoomus_failed_msg;
        }
        return msgId;
    }

    public static String getLoginErrorMessage(@NonNull Context context, long longErrorcode,
                                              boolean isLoginViaPhoneNumber) {
        String msg;
        // The switch uses the code narrowed to int, but the default message is formatted with the
        // original long value.
        int errorCode = (int) longErrorcode;
        switch (errorCode) {
            case 2025:
            case 2026:
                msg = context.getResources().getString(R.string.zm_alert_login_disable_19086);
                break;
            case 2029:
                msg = context.getResources().getString(R.string.zm_alert_disable_signed_in_142165);
                break;
            case 1006:
                msg = context.getResources().getString(R.string.zm_alert_auth_token_failed_msg);
                break;
            case 1041:
                msg = context.getResources().getString(R.string.zm_input_illegal_sign_in_msg_148333);
                break;
            case 1003:
                msg = context.getResources().getString(R.string.zm_alert_account_inactive_or_locked_126436);
                break;
            case 1001:
            case 1002:
                if (isLoginViaPhoneNumber) {
                    msg = context.getResources().getString(R.string.zm_alert_auth_zoom_phone_failed_msg_137212);
                } else {
                    msg = context.getResources().getString(R.string.zm_alert_auth_zoom_failed_msg);
                }
                break;
            case 1019:
                msg = context.getResources().getString(R.string.zm_alert_account_locked);
                break;
            default:
                msg = context.getResources().getString(R.string.zm_alert_auth_error_code_msg, longErrorcode);
                break;
        }
        return msg;
    }

    public static String getDisplayAccount(int vendor) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // Returns "" when there is no profile; vendors 21, 22 and 23 show the OAuth nickname and
        // all others the email.
        if (profile == null) {
            return "";
        }

        if (vendor == 23 || vendor == 21 || vendor == 22) {
            return StringUtil.safeString(profile.getOauthNickname());
        } else {
            return StringUtil.safeString(profile.getEmail());
        }
    }

    public static void setVendorAndUrl(String domain, int vendor) {
        ZoomProductHelper zoomProductHelper = PTApp.getInstance().getZoomProductHelper();
        if (zoomProductHelper == null) {
            return;
        }

        // The vendor is always stored, but the URL is rebuilt only when there is no cloud info or
        // the vendor differs from its SSO cloud. Because emptyDomainAcceptable is true here, an
        // empty domain still gives a URL.
        zoomProductHelper.setCurrentVendor(vendor);

        SsoCloudInfo cloudInfo = PTApp.getInstance().getSSOCloudInfo();
        if (cloudInfo == null || vendor != cloudInfo.getSsoCloud()) {
            PTApp.getInstance().setSSOURL(buildSsoUrl(domain, true, vendor), vendor);
        }
    }

    public static String buildSsoUrl(String domain, boolean emptyDomainAcceptable, int vendor) {
        // The trim is used only for this check; the untrimmed domain is what gets prefixed.
        if (domain.trim().length() == 0 && !emptyDomainAcceptable) {
            return "";
        }

        String postFix = getSsoPostfix(vendor);
        if (domain.startsWith("https://")) {
            domain = domain + postFix;
        } else if (domain.startsWith("http://")) {
            domain = "https://" + domain.substring(7) + postFix;
        } else {
            domain = "https://" + domain + postFix;
        }
        return domain;
    }

    @NonNull
    public static String getSsoPostfix(int vendor) {
        SsoCloudInfo cloudInfo = PTApp.getInstance().getSSOCloudInfo();
        String postFix;
        // Vendor 2 always uses the getPostFixForGov value. A vendor that matches the cloud info's
        // SSO cloud uses the postfix stored there unless it is empty. Every other case falls back
        // to getPostFixForVendor.
        if (vendor == 2) {
            postFix = ZMDomainUtil.getPostFixForGov();
        } else if (cloudInfo != null && vendor == cloudInfo.getSsoCloud()) {
            postFix = cloudInfo.getPostFix();
            if (StringUtil.isEmptyOrNull(postFix)) {
                postFix = ZMDomainUtil.getPostFixForVendor(vendor);
            }
        } else {
            postFix = ZMDomainUtil.getPostFixForVendor(vendor);
        }
        return postFix;
    }

    public static int getCurrentVendor() {
        ZoomProductHelper zoomProductHelper = PTApp.getInstance().getZoomProductHelper();
        if (zoomProductHelper != null) {
            ZMLog.a(TAG, "zoomProductHelper.getCurrentVendor()==" + zoomProductHelper.getCurrentVendor());
            return zoomProductHelper.getCurrentVendor();
        }
        // 0 is also the fallback vendor when no product helper exists.
        return 0;
    }

    public static int getVendorByDomain(String domain) {
        ZMLog.a(TAG, "getSelectVendorByDomain==" + ZMDomainUtil.getPostFixForDef() + " domain==" + domain);
        // Only an exact match with the getPostFixForGov value gives 2; any other string gives 0.
        // The domain must be non-null.
        if (domain.equals(ZMDomainUtil.getPostFixForGov())) {
            return 2;
        } else {
            return 0;
        }
    }

    public static void launchLoginFromWeb(PTAppProtos.WebLaunchedToLoginParam param) {
        AutoLogoffChecker.AutoLogoffInfo info = new AutoLogoffChecker.AutoLogoffInfo();
        // Type 4, together with the vanity URL and SNS type from the web parameter, is passed to
        // the login screen after the other activities are closed.
        info.type = 4;
        info.ssoVanityURL = param.getSsoVanityURL();
        info.snsType = param.getSnsType();
        finishNonConfActivities();
        LoginActivity.show(AppContextHolder.getGlobalContext(), false, -1, info);
    }

    private static void finishNonConfActivities() {
        int activityCount = ZMActivity.getActivityCount();
        if (activityCount <= 0) {
            return;
        }

        // Walks from the highest index down to 0 using the count read before the loop, and skips
        // conference activities and null entries.
        for (int i = activityCount - 1; i >= 0; i--) {
            ZMActivity activity = ZMActivity.getActivityAt(i);
            if (activity instanceof ConfActivityNormal || activity == null) {
                continue;
            }
            activity.finish();
        }
    }

    public static boolean hasCloudSwitch(int vendor) {
        // Beyond this guard, switching must be enabled in PTApp, the cloud info must be absent or
        // unlocked, and getCloudSwitchList must fill in at least one name.
        if (vendor == 1 || ZoomBuildFlags.buildTarget != 0) {
            return false;
        }

        PTApp ptApp = PTApp.getInstance();
        SsoCloudInfo cloudInfo = ptApp.getSSOCloudInfo();
        boolean ret = ptApp.isEnableCloudSwitch() && (cloudInfo == null || !cloudInfo.isLocked());
        if (ret) {
            List<String> cloudName = new ArrayList<>();
            ret = ptApp.getCloudSwitchList(cloudName) && cloudName.size() > 0;
        }
        return ret;
    }

    public static boolean isInActiveCall() {
        return PTApp.getInstance().hasActiveCall() && AppContextHolder.getApplication().isConfProcessRunning();
    }

    /**
     * Unlike setVendorAndUrl, the given string is set as it is every time, with no URL building
     * and no comparison against the cloud info.
     */
    public static void setSsoUrlForVendor(String sso, int vendor) {
        ZoomProductHelper zoomProductHelper = PTApp.getInstance().getZoomProductHelper();
        if (zoomProductHelper == null) {
            return;
        }

        zoomProductHelper.setCurrentVendor(vendor);
        PTApp.getInstance().setSSOURL(sso, vendor);
    }

    public static boolean isSupportedVendor(int vendor) {
        // This set is the next method's set plus 100; isSsoOnlyVendor keeps only 21, 22 and 23.
        return vendor == 100
                || vendor == 11
                || vendor == 22
                || vendor == 21
                || vendor == 23;

    }

    public static boolean isNonFacebookVendor(int vendor) {
        return vendor == 11
                || vendor == 22
                || vendor == 21
                || vendor == 23;
    }

    public static boolean isSsoOnlyVendor(int vendor) {
        return vendor == 22
                || vendor == 21
                || vendor == 23;
    }

    public static boolean isKnownVendor(int vendor) {
        return vendor == 100
                || vendor == 0
                || vendor == 2
                || vendor == 101
                || vendor == 11
                || vendor == 22
                || vendor == 21
                || vendor == 23;
    }

    public static boolean isVendorDisabled(int vendor) {
        return false;
    }

    public static boolean isZoomAccountVendor(int vendor) {
        return vendor == 100 || vendor == 101;
    }

    public static boolean isLoginVendor(int loginType) {
        // Accepts 98 in addition to the eight codes of isKnownVendor.
        return loginType == 0
                || loginType == 2
                || loginType == 11
                || loginType == 98
                || loginType == 100
                || loginType == 101
                || loginType == 21
                || loginType == 22
                || loginType == 23;

    }

    public static boolean isSocialVendor(int vendor) {
        // Tests the same eight codes as isKnownVendor.
        return vendor == 0
                || vendor == 2
                || vendor == 11
                || vendor == 100
                || vendor == 101
                || vendor == 21
                || vendor == 22
                || vendor == 23;
    }
}
