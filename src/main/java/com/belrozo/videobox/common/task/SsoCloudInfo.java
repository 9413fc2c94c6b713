/*
 * Holds an SSO URL, prefix, postfix, cloud type code and locked flag; there are no setters, so the
 * values are fixed once constructed. The five-argument constructor fills a missing prefix or
 * postfix from ZMDomainUtil when ssoCloud is 2 and the URL is set, then logs the result. The
 * no-argument constructor leaves every field at its default.
 */
package com.belrozo.videobox.common.task;

import androidx.annotation.NonNull;

import com.belrozo.videobox.util.ZMDomainUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.StringUtil;

/**
 * 转换PBX中的sso info对象
 */

public class SsoCloudInfo {
    private String ssoUrl;
    private String preFix;
    private String postFix;
    private boolean locked;
    private int ssoCloud = 0;

    public SsoCloudInfo() {

    }

    public SsoCloudInfo(String ssoUrl, String preFix, String postFix, int ssoCloud, boolean locked) {
        this.ssoUrl = ssoUrl;
        this.preFix = preFix;
        this.postFix = postFix;
        this.locked = locked;
        this.ssoCloud = ssoCloud;

        //是gov环境,且公司域名不为空，使用指定的gov环境domain
        if (ssoCloud == 2 && !StringUtil.isEmptyOrNull(ssoUrl)) {
            if (StringUtil.isEmptyOrNull(preFix)) {
                this.preFix = ZMDomainUtil.getPreFixForGov(ssoUrl);
            }

            if (StringUtil.isEmptyOrNull(postFix)) {
                this.postFix = ZMDomainUtil.getPostFixForGov();
            }
        }

        ZMLog.v(SsoCloudInfo.class.getSimpleName(), "the value is =" + toString());
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public String getPreFix() {
        return preFix;
    }

    public String getPostFix() {
        return postFix;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getSsoCloud() {
        return ssoCloud;
    }

    @NonNull
    @Override
    public String toString() {
        // Used by the constructor's verbose log; the labels differ from the field names.
        return "ZMNativeSsoCloudInfo{" +
                "mSsoUrl='" + ssoUrl + "'" +
                "mPre_fix='" + preFix + '\'' +
                ", mPost_fix='" + postFix + '\'' +
                ", mbLocked=" + locked +
                ", mSsoCloud=" + ssoCloud +
                '}';
    }
}
