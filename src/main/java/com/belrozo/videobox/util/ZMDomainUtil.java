package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.AppContextHolder;

import us.zoom.resources.R;

/**
 * The web domains that a company's SSO prefix goes in front of: the default cloud's and the
 * government cloud's (vendor 2), both string resources.
 */
public class ZMDomainUtil {

    @NonNull
    public static String getPostFixForDef() {
        return AppContextHolder.getInstance().getString(R.string.zm_config_domain_postfix_default);
    }

    @NonNull
    public static String getPostFixForGov() {
        return AppContextHolder.getInstance().getString(R.string.zm_config_domain_postfix_gov);
    }

    @NonNull
    public static String getPostFixForVendor(int vendor) {
        return vendor == 2 ? getPostFixForGov() : getPostFixForDef();
    }

    /** The company prefix of an SSO URL: the first label of its host, e.g. "acme" of https://acme.gov.example/. */
    @NonNull
    public static String getPreFixForGov(@NonNull String ssoUrl) {
        return ssoUrl.replaceFirst("^https?://", "").split("[./]", 2)[0];
    }
}
