/*
 * Works out which vendor the app is configured as and which region code to use, from the build
 * flags, the app's vendor-name string resource and the platform check.
 */
package com.belrozo.videobox.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.AppContextHolder;

import us.zoom.androidlib.utils.PlatformUtil;
import us.zoom.app.R;
import us.zoom.app.ZoomBuildFlags;

public class VendorHelper {
    public static final String VENDOR_ZOOM = "zoom";

    public static final String VENDOR_CHINA = "china";

    public static final String VENDOR_INTUNE = "intune";

    public static final String VENDOR_MDM = "mdm";

    /**
     * Returns 1 only when buildTarget is 0, the configured vendor is "china" and the platform
     * check passes; every other case gives 0.
     */
    public static int getRegionCode() {
        if (ZoomBuildFlags.buildTarget != 0) {
            return 0;
        }

        if (isVendor(VendorHelper.VENDOR_CHINA)) {
            if (PlatformUtil.isChinaPlatform()) {
                return 1;
            }
        }

        return 0;
    }

    public static boolean isVendor(@NonNull String vendor) {
        final Context appCtx = AppContextHolder.getAppContext();
        // The match ignores case, so a resource value of "China" still counts as VENDOR_CHINA.
        return vendor.equalsIgnoreCase(appCtx.getString(R.string.zm_config_vendor_name));
    }

}
