/*
 * Checks LoginHelper's static rules. These cover how a sign-in name is classified, which vendors
 * are allowed depending on the installed packages, and how SSO URLs and vendor numbers map to the
 * domain suffixes from ZMDomainUtil. The SSO test also checks that setVendorAndUrl writes into the
 * PTApp singleton's SsoCloudInfo. It also checks that JsonConfigParser.parseSsoInfo splits a URL
 * into prefix and suffix, and returns null for JSON that is not an object or is malformed.
 */
package com.belrozo.videobox.login.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.c.json.JsonConfigParser;
import com.belrozo.videobox.common.task.SsoCloudInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ZMDomainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void phoneNumbersSignInAsChinesePhonesOthersAsAccounts() {
        byte[] password = "secret".getBytes();
        // An eleven-digit name starting with 1 is taken as a phone sign-in, and loginZoom returns
        // 0.
        assertEquals(0, LoginHelper.loginZoom("13800138000", password, true));
        assertEquals("phone sign-in has no email", "", LoginHelper.getDisplayAccount(100));
        // The same length starting with 2 is not taken as a phone, so the display account is the
        // name as typed.
        LoginHelper.loginZoom("23800138000", password, true);
        assertEquals("23800138000", LoginHelper.getDisplayAccount(100));
    }

    @Test
    public void vendorRules() {
        // Vendor 0 is refused until the com.google.android.gms package is installed through the
        // shadow package manager; the install lasts for the rest of the test, so the order of
        // these checks matters.
        assertFalse("no Play services", LoginHelper.isAllowedForVendor(0));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(AppContextHolder.getInstance().getPackageManager()).installPackage(gms);
        assertTrue(LoginHelper.isAllowedForVendor(0));
        assertFalse(LoginHelper.isAllowedForVendor(2));
        assertFalse(LoginHelper.hasCloudSwitch(1));
        assertEquals(0, LoginHelper.getConnectFailedMessageId(5));
    }

    @Test
    public void ssoUrlTakesTheVendorsDomain() {
        String def = ZMDomainUtil.getPostFixForDef();
        String gov = ZMDomainUtil.getPostFixForGov();
        // The http scheme is replaced by https, and vendor 0 appends the default suffix.
        assertEquals("https://acme" + def, LoginHelper.buildSsoUrl("http://acme", false, 0));
        // A bare name gets https added, and vendor 2 picks the gov suffix; blank input gives an
        // empty string instead of a URL.
        assertEquals("https://acme" + gov, LoginHelper.buildSsoUrl("acme", false, 2));
        assertEquals("", LoginHelper.buildSsoUrl(" ", false, 0));
        assertEquals(2, LoginHelper.getVendorByDomain(gov));
        assertEquals(0, LoginHelper.getVendorByDomain(def));

        LoginHelper.setVendorAndUrl("acme", 2);
        assertEquals(2, LoginHelper.getCurrentVendor());
        SsoCloudInfo cloud = PTApp.getInstance().getSSOCloudInfo();
        assertEquals("https://acme" + gov, cloud.getSsoUrl());
        assertEquals("acme", cloud.getPreFix());
        assertEquals(gov, cloud.getPostFix());

        SsoCloudInfo parsed = JsonConfigParser.parseSsoInfo("{\"sso_url\":\"https://corp" + gov + "\",\"sso_cloud\":2,\"locked\":true}");
        assertEquals("corp", parsed.getPreFix());
        assertEquals(gov, parsed.getPostFix());
        assertTrue(parsed.isLocked());
        assertNull(JsonConfigParser.parseSsoInfo("[1]"));
        assertNull(JsonConfigParser.parseSsoInfo("{broken"));
    }
}
