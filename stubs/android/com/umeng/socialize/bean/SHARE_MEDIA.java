/*
 * Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (a share service, not served
 * here): the platforms the app shares to, each with the package of its client app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    WEIXIN_FAVORITE("com.tencent.mm"),
    DINGTALK("com.alibaba.android.rimet");

    public final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }
}
