/*
 * UI hooks a login flow calls to check activity, enable controls, toggle items and show toasts.
 */
package com.belrozo.videobox.login.auth;

import androidx.annotation.Nullable;

public interface LoginUiCallback {
    boolean isActive();

    void setEnabled(boolean enabled);

    void setItemEnabled(int item, boolean enabled);

    void setItemVisible(int item, boolean visible);

    void showToast(@Nullable String message);
}
